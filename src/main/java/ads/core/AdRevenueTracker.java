/*
 * Turns an ad callback from the MAX mediation SDK into several revenue reports. reportAdRevenue
 * first normalizes the ad's network name through a chain of fixed string matches. It then sends a
 * detailed purchase record through AppTracker and passes unit, placement and normalized network to
 * sendTrackingEvent, which builds one combined text for two reporting calls. For one particular
 * placement value it also builds a JSON object from the ad's fields and passes it on as a string.
 * Everything is static, and the only state is the log tag.
 */
package ads.core;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.j_2;
import com.appsflyer.m_2;

import app.device.AppTracker;
import app.device.AppContextHolder;

import org.json.JSONObject;

public class AdRevenueTracker {
    private static String TAG = strings.StringDecoder.decode(new byte[]{}, "");

    // Maps a mediation network name to its tracking name; unknown names are logged and returned unchanged.
    public static String normalizeNetwork(String network) {

        // Checks run top to bottom and the first match wins, so several aliases can share one
        // result, as in this first group of three and the later group of two. Matching is exact
        // and case-sensitive through String.equals, and a null network throws NullPointerException
        // here before any check runs.
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))
                || network.equals(strings.StringDecoder.decode(new byte[]{}, ""))
                || network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))
                || network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (network.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }

        Log.e(TAG, strings.StringDecoder.decode(new byte[]{}, "") + network);
        return network;
    }

    /**
     * Casts and delegates: anything that is not a MaxAd fails with ClassCastException, and a null
     * ad passes the cast but fails with NullPointerException in the overload below.
     */
    public static void reportAdRevenue(String placement, String unit, Object maxAd) {
        reportAdRevenue(placement, unit, (MaxAd) maxAd);
    }

    public static void reportAdRevenue(String placement, String unit, MaxAd maxAd) {

        // The normalized name feeds both the purchase record and sendTrackingEvent, while the JSON
        // block below reads the raw getNetworkName value instead.
        String network = normalizeNetwork(maxAd.getNetworkName());
        // The ad unit id fills two argument positions and getRevenue supplies the amount; an
        // exception from this call is not caught, so it skips sendTrackingEvent and the JSON
        // block.
        AppTracker.trackPurchaseDetailed(strings.StringDecoder.decode(new byte[]{}, ""),
                unit,
                maxAd.getAdUnitId(),
                strings.StringDecoder.decode(new byte[]{}, ""),
                placement,
                maxAd.getRevenue(),
                strings.StringDecoder.decode(new byte[]{}, ""),
                maxAd.getAdUnitId(),
                network,
                maxAd.getNetworkPlacement());
        sendTrackingEvent(unit, placement, network);
        try {
            // TextUtils.equals accepts a null placement and treats two nulls as equal; only an
            // exact match of this one placement value builds the JSON payload, and other
            // placements stop after sendTrackingEvent.
            if(TextUtils.equals(placement, strings.StringDecoder.decode(new byte[]{}, ""))){
                JSONObject params = new JSONObject();
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), unit);
                // Revenue is written under two keys. JSONObject.put rejects NaN or infinite
                // doubles with JSONException, and that, a null getFormat or any failure in the
                // final call is swallowed by the empty catch, leaving the earlier reports already
                // sent.
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), maxAd.getRevenue());
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), maxAd.getNetworkName());
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), maxAd.getFormat().getDisplayName());
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), maxAd.getAdUnitId());
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), maxAd.getRevenue());
                params.put(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
                com.appsflyer.b.a(params.toString());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Each outgoing call has its own try, so a failure in the first still lets the second run;
     * failures print a stack trace instead of being rethrown.
     */
    private static void sendTrackingEvent(String unit, String placement, String network) {

        noteEvent(placement, unit);

        // For example, unit "banner" and placement "home" give "banner", then the fixed separator,
        // then "home"; the same text goes to both calls below.
        String revenueEventText = unit + strings.StringDecoder.decode(new byte[]{}, "") + placement;
        try {
            j_2.a(revenueEventText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This call also needs an application context from AppContextHolder and the normalized
            // network; a failure while getting the context is caught by the same try.
            m_2.a(AppContextHolder.getContext(), revenueEventText, network);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void noteEvent(String placement, String unit) {

    }
}
