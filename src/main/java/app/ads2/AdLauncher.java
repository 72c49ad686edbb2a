/*
 * Static entry points that show or load ads through AdFacade for a given activity. Every method
 * posts its AdFacade call to AppState's handler and returns at once, so the ad work runs later on
 * that handler's thread and the caller gets no result. tryShowAd is the only one that checks
 * isAdLoaded first and reports the answer. loadAdIfAllowed adds a sampling check and a minimum
 * interval since the last ad before it asks for a rewarded ad.
 */
package app.ads2;

import android.app.Activity;

import app.ads.AdController;
import app.launcher.AnalyticsFacade;
import strings.StringDecoder;
import app.util.AppUtils;

import com.appsflyer.AppState;
import com.appsflyer.ad.AdFacade;

import java.util.Date;

public class AdLauncher {
    /**
     * Read through getTag by the runnables posted below.
     */
    private static String tag = StringDecoder.decode(new byte[]{}, "");

    static String getTag() {
        return tag;
    }

    /**
     * Posts an interstitial show for the placement; no load check is made here.
     */
    public static void showAd(Activity paramActivity, String paramString) {
        StringDecoder.decode(new byte[]{}, "");
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showInterstitialInActivity(paramActivity, paramString);
            }
        });
    }

    /**
     * Logs the request whether or not an ad is ready, and returns true only if isAdLoaded was true
     * at call time; the show itself runs later on the handler.
     */
    public static boolean tryShowAd(Activity paramActivity, String paramString) {
        StringDecoder.decode(new byte[]{}, "");
        AdFacade.getInstance().logInterstitialRequest(paramString);
        if (AdFacade.getInstance().isAdLoaded(paramString)) {
            AppState.getHandler().post(new Runnable() {
                public void run() {
                    AdFacade.getInstance().logAndShowRewardedAdInActivity(paramActivity, paramString);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The four ints go through unchanged to AdFacade, which defines what they mean.
     */
    public static void loadBanner(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showMediationIconInActivity(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }

    /**
     * Takes an int id instead of a placement string and passes it to AdFacade's banner show.
     */
    public static void showAdById(Activity paramActivity, int paramInt) {
        StringDecoder.decode(new byte[]{}, "");
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showBannerInActivity(paramActivity, paramInt);
            }
        });
    }

    /**
     * Same shape as loadBanner, but calls a different AdFacade icon method with the same five
     * arguments.
     */
    public static void loadNative(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showOkSpinIconInActivity(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }

    public static void loadAdIfAllowed(Activity paramActivity, String paramString) {
        StringDecoder.decode(new byte[]{}, "");
        AppState.getHandler().post(new Runnable() {
            public void run() {
                // Both checks run inside the posted runnable, so they see state at run time, not
                // at call time; an unsampled progress value ends the run without an ad.
                if (!AppUtils.isSampled(AnalyticsFacade.getInstance().getProgress())) {
                    AdLauncher.getTag();
                    StringDecoder.decode(new byte[]{}, "");
                    return;
                }
                // Skip while the minimum interval since the last ad has not passed yet
                if (new Date().getTime() - AdController.getInstance().getLastAdTime() < AnalyticsFacade.getInstance().getRatio() * 1000.0F) {
                    AdLauncher.getTag();
                    StringDecoder.decode(new byte[]{}, "");
                    return;
                }
                // getRatio() is in seconds and the last ad time in milliseconds: with a ratio of
                // 30 the gap is 30000 ms, so an ad shown 20000 ms ago makes the run return above,
                // while 31000 ms lets it reach this call.
                AdFacade.getInstance().showRewardedAdInActivity(paramActivity, paramString);
            }
        });
    }

    /**
     * Passes the placement and four ints to another AdFacade icon method without checks.
     */
    public static void showBannerAd(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        StringDecoder.decode(new byte[]{}, "");
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showCashCatIconInActivity(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }

    /**
     * Like the sized calls, but also passes the boolean through as the last argument.
     */
    public static void showAdWithFlag(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showAdFlyIconInActivity(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramBoolean);
            }
        });
    }

    /**
     * Passes the placement and four ints to one more AdFacade icon method, posted like the others.
     */
    public static void showAdSized(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        AppState.getHandler().post(new Runnable() {
            public void run() {
                AdFacade.getInstance().showFlatAdsIconInActivity(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }
}
