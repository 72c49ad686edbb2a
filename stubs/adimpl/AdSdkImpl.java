// Stand-in for Fyber Marketplace's bridge implementation (the concrete ads.sdk.AdSdk): initialized once
// InneractiveAdManager is; there are no ads here, so every request is answered with no fill.
package adimpl;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.util.IAlog;

import java.util.Map;

import org.json.JSONObject;

import ads.sdk.AdListener;
import ads.sdk.AdLoadError;
import ads.sdk.AdMetadata;
import ads.sdk.AdSdk;
import ads.sdk.BannerListener;
import ads.sdk.ClickUrlHandler;
import ads.sdk.InterstitialListener;
import ads.sdk.RewardedListener;

public class AdSdkImpl extends AdSdk {
    @Override
    public boolean isInitialized() {
        return InneractiveAdManager.wasInitialized();
    }

    @Override
    public void setLogEnabled(boolean logEnabled) {
        IAlog.a = logEnabled ? 2 : 5;
    }

    @Override
    public void requestBanner(String adUnitId, JSONObject raw, Map<String, String> renderers, BannerListener listener) {
        noFill(listener);
    }

    @Override
    public void requestInterstitial(String adUnitId, JSONObject raw, Map<String, String> renderers, InterstitialListener listener) {
        noFill(listener);
    }

    @Override
    public void requestRewarded(String adUnitId, JSONObject raw, Map<String, String> renderers, RewardedListener listener) {
        noFill(listener);
    }

    private void noFill(AdListener<?> listener) {
        if (listener != null) listener.onError(AdLoadError.NO_FILL);
    }

    @Override
    public AdMetadata getMetadata() {
        return null;
    }

    @Override
    public AdMetadata getMetadataFor(String adType) {
        return null;
    }

    @Override
    public String buildClickUrl(ClickUrlHandler listener) {
        return null;
    }
}
