/*
 * Wraps the shared MAX rewarded manager. The constructor registers this unit as the manager's
 * listener, so load, failure, display, click, hide and reward events arrive here and go on to this
 * unit's listener when one is set. Readiness is asked of the manager for this unit's placement on
 * each call, so canShow and isLoaded agree. preload and reload both initialise the manager with
 * the current activity, and show records an impression before asking the manager to show.
 */
package adunits;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.AdEventListener;
import com.appsflyer.ad.AdUtils;
import com.appsflyer.ad.RewardedAdManager;

import ads2.AdEvent;
import ads2.AdTypes;

/** A primary (rewarded) ad unit of the waterfall served by MAX: hands on to the MAX rewarded manager and passes its events on. */
public class DefaultAd extends AdEvent implements AdEventListener {
    private int weight = -1;

    public DefaultAd(Context context, String network) {
        super(context, network);
        // Registering here means events reach this unit from its creation, before any preload.
        RewardedAdManager.getInstance().setListener(this);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setLimit(int limit) {
        setDailyLimit(limit);
    }

    @Override
    public String getCategory() {
        return AdTypes.MEDIATION;
    }

    @Override
    public boolean canShow() {
        // The placement field comes from the base class; readiness is not cached, so every call
        // queries the manager afresh.
        return RewardedAdManager.getInstance().isAdReady(placement);
    }

    @Override
    public boolean isLoaded() {
        return canShow();
    }

    /** MAX is what the waterfall falls back to when no unit can show. */
    @Override
    public boolean isLastResort() {
        return true;
    }

    @Override
    public void preload() {
        // The manager gets the activity that AdUtils reports as current, not one passed in by the
        // caller.
        RewardedAdManager.getInstance().initWithActivity(AdUtils.getCurrentActivity());
    }

    @Override
    public void reload() {
        preload();
    }

    @Override
    public void show(Activity activity, String tag) {
        // The impression counts when show is asked for, before the manager reports a display.
        recordImpression();
        RewardedAdManager.getInstance().showAd(activity, tag);
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        if (getListener() != null) getListener().onAdLoaded(this);
    }

    @Override
    public void onAdLoadFailed(String adUnitId) {
        // A load failure reaches the listener as onAdFailed; the ad unit id carried by each
        // callback is not checked before forwarding.
        if (getListener() != null) getListener().onAdFailed(this);
    }

    @Override
    public void onAdDisplayed(String adUnitId) {
        if (getListener() != null) getListener().onAdShown(this);
    }

    @Override
    public void onAdClicked(String adUnitId) {
        if (getListener() != null) getListener().onAdClicked(this);
    }

    @Override
    public void onAdHidden(String adUnitId) {
        // A hidden ad is reported to the listener as closed.
        if (getListener() != null) getListener().onAdClosed(this);
    }

    @Override
    public void onAdRewarded(String adUnitId) {
        if (getListener() != null) getListener().onAdRewarded(this);
    }
}
