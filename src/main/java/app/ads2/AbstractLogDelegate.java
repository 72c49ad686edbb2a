/*
 * Turns every AdEventHandler callback into one call to the abstract dispatch(eventTag, message),
 * so a subclass supplies the single place where events end up. Each method builds its tag with
 * StringDecoder.decode. For the message it passes its argument, an empty string, a second decoded
 * value, or a JSON form of a list made by the shared JsonMapper instance. Boolean callbacks return
 * whatever dispatch returns and void callbacks drop that result, so the subclass alone decides the
 * answers to queries such as isLoaded or canShowAd.
 */
package app.ads2;

import com.appsflyer.AdRecord;
import com.appsflyer.AdRequest;
import com.appsflyer.AdInfo;

import java.util.List;

public abstract class AbstractLogDelegate implements AdEventHandler {


    @Override
    public void prepareAds() {
        // Both the tag and the message come from the decoder here, since prepareAds has no
        // argument to forward.
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""),
                strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdLoaded(String placementId) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""), placementId);
    }

    @Override
    public void onAdDismissed(String uri) {
        // The uri argument is not passed on; dispatch gets an empty message for this event every
        // time.
        dispatch(strings.StringDecoder.decode(new byte[]{}, "") , "");
    }

    @Override
    public boolean queueRecords(List<AdRecord> records) {
        // The list goes through the shared JsonMapper instance, so dispatch sees the records as
        // one JSON string rather than objects, and the boolean answer is dispatch's own.
        return dispatch(strings.StringDecoder.decode(new byte[]{}, ""), com.appsflyer.JsonMapper.getInstance().toJson(records));
    }

    @Override
    public void onAdOpened(String placementId) {
        // placementId is not forwarded; only the tag tells dispatch which event happened.
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onAdStarted(String placementId) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""), placementId);
    }

    @Override
    public void onAdEnded(String message) {
        // The message argument is dropped and an empty string is sent instead.
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean storePlacement(String adUnit) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , adUnit);
    }

    @Override
    public boolean isLoaded(String adUnit) {
        // The readiness answer comes entirely from the subclass's dispatch result; no state is
        // kept in this class.
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , adUnit);
    }

    @Override
    public boolean storeFallback(String adUnit) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , adUnit);
    }

    @Override
    public boolean storeInterstitial(String adUnit) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , adUnit);
    }

    @Override
    public boolean storeBanner(String adUnit) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, ""), adUnit);
    }

    @Override
    public boolean checkInterstitial(String s) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , s);
    }

    @Override
    public void onAdClosed(String placementId) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, "") , placementId);
    }

    @Override
    public boolean isRewardReady(String s) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , s);
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""), placementId);
    }

    @Override
    public void onRewardedVideoAdClosed(String placementId) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, ""), placementId);
    }

    @Override
    public boolean isBannerReady(String s) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , s);
    }

    @Override
    public boolean storeRewarded(String adUnit) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, ""), adUnit);
    }

    @Override
    public boolean storeNative(String adUnit) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , adUnit);
    }

    @Override
    public void onAdRequested(String adUnitId) {
        // Concatenating with an empty string turns a null adUnitId into the text null, so dispatch
        // never receives null from this callback.
        dispatch(strings.StringDecoder.decode(new byte[]{}, "") ,  "" + adUnitId);
    }

    @Override
    public void onAdCancelled(String reason) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, "") , reason);
    }

    @Override
    public boolean setAdUnit(String s) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , s);
    }

    @Override
    public boolean setConsentGiven(boolean s) {
        // The boolean becomes its text form, true or false, because dispatch only accepts strings.
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") ,  "" + s);
    }

    @Override
    public boolean queueRequests(List<AdRequest> requests) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, ""), com.appsflyer.JsonMapper.getInstance().toJson(requests));
    }

    @Override
    public boolean queueRetryRequests(List<AdRequest> requests) {
        // Retry requests are serialized exactly like queueRequests, so only the tag lets a
        // subclass tell the two apart.
        return dispatch(strings.StringDecoder.decode(new byte[]{}, ""), com.appsflyer.JsonMapper.getInstance().toJson(requests));
    }

    @Override
    public boolean canShowAd(String message) {
        return dispatch(strings.StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public void onAdLoad(String message) {
        dispatch(strings.StringDecoder.decode(new byte[]{}, "") , message);

    }

    @Override
    public boolean queueInfos(List<AdInfo> infos) {
        // Info lists follow the same JSON path as records and requests, so every list payload
        // reaches dispatch in one format.
        return dispatch(strings.StringDecoder.decode(new byte[]{}, "") , com.appsflyer.JsonMapper.getInstance().toJson(infos));
    }

    /**
     * Single sink that every callback funnels into: eventTag names the callback, message carries
     * its payload, and for boolean callbacks the return value becomes the callback's answer.
     */
    protected abstract boolean dispatch(String eventTag, String message);
}
