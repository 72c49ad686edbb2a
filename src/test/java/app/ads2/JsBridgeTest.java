/*
 * Drives JsBridge's static entry points as the engine's script would, and checks where each call
 * lands: the session manager's pending requests, the SDK classes' received lists,
 * ExportJavaFunction's callback list, the device vibrator or the next started activity. Each test
 * builds a fresh GameActivity after clearing the AppTracker instance, and @After puts the saved
 * instance back, so the app's start and other tests don't leak in. trackOffline replaces the
 * tracker with one that keeps its events queued. Several tests also reset shared singleton fields
 * in finally blocks, because later tests reuse them.
 */
package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerCore;
import com.appsflyer.EventSender;
import com.appsflyer.ad.BannerAdManager;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;
import com.appsflyer.JsonMapper;
import com.appsflyer.j_2;
import com.appsflyer.m_2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ads.response.AdConfigResponse;
import ads.response.AdResponse;
import app.Statics;
import app.adconfig.AdConfigManager;
import app.adconfig.SessionConfigHolder;
import app.ads.AdController;
import app.ads.AdManager;
import app.device.AppTracker;
import app.session.SessionManager;
import app.tracker.ActivityTracker;
import app.util.LaunchOverlay;
import app.util2.GameActivity;

/** The game's script calls JsBridge's static methods after the start, as the engine does. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private GameActivity activity;
    /**
     * Whatever AppTracker instance existed before the test, restored by putTheTrackerBack; null is
     * a valid saved value.
     */
    private Object tracker;

    @Before
    public void start() throws Exception {
        tracker = Statics.get(AppTracker.class, null, "instance"); // the start's, put back after
        Statics.set(AppTracker.class, "instance", null);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Cleared after the activity is set up, so the entries at index 0 and 1 come only from the
        // test's own calls.
        ExportJavaFunction.received.clear();
    }

    /** The start's event tracker dies on its thread at a hidden key; an offline one keeps the events queued. */
    private void trackOffline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            Statics.set(ActivityTracker.class, "attached", false);
        } catch (Exception e) {
            // Reflection failures are rethrown as AssertionError because this helper declares no
            // checked exception.
            throw new AssertionError(e);
        }
        AppTracker.init(activity.getApplication());
    }

    @After
    public void putTheTrackerBack() throws Exception {
        Statics.set(AppTracker.class, "instance", tracker);
    }

    @Test
    public void analyticsCallsReachTheFacadeTheTrackerAndTheSdks() throws Exception {
        // The pending list is fetched before trackOffline and cleared after it, so only requests
        // made by the JsBridge calls below are checked.
        List<?> sent = (List<?>) Statics.get(SessionManager.class, SessionManager.getInstance(), "pending");
        trackOffline();
        sent.clear();
        j_2.received.clear();
        m_2.received.clear();
        EventSender.received.clear();
        AppsFlyerCore.received.clear();
        try {
            JsBridge.setMapValue(7, "{\"level\":\"3\"}");
            JsBridge.setIntValue(8, "win");
            JsBridge.trackEventValue("level_up", "3");
            JsBridge.trackEventSimple("login");
            JsBridge.trackEventMap("open", "{\"from\":\"menu\"}");
            JsBridge.sendTrackingPayload("tutorial", "done");
            JsBridge.sendSdkEvent("af_level");
            JsBridge.sendLibEvent("key", "name", 1);
            JsBridge.startSdk();
            // Runs any work the calls posted to the main looper before anything is asserted.
            ShadowLooper.idleMainLooper();

            // the facade's backend queues its requests for the game server (no server is set: they wait)
            assertEquals("{\"data\":{\"metricName\":\"\",\"unit\":\"\",\"source\":\"\",\"count\":7,\"limit\":0,\"extra\":{\"level\":\"3\"}}}", sent.get(0));
            // The int argument becomes count, the second string becomes metricName, and a JSON map
            // becomes extra: setMapValue(7, map) gives count 7 with an empty name, and
            // setIntValue(8, "win") gives count 8 named win.
            assertEquals("{\"data\":{\"metricName\":\"win\",\"unit\":\"\",\"source\":\"\",\"count\":8,\"limit\":0}}", sent.get(1));
            // j_2 records only the event name, so the value 3 from trackEventValue does not
            // appear.
            assertEquals(List.of("event level_up", "event login"), j_2.received);
            // The map call's JSON arrives parsed into a map printed as {from=menu}, and the
            // payload call keeps both of its strings.
            assertEquals(List.of("event open {from=menu}", "event tutorial done"), m_2.received);
            assertEquals(List.of("af_level"), EventSender.received);
            // sendLibEvent's three arguments and startSdk's activity both land in AppsFlyerCore,
            // in call order.
            assertEquals(List.of("data key name 1", "start " + activity), AppsFlyerCore.received);
        } finally {
            sent.clear();   // the requests would otherwise reach the next test's server
        }
    }

    @Test
    public void adQueriesAnswerTheScript() throws Exception {
        Statics.clearHiddenKey(activity);
        // The ad singletons are cleared so that the set-up below builds them fresh around the unit
        // ids set next.
        Statics.set(AdManager.class, "instance", null);
        Statics.set(BannerAdManager.class, "adView", null);
        // the unit ids are hidden strings, and so is the SDK data that AdFacade.init needs (AppConfig's data is
        // null, so initAds stops there): set and started here as AdFacade.initSdks would
        RewardedAdManager.getInstance().setUnitId("waterfall-rewarded");
        InterstitialAdManager.getInstance().setAdUnitId("waterfall-interstitial");
        try {
            JsBridge.initAds();
            AdManager.getInstance().initDefaults();
            // A detached FrameLayout serves as the ad container; the looper idle that follows runs
            // whatever the set-up posted.
            AdController.getInstance().initAds(activity, new FrameLayout(activity));
            ShadowLooper.idleMainLooper();

            assertTrue(JsBridge.canShowAd("level_end"));
            JsBridge.callbackIsAdLoaded("cb-1", "level_end");
            JsBridge.callbackIsReady("cb-2", "level_end");
            // the answers go back under the engine's callback method name, a hidden string
            assertArrayEquals(new Object[]{"cb-1", "", true}, ExportJavaFunction.received.get(0));
            // The script's callback id comes first and the boolean answer last, with one entry per
            // call in call order.
            assertArrayEquals(new Object[]{"cb-2", "", true}, ExportJavaFunction.received.get(1));
        } finally {
            Statics.set(RewardedAdManager.class, "currentPlacement", "");
            Statics.set(InterstitialAdManager.class, "currentPlacement", "");
            // The banner view is dropped and the placements and unit ids emptied, since the next
            // test reuses these singletons.
            Statics.set(BannerAdManager.class, "adView", null);
            RewardedAdManager.getInstance().setUnitId("");
            InterstitialAdManager.getInstance().setAdUnitId("");
        }
    }

    @Test
    public void idsAndTheDeepLinkComeFromTheDeviceAndConfig() throws Exception {
        // Saved so the finally block can put the session id back.
        String session = AdConfigManager.getInstance().sessionId;
        try {
            Statics.clearHiddenKey(activity);
            AdResponse response = JsonMapper.getInstance().fromJson("{\"data\":{\"clickUrl\":\"campaign-1\"}}", AdResponse.class);
            // The response's data becomes the session config; its clickUrl, campaign-1, is what
            // callbackUserId reports further down.
            SessionConfigHolder.getInstance().setConfig(response.data);

            assertEquals(Locale.getDefault().getCountry(), JsBridge.getCountryCode());
            assertTrue(JsBridge.isTrackingEnabled());
            assertTrue(JsBridge.isFirstLaunch());
            assertEquals(app.util2.DeviceInfo.getDeviceId(), JsBridge.getInstallReferrer());
            // getInstallReferrer answers with DeviceInfo's device id and getDeviceId with j_2.b(),
            // so each bridge method's name differs from its source.
            assertEquals(j_2.b(), JsBridge.getDeviceId());
            // the locale's separators are hidden strings: split("") leaves the first two letters
            assertEquals(activity.getResources().getConfiguration().locale.toString().substring(0, 2), JsBridge.getLocaleString());

            // the script's session id becomes the referrer of the deep link it opens
            JsBridge.setDeep("session-9");
            JsBridge.startTracking("com.other.game");
            ShadowLooper.idleMainLooper();
            // The package name becomes the market URI's id and the session id set just before
            // becomes its referrer, once the looper runs the launch.
            assertEquals("market://details?id=com.other.game&referrer=session-9",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            JsBridge.callbackCountry("cb-1");
            JsBridge.callbackUserId("cb-2");
            assertArrayEquals(new Object[]{"cb-1", "", Locale.getDefault().getCountry()}, ExportJavaFunction.received.get(0));
            // callbackCountry answers with the default locale's country and callbackUserId with
            // the session config's clickUrl.
            assertArrayEquals(new Object[]{"cb-2", "", "campaign-1"}, ExportJavaFunction.received.get(1));
        } finally {   // the configs are the app's singletons: leave them as found
            setField(SessionConfigHolder.getInstance(), "adConfig", null);
            AdConfigManager.getInstance().sessionId = session;
        }
    }

    /**
     * Sets a field declared on the target's own class, ignoring access checks; a field inherited
     * from a superclass is not found, and getDeclaredField throws NoSuchFieldException.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void gameReadyDetachesTheOverlayReplaysRefusedEventsAndTracksTheResume() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        LaunchOverlay.getInstance().attachTo(activity, content);   // as the first resume does
        // The count is taken after the overlay is attached, so one child fewer later means the
        // ready call removed it.
        int children = content.getChildCount();
        Object config = AdConfigManager.getInstance().currentConfig;
        // The current config is saved and cleared before applyConfig and put back after the
        // checks.
        AdConfigManager.getInstance().currentConfig = null;
        AdConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson("{\"enabled\":true}", AdConfigResponse.AdConfig.class), null);
        trackOffline();
        AdDispatcherTest.Game game = new AdDispatcherTest.Game();
        AdDispatcher.getInstance().setDelegate(game);
        AdDispatcher.getInstance().storeBanner("[banner]");        // refused: the game isn't ready
        Object offline = Statics.get(AppTracker.class, null, "instance");
        Object uploader = Statics.get(offline.getClass(), offline, "uploader");
        List<?> queued = (List<?>) Statics.get(uploader.getClass(), uploader, "pendingEvents");
        // The offline tracker's uploader queue is reached by reflection and counted now, so the
        // resume shows up as exactly one more entry.
        int events = queued.size();

        game.ready = true;
        // Clearing the flag first makes the next assertion show that enableAndRestart set it
        // again.
        AdActivityTracker.getInstance().active = false;
        JsBridge.enableAndRestart("ready");
        assertTrue(AdActivityTracker.getInstance().active);
        // Advances the main looper's clock by 10 ms, so work posted with a short delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        assertEquals(children - 1, content.getChildCount());
        AdConfigManager.getInstance().currentConfig = (AdConfigResponse.AdConfig) config;
        assertTrue(game.got.contains("[banner]"));
        // the resume is queued; the replay's consent event is not: its name is a hidden string, so it is dropped as empty
        assertEquals(events + 1, queued.size());
    }

    @Test
    public void vibrationCallsReachTheDeviceVibrator() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Starts a one-shot vibration whose first argument, 200, is the duration in milliseconds;
        // the second argument is not checked here.
        JsBridge.initSdkWithIds(200, 128);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        // The JSON array string becomes the vibration pattern unchanged.
        JsBridge.initSdkWithKey("[0,100,50,100]", -1);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new long[]{0, 100, 50, 100}, shadowOf(vibrator).getPattern());

        // With no arguments, the call stops the vibration.
        JsBridge.initSdk();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
