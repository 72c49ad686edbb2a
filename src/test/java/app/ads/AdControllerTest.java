/*
 * Exercises AdController in the order that AdFacade uses, recording each ad type's callbacks in a
 * Recorder. start saves and clears the shared singletons and builds a GameActivity whose content
 * is replaced by an empty FrameLayout. It then sets the unit ids, runs initDefaults, the three
 * callback setters and initAds, and idles the main looper so the first loads arrive.
 * leaveTheManagersAsFound puts the static state back, because every test shares one process. The
 * tests check the waterfall's show order and reloads, then the banner's load and click.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.appsflyer.ad.BannerAdManager;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.Statics;
import app.device.AppTracker;
import app.util2.GameActivity;

/** The app's ad controller over the waterfall, started as AdFacade's init and initAds start it. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private GameActivity activity;
    private FrameLayout container;
    private final AdController controller = AdController.getInstance();
    private final Recorder rewarded = new Recorder();
    private final Recorder interstitial = new Recorder();
    private final Recorder banner = new Recorder();
    /**
     * Taken before initAds, so a getLastAdTime at or after it shows that a time was recorded
     * during this test's start.
     */
    private long started;
    private Object tracker;

    @Before
    public void start() throws Exception {
        tracker = Statics.get(AppTracker.class, null, "instance"); // the start's, put back after
        Statics.set(AppTracker.class, "instance", null);      // the event tracker is not started here
        // Nulls the static manager and banner view that an earlier test may have left.
        Statics.set(AdManager.class, "instance", null);
        Statics.set(BannerAdManager.class, "adView", null);
        AppState.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        MediationMiscSdk.received.clear();                     // (the game's activity attaches the ads too)
        // A fresh FrameLayout becomes the whole content view, so the banner test finds the banner
        // as its child 0.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AppState.setCurrentActivity(activity);
        // the unit ids are hidden strings: set here through the managers' own setters
        RewardedAdManager.getInstance().setUnitId("waterfall-rewarded");
        InterstitialAdManager.getInstance().setAdUnitId("waterfall-interstitial");
        BannerAdManager.getInstance().withAdUnitId("waterfall-banner");

        started = System.currentTimeMillis();
        Statics.clearHiddenKey(activity);
        AdManager.getInstance().initDefaults();                // AdFacade.initSdks
        controller.setRewardedCallback(rewarded);              // AdFacade.setRewardedListener
        controller.setInterstitialCallback(interstitial);      // AdFacade.setInterstitialListener
        controller.setBannerCallback(banner);                  // AdFacade.setBannerListener
        controller.initAds(activity, container);               // AdFacade.initAds
        // Runs the looper tasks that initAds posted, so the first load callbacks are recorded
        // before any test asserts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void leaveTheManagersAsFound() throws Exception {
        Statics.set(AppTracker.class, "instance", tracker);
        // The placements, banner view and unit ids are static, so they are reset for whichever
        // test runs next in the process.
        Statics.set(RewardedAdManager.class, "currentPlacement", "");
        Statics.set(InterstitialAdManager.class, "currentPlacement", "");
        Statics.set(BannerAdManager.class, "adView", null);
        RewardedAdManager.getInstance().setUnitId("");
        InterstitialAdManager.getInstance().setAdUnitId("");
        BannerAdManager.getInstance().withAdUnitId("");
    }

    @Test
    public void waterfallShowsAReadyPrimaryElseASecondaryThenReloads() {
        // the waterfall's keys are hidden strings: json.has("") stops the config and the defaults stay
        controller.applySdkConfig("{\"ads\":[{\"network\":\"misc\",\"weight\":50,\"limit\":3}],\"priority\":[\"misc\"]}");
        controller.applyAdsPriority("{\"ads\":[{\"network\":\"misc\"}],\"priority\":[\"misc\"]}");
        controller.applyIconMediationConfig("[{\"network\":\"misc\"}]");   // a bare list: no key to hide
        // The icon config text arrives unchanged as the misc SDK's only received entry.
        assertEquals(List.of("icon mediation [{\"network\":\"misc\"}]"), MediationMiscSdk.received);
        assertTrue(controller.isAdAvailable("level_end"));

        controller.logAndShowRewardedAd(activity, "level_end"); // the rewarded primary is ready
        // Right after its show, the rewarded ad for that placement is not ready.
        assertFalse(RewardedAdManager.getInstance().isAdReady("level_end"));
        controller.logAndShowRewardedAd(activity, "shop"); // none: the interstitial secondary
        assertFalse(controller.isInterstitialReady("shop"));
        controller.logAndShowRewardedAd(activity, "menu"); // neither: the MAX managers, which have none
        ShadowLooper.idleMainLooper();

        // after each show the waterfall, its close and the MAX manager all load again
        assertEquals(List.of("loaded", "opened", "rewarded", "closed", "loaded"), rewarded.events.subList(0, 5));
        assertEquals(List.of("loaded", "opened", "closed", "loaded"), interstitial.events.subList(0, 4));
        // After the idle the reloads have finished, so a new placement finds both kinds ready.
        assertTrue(controller.isAdAvailable("next") && controller.isInterstitialReady("next"));
    }

    @Test
    public void bannerEventsReachTheirListenerAndAdTimeIsRecorded() {
        assertTrue(controller.getLastAdTime() >= started);     // the interstitial's load
        controller.showBanner(activity, 0);
        // showBanner put the banner at child 0 of the empty container; clicking it fires
        // onAdClicked.
        container.getChildAt(0).performClick();

        assertEquals(List.of("loaded", "clicked"), banner.events);
    }

    static class Recorder implements ads.AdListener {
        final List<String> events = new ArrayList<>();

        /**
         * Each callback appends a fixed word and ignores the unit id, so the tests compare only
         * the order of events.
         */
        public void onAdLoaded(String unitId) { events.add("loaded"); }
        public void onAdFailed(String unitId) { events.add("failed"); }
        public void onAdClicked(String unitId) { events.add("clicked"); }
        public void onAdClosed(String unitId) { events.add("closed"); }
        public void onAdOpened(String unitId) { events.add("opened"); }
        public void onAdRewarded(String unitId) { events.add("rewarded"); }
    }
}
