/*
 * Implements AdEventHandler on its own, without the dispatch route of AbstractLogDelegate, by
 * writing each event to the Android log at error level under one static tag. Every boolean query
 * and store call answers true whatever its input, so ads always look ready and every store or
 * queue call looks accepted. Some callbacks append their argument to the logged text while others
 * log fixed text and ignore it. The contents of the list arguments are never logged.
 */
package app.ads2;

import android.util.Log;

import com.appsflyer.AdRecord;
import com.appsflyer.AdRequest;
import com.appsflyer.AdInfo;

import java.util.List;

public class LogDelegate implements AdEventHandler {

    /**
     * The tag is shared by every method, and because it is static it is set once, when the class
     * loads.
     */
    private static String logTag = strings.StringDecoder.decode(new byte[]{}, "");

    @Override
    public void prepareAds() {
        // Log.e is used for every event in this class, so even routine activity shows at error
        // priority.
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdLoaded(String placementId) {
        // The id is appended by string concatenation, so a null placementId prints as null instead
        // of throwing.
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + placementId);
    }

    @Override
    public void onAdDismissed(String uri) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean queueRecords(List<AdRecord> records) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        // The records are neither read nor stored; the call reports success no matter what the
        // list holds, including null or empty.
        return true;
    }

    @Override
    public void onAdOpened(String placementId) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdStarted(String placementId) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + placementId);
    }

    @Override
    public void onAdEnded(String message) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean storePlacement(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean isLoaded(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        // Returns true for any adUnit, null included, because the argument is never read.
        return true;
    }

    @Override
    public boolean storeFallback(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean storeInterstitial(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean storeBanner(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onAdClosed(String placementId) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + placementId);
    }

    @Override
    public boolean isRewardReady(String s) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    /**
     * This is the only method that writes nothing to the log; it simply answers true.
     */
    @Override
    public boolean checkInterstitial(String s) {
        return true;
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + placementId);
    }

    @Override
    public void onRewardedVideoAdClosed(String placementId) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + placementId);
    }

    @Override
    public boolean isBannerReady(String s) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean storeRewarded(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean storeNative(String adUnit) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onAdRequested(String adUnitId) {
        // Unlike the other id callbacks that log, this one leaves adUnitId out of the message.
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdCancelled(String reason) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + reason);
    }

    @Override
    public boolean setAdUnit(String s) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + s);
        return true;
    }

    @Override
    public boolean setConsentGiven(boolean s) {
        // The boolean is appended as the text true or false after the fixed text.
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + s);
        return true;
    }

    @Override
    public boolean queueRequests(List<AdRequest> requests) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean queueRetryRequests(List<AdRequest> requests) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean canShowAd(String message) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        // The message is ignored and showing is allowed every time.
        return true;
    }

    @Override
    public void onAdLoad(String message) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, "") + message);
    }

    @Override
    public boolean queueInfos(List<AdInfo> infos) {
        Log.e(logTag, strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }
}
