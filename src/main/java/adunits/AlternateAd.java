/*
 * Reports readiness straight from the misc mediation SDK's rewarded state, so canShow and isLoaded
 * always agree and no load state is kept here. preload and reload both just ask the SDK to load
 * another rewarded ad. show records an impression and then passes this object as the SDK callback,
 * so the shown, rewarded and closed events come back here and go on to the listener when one is
 * set.
 */
package adunits;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import ads2.AdEvent;
import ads2.AdTypes;

/** A primary (rewarded) ad unit of the waterfall served by the misc mediation SDK; passes its events on. */
public class AlternateAd extends AdEvent implements MediationMiscSdk.AdCallback {
    private int weight = -1;

    public AlternateAd(Context context, String network) {
        super(context, network);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The limit is kept by the base class as this unit's daily limit.
     */
    public void setLimit(int limit) {
        setDailyLimit(limit);
    }

    @Override
    public String getCategory() {
        return AdTypes.MISC;
    }

    @Override
    public boolean canShow() {
        return MediationMiscSdk.isRewardedAdReady();
    }

    @Override
    public boolean isLoaded() {
        return canShow();
    }

    @Override
    public boolean isLastResort() {
        // Returning false leaves the fallback role to the units that return true, such as the MAX
        // ones.
        return false;
    }

    @Override
    public void preload() {
        MediationMiscSdk.loadRewardedAd();
    }

    @Override
    public void reload() {
        preload();
    }

    @Override
    public void show(Activity activity, String tag) {
        // The impression counts as soon as show is asked for, before the SDK reports that anything
        // is displayed.
        recordImpression();
        MediationMiscSdk.showRewardedAd(activity, tag, this);
    }

    @Override
    public void onAdShown(String placement) {
        // Without a listener the event is dropped.
        if (getListener() != null) getListener().onAdShown(this);
    }

    @Override
    public void onAdRewarded(String placement) {
        if (getListener() != null) getListener().onAdRewarded(this);
    }

    @Override
    public void onAdClosed(String placement) {
        if (getListener() != null) getListener().onAdClosed(this);
    }
}
