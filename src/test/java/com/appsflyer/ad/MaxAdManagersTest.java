package com.appsflyer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import app.Statics;
import app.device.AppTracker;
import app.util2.GameActivity;

/** The MAX managers, started as the app's ad controller starts them, with a unit id set through their own setters. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdManagersTest {
    private GameActivity activity;
    private final EventLog log = new EventLog();
    private Object tracker;

    /**
     * Each test starts without the event tracker, with AppState bound to a fresh GameActivity that
     * the managers show on.
     */
    @Before
    public void start() throws Exception {
        tracker = Statics.get(AppTracker.class, null, "instance"); // the start's, put back after
        Statics.set(AppTracker.class, "instance", null);      // the event tracker is not started here
        AppState.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AppState.setCurrentActivity(activity);
    }

    /**
     * Puts the tracker back and turns fill on again, so a no-fill test cannot starve the next one.
     */
    @After
    public void fill() throws Exception {
        Statics.set(AppTracker.class, "instance", tracker);
        MaxAd.setNoFill(false);
    }

    /**
     * Runs only the main-looper tasks already due. idleFor also moves the clock on, so delayed
     * retries run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The first load reports an empty id. The reload after hiding reports the placement last
     * shown.
     */
    @Test
    public void rewardedLoadsShowsRewardsHidesAndLoadsAgain() {
        RewardedAdManager manager = RewardedAdManager.getInstance().setListener(log);
        manager.initWithActivity(activity).setAdUnitId("rewarded-unit");
        idle();
        assertTrue(manager.isAdReady("level_end"));

        manager.showAd(activity, "level_end");
        idle();
        // Order matters: the reward comes before hidden, and the reload comes after it.
        assertEquals(Arrays.asList("loaded ", "displayed level_end", "rewarded level_end", "hidden level_end",
                "loaded level_end"), log.events);
        assertTrue(manager.isAdReady("level_end"));
    }

    @Test
    public void interstitialRetriesWithBackOffShowsWithPlacementAndReloadsOnHide() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setListener(log);
        // With no fill every load fails, so the retry delays alone decide how many failures are
        // seen.
        MaxAd.setNoFill(true);
        manager.loadWithActivity(activity).updateAdUnitId("interstitial-unit");
        idle();
        idleFor(1);            // first retry after 1 s
        idleFor(1);            // the next one waits 2 s
        // Two failures so far: the first load and the retry at 1 s. The second retry, due 2 s
        // after that, has not run yet.
        assertEquals(Arrays.asList("failed ", "failed "), log.events);
        MaxAd.setNoFill(false);
        // This second completes the 2 s wait, so the pending retry now loads.
        idleFor(1);
        assertTrue(manager.isReady("shop"));

        manager.showAd(activity, "shop");
        idle();
        assertEquals(Arrays.asList("failed ", "failed ", "loaded ", "displayed shop", "hidden shop", "loaded shop"),
                log.events);
        assertTrue(manager.getLastShownTime() > 0);
    }

    @Test
    public void bannerAttachesShowsAtTheBottomAndReloads() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BannerAdManager manager = BannerAdManager.getInstance().withAdUnitId("banner-unit").setListener(log);
        manager.attach(activity, container);
        idle();
        manager.showBanner(activity, 0);
        View banner = container.getChildAt(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner height is the screen width / 6.4, truncated. A 320 px width gives 50 px.
        assertEquals((int) (width / 6.4f), banner.getLayoutParams().height);

        banner.performClick();
        manager.reload();
        // reload detaches the old view at once. The new one is added only when showBanner runs
        // again.
        assertFalse(banner.getParent() == container);
        idle();
        manager.showBanner(activity, 0);
        // The container holds exactly one banner, and it is the new view, not the old one.
        assertEquals(1, container.getChildCount());
        assertNotSame(banner, container.getChildAt(0));
        // Banner events carry an empty id. The click falls between the two loads.
        assertEquals(Arrays.asList("loaded ", "clicked ", "loaded "), log.events);
    }
}
