/*
 * Tracks revenue reported through JSON events, keeps per-day running sums in persistent storage
 * through AppUtils, and reports them to Firebase Analytics. initialize() must run first to set up
 * the analytics client and the event weights. setPayload() then supplies the threshold JSON, and
 * until a payload is accepted trackEvent() only forwards the raw event. Each positive revenue
 * value goes through onRevenue(), which clears the stored sums on a day rollover and then updates
 * the running total (firing threshold events), the pending sum (logged once it reaches 0.01) and
 * one weighted sum per event name. Everything except the raw event forwarding is gated by
 * BuildFlags.revenueEventsEnabled().
 */
package app.revenue2;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.appsflyer.BuildFlags;
import com.appsflyer.AppState;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AppUtils;
import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RevenueTracker {

    private final String logTag = StringDecoder.decode(new byte[]{}, "");

    private static RevenueTracker instance;
    /**
     * Weight per event name, filled by initialize(); each revenue value is multiplied by each
     * weight into its own stored sum.
     */
    private final Map<String, Double> eventWeights = new HashMap<>();
    /**
     * Stays null until initialize(); the logging methods check it and skip their analytics calls
     * while it is null.
     */
    private FirebaseAnalytics analytics = null;
    /**
     * Non-empty once setPayload() accepts a payload; trackEvent() ignores revenue until then.
     */
    private String lastPayload = "";
    private boolean debuggable = false;
    /**
     * Holds five thresholds in the reverse of the order they are read from JSON; while all are
     * zero none can fire, because totals never go below zero and the check needs the previous
     * total to be below the threshold.
     */
    private double[] thresholds = new double[5];

    private static String startTimeKey = "";
    /**
     * 3,600,000 ms; both times are turned into whole hours since the epoch before comparing.
     */
    private static final long MILLISEC_IN_HOUR = 1000 * 60 * 60;

    // Returns true once at least a full day has passed since the stored start time, moving the start forward by whole days
    private static boolean checkDayRollover() {
        // A missing start time reads as 0, which makes dhours the full hour count since the epoch,
        // so the first call always rolls over and stores now as the start.
        long startTime = AppUtils.getLong(AppState.getApplication(), startTimeKey, 0L);
        long now = System.currentTimeMillis();
        int  hour = (int)(now / MILLISEC_IN_HOUR);
        int startHour = (int)(startTime / MILLISEC_IN_HOUR);

        int  dhours = hour - startHour;
        if (dhours >= 24) {
            int days = (int)(dhours / 24);

            if (startTime == 0)
                startTime = now;
            else
                startTime = startTime + days * DateUtils.DAY_IN_MILLIS;

            AppUtils.putLong(AppState.getApplication(), startTimeKey, startTime);
            return true;
        }
        return false;
    }

    public static RevenueTracker getInstance() {
        // Created lazily on first call; initialize() is still needed before any analytics event is
        // sent.
        if (instance == null) instance = new RevenueTracker();
        return instance;
    }

    private static String totalRevenueKey = "";
    private static String pendingRevenueKey = "";
    private static String eventKeyPrefix = "";

    private RevenueTracker() {
    }

    private void loadThresholds(String json) {

        if (!isEnabled())
            return;

        try {
            // All five reads finish before any array write, so a missing or non-numeric key throws
            // before the array changes and the previous thresholds stay.
            JSONObject jo = new JSONObject(json);
            double th1 = jo.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double th2 = jo.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double th3 = jo.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double th4 = jo.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double th5 = jo.getDouble(StringDecoder.decode(new byte[]{}, ""));
            // The first value read goes to index 4 and the last to index 0;
            // logThresholdCrossings() picks the event name by this index.
            thresholds[0] = th5;
            thresholds[1] = th4;
            thresholds[2] = th3;
            thresholds[3] = th2;
            thresholds[4] = th1;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String eventKey(String event) {
        return eventKeyPrefix + event;
    }

    public void initialize() {
        analytics = FirebaseAnalytics.getInstance(AppState.getApplication());
        ApplicationInfo appInfo = AppState.getApplication().getApplicationInfo();
        // Debug state follows the FLAG_DEBUGGABLE bit of the installed application.
        debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // Five weights from 0.9 down to 0.5; logWeightedRevenue() keeps a stored sum for each name
        // under eventKey(name).
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.9);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.8);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.7);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.6);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.5);
    }

    public void setPayload(String payload) {

        if (!isEnabled())
            return;

        if (debuggable) {
            String message = StringDecoder.decode(new byte[]{}, "") + payload;
        }
        // Empty payloads and one equal to a fixed sentinel string are ignored. lastPayload is set
        // before parsing, so a payload that fails to parse still lets trackEvent() process
        // revenue.
        if (!TextUtils.isEmpty(payload) && !TextUtils.equals(payload, StringDecoder.decode(new byte[]{}, ""))) {
            lastPayload = payload;
            loadThresholds(payload);
        }
    }

    private void logPayloadEvent(String json) {
        try {
            // Forwarding ignores isEnabled() and lastPayload and only needs initialize();
            // optString and optDouble fill missing keys with an empty string or NaN instead of
            // throwing.
            if (analytics == null) return;
            JSONObject jo = new JSONObject(json);
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(new byte[]{}, ""), jo.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), jo.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), jo.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), jo.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putDouble(StringDecoder.decode(new byte[]{}, ""), jo.optDouble(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""), jo.optString(StringDecoder.decode(new byte[]{}, "")));
            analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEnabled() {
        return BuildFlags.revenueEventsEnabled();
    }

    private void onRevenue(double revenue) {
        if (!isEnabled())
            return;

        if (debuggable) {
            String message = StringDecoder.decode(new byte[]{}, "") + revenue;
        }

        // Handle day rollover
        if (checkDayRollover()) {
            StringDecoder.decode(new byte[]{}, "");
            // Clearing the total, the pending sum and every weighted sum before adding this
            // revenue makes the new day start from this value alone.
            AppUtils.putFloat(AppState.getApplication(), totalRevenueKey, 0f);
            AppUtils.putFloat(AppState.getApplication(), pendingRevenueKey, 0f);
            for (String event : eventWeights.keySet()) {
                AppUtils.putFloat(AppState.getApplication(), eventKey(event), 0f);
            }
        }

        accumulateTotal(revenue);
        flushPending(revenue);
        logWeightedRevenue(revenue);
    }

    private void accumulateTotal(double revenue) {
        double oldTotal = AppUtils.getFloat(AppState.getApplication(), totalRevenueKey, 0.0f);
        // The sum is added in double but persisted as float, so the stored total carries float
        // precision.
        float newTotal = (float)(oldTotal + revenue);
        AppUtils.putFloat(AppState.getApplication(), totalRevenueKey, newTotal);
        // One value can cross several thresholds at once: going from 0.4 to 1.2 with thresholds
        // 0.5 and 1.0 fires both.
        logThresholdCrossings(oldTotal, newTotal);
    }

    public void trackEvent(String json) {
        logPayloadEvent(json);

        if(!isEnabled())
            return;

        // Without an accepted payload, revenue is dropped rather than kept for later.
        if (TextUtils.isEmpty(lastPayload)) return;
        try {
            JSONObject jo = new JSONObject(json);
            double revenue = jo.getDouble(StringDecoder.decode(new byte[]{}, ""));
            // Zero or negative revenue is skipped; a missing or non-numeric revenue field throws
            // and is caught below.
            if (revenue > 0) onRevenue(revenue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void flushPending(double revenue) {
        double pending = AppUtils.getFloat(AppState.getApplication(), pendingRevenueKey, 0.0f);
        pending = (float)(pending + revenue);

        if (debuggable) {
            String message = StringDecoder.decode(new byte[]{}, "") + (float)pending;
        }

        // Small amounts carry over: 0.004 then 0.003 leave 0.007 stored, and a further 0.005
        // reaches 0.012, which is logged and the sum reset to 0. The reset happens even when
        // logRevenue() skips because analytics is null.
        if (pending >= 0.01f) {
            logRevenue(pending);
            AppUtils.putFloat(AppState.getApplication(), pendingRevenueKey, 0f);
        } else {
            AppUtils.putFloat(AppState.getApplication(), pendingRevenueKey, (float)pending);
        }
    }

    private void logWeightedRevenue(double revenue) {
        // Returns before reading or writing any weighted sum, so these sums do not grow while
        // analytics is null.
        if (analytics == null) return;
        for (Map.Entry<String, Double> entry : eventWeights.entrySet()) {
            try {
                String event = entry.getKey();
                double weight = entry.getValue();
                String key = eventKey(event);
                double accumulated = AppUtils.getFloat(AppState.getApplication(), key, 0.0f);
                // With weight 0.5, a revenue of 0.01 adds 0.005, so that event needs another such
                // value before it reaches 0.01 and is logged.
                accumulated = (float)(accumulated + (weight * revenue));

                if (debuggable) {
                    String message = StringDecoder.decode(new byte[]{}, "") + (float)accumulated;
                }

                if (accumulated >= 0.01f) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), accumulated);
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    analytics.logEvent(buildEventName(StringDecoder.decode(new byte[]{}, "") + event), bundle);

                    if (debuggable) {
                        String message = StringDecoder.decode(new byte[]{}, "") + event;
                    }

                    AppUtils.putFloat(AppState.getApplication(), key, 0f);
                } else {
                    AppUtils.putFloat(AppState.getApplication(), key, (float)accumulated);
                }
            } catch (Exception e) {
                // Caught per entry, so a failure on one event does not stop the remaining weights
                // from being processed.
                e.printStackTrace();
            }
        }
    }

    private void logRevenue(double pendingValue) {
        if (analytics == null) return;
        Bundle bundle = new Bundle();
        bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), pendingValue);
        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        analytics.logEvent(buildEventName(StringDecoder.decode(new byte[]{}, "")), bundle);

        if (debuggable) StringDecoder.decode(new byte[]{}, "");
    }

    private String buildEventName(String suffix) {
        // Joins BuildFlags.appName(), a fixed string and the suffix, so every event named here
        // carries the same app prefix.
        return BuildFlags.appName() + StringDecoder.decode(new byte[]{}, "") + suffix;
    }

    private void logThresholdCrossings(double previousTotal, double newTotal) {
        if (analytics == null) return;
        double[] ts = thresholds;
        for (int i = 0; i < ts.length; i++) {
            double threshold = ts[i];
            // The strict lower bound fires each threshold once as the total passes it; a later
            // value starting at or above the threshold does not fire it again.
            if (previousTotal < threshold && newTotal >= threshold) {
                Bundle bundle = new Bundle();
                bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), threshold);
                bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                String eventName;
                // Indexes 0 to 3 have their own names and index 4 takes the default; index 0 holds
                // the last value read in loadThresholds().
                switch (i) {
                    case 0:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 3:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    default:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                }
                analytics.logEvent(buildEventName(eventName), bundle);
                if (debuggable) {
                    String message = StringDecoder.decode(new byte[]{}, "") + eventName;
                }
            }
        }
    }

    static {
        // Static initializers run in textual order, so this block runs after the empty field
        // defaults above and sets the keys before any method uses them.
        startTimeKey = StringDecoder.decode(new byte[]{}, "");
        totalRevenueKey = StringDecoder.decode(new byte[]{}, "");
        pendingRevenueKey = StringDecoder.decode(new byte[]{}, "");
        eventKeyPrefix = StringDecoder.decode(new byte[]{}, "");
    }
}
