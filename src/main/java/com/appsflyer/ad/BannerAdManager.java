/*
 * Manages a single MAX banner shared across activities. attach records the host activity and
 * container, starts loadBanner and sizes the banner to the screen width; showBanner then moves the
 * one banner view to the bottom of the container or of an activity's content view. A failed load
 * sets loadFailed so the next showBanner calls reload, which destroys the view and loads a new
 * one; setAdUnitId posts the same reload to a handler. Events reach the optional AdEventListener
 * with an empty id string.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ads.core.BannerAdWrapper;
import app.device.AppContextHolder;

public class BannerAdManager {
    private static String logTag = strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Static, so one banner view survives activity changes; it is created only in loadBanner and
     * released only in reload.
     */
    private static BannerAdWrapper adView;

    private static final BannerAdManager instance = new BannerAdManager();

    private Activity activity = null;
    private ViewGroup container = null;
    /**
     * Activity the banner view was last placed in, compared by showBanner to skip re-adding it to
     * the same activity.
     */
    private Activity lastActivity = null;
    private int adWidth;
    private int adHeight;
    private AdEventListener listener = null;
    private String adUnitId = "";
    private boolean loadFailed = false;

    private BannerAdManager() {    }

    private boolean hasActivity() {
        return activity != null;
    }

    /**
     * Returns early with a log on an empty id, the decoded sentinel id, or a missing or finishing
     * activity.
     */
    private void loadBanner() {
        if (TextUtils.isEmpty(adUnitId)) {
            String logMsg = strings.StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logMsg);
            return;
        }

        if (TextUtils.equals(adUnitId, strings.StringDecoder.decode(new byte[]{}, ""))) {
            String logMsg = strings.StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logMsg);
            return;
        }

        if (activity == null || activity.isFinishing()) {
            String logMsg = strings.StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logMsg);
            return;
        }

        // An existing view is kept as is, so a repeated attach does not start a new load, though
        // it still clears the failure flag.
        loadFailed = false;

        if (adView != null) {
            return;
        }

        adView = new BannerAdWrapper(adUnitId, this.activity);

        adView.setListener2(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdHidden("");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Makes the next showBanner call reload instead of placing the view.
                loadFailed = true;

                String errorMessage = strings.StringDecoder.decode(new byte[]{}, "");
                errorMessage += error.getAdLoadFailureInfo();
                Log.e(strings.StringDecoder.decode(new byte[]{}, ""), errorMessage);
                if (listener != null) {
                    listener.onAdLoadFailed("");
                }

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        adView.loadAd();
    }

    public static BannerAdManager getInstance() {
        return instance;
    }

    /**
     * Sets the id with no checks and no reload, unlike setAdUnitId; it affects the next
     * loadBanner.
     */
    public BannerAdManager withAdUnitId(String unitId) {
        this.adUnitId = unitId;
        return this;
    }

    public void attach(Activity mAct, ViewGroup mContainer) {
        this.activity = mAct;
        lastActivity = mAct;
        this.container = mContainer;
        loadBanner();
        // Width is the full display width in pixels; for example 1080 px wide gives 1080 / 6.4 =
        // 168.75, truncated to a height of 168 px.
        adWidth = mAct.getResources().getDisplayMetrics().widthPixels;
        // Banner height follows a 6.4:1 width-to-height ratio
        adHeight = (int)(adWidth / 6.4f);
    }

    public void showBanner(Activity currentActivity, int bottomOffset) {
        // After a failed load this only reloads; the banner is placed on a later call once the
        // flag is cleared.
        if (loadFailed) {
            reload();
            return;
        }

        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        if (adView == null) {
            return;
        }

        if (!hasActivity()) {
            return;
        }

        // A View can have only one parent, so an attached banner is detached first unless the
        // current activity's hash code matches the last one, in which case nothing changes.
        if (adView.getView().getParent() != null) {
            if (lastActivity.hashCode() == currentActivity.hashCode()) {
                return;
            }

            View rootView = adView.getView();
            ViewGroup parent = (ViewGroup) adView.getView().getParent();
            parent.removeView(rootView);
        }

        // Layout params follow the container type to keep the banner at the bottom: gravity for
        // FrameLayout, ALIGN_PARENT_BOTTOM for RelativeLayout; any other container type is skipped
        // and the banner goes to the attached activity's content view.
        if (container != null) {
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight, Gravity.BOTTOM);
                container.addView(adView.getView(), adViewLayoutParams);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
                adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(adView.getView(), adViewLayoutParams);
            } else {
                FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                adViewLayoutParams.bottomMargin = 0;
                adViewLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                activity.addContentView(adView.getView(), adViewLayoutParams);
            }
        }else {
            // Without a container the banner is added bottom-centered to the current activity's
            // content view.
            FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            adViewLayoutParams.bottomMargin = 0;
            adViewLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
            currentActivity.addContentView(adView.getView(), adViewLayoutParams);
        }
        lastActivity = currentActivity;
        // Refreshing resumes only after the view has been placed.
        adView.resumeAutoRefresh();
    }

    /**
     * Destroys and drops the shared view so loadBanner creates a new one; without an attached
     * activity it only destroys.
     */
    public void reload() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (hasActivity()) {
            loadBanner();
        }
    }

    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            String info = strings.StringDecoder.decode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            String info = strings.StringDecoder.decode(new byte[]{}, "");
            return this;
        }

        this.adUnitId = adUnitId;

        String info = strings.StringDecoder.decode(new byte[]{}, "");
        // The reload runs later on the handler from AppContextHolder, not inline, so the old
        // banner is destroyed and the new load starts on that handler's thread.
        AppContextHolder.getHandler().post(new Runnable() {

            @Override
            public void run() {
                reload();
            }
        });
        return this;
    }
}
