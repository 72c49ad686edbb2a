package com.appsflyer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appsflyer.b;
import com.appsflyer.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import app.Statics;
import app.device.AppTracker;
import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerAppOpenAdTest {

    /**
     * When no ad is loaded, coming to the foreground only fetches one. When one is loaded, it is
     * shown. Only a shown ad adds a report.
     */
    @Test
    public void foregroundShowsALoadedAdElseFetchesOne() throws Exception {
        Object tracker = Statics.get(AppTracker.class, null, "instance"); // the start's, put back after
        Statics.set(AppTracker.class, "instance", null);      // the event tracker is not started here
        Application app = RuntimeEnvironment.getApplication();
        b.b(app, new HashMap<String, String>(), false);      // the ad SDKs start (AdFacade.init)
        AppsFlyerAppOpenAd ad = AppsFlyerAppOpenAd.getInstance().init(app).setUnitId("app-open-unit");

        // Taken before the activity starts, so only events from this test's foreground changes are
        // compared.
        int reports = reports();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isAdAvailable());                       // none was loaded: coming to the foreground fetched one
        // A fetch is not a display, so the report count stays the same.
        assertEquals(reports, reports());

        game.pause().stop();
        game.restart().start().resume();                      // back to the foreground: the loaded ad shows
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reports + 1, reports());                 // its display is reported
        assertTrue(ad.isAdAvailable());                       // and the next one is fetched when it is hidden
        Statics.set(AppTracker.class, "instance", tracker);
    }

    /**
     * Counts only the entries of j_2.received that start with "event". The total runs across
     * tests, so callers compare differences.
     */
    private static int reports() {                            // the game's pauses and resumes reach j_2 too
        int count = 0;
        for (String call : j_2.received) {
            count += call.startsWith("event") ? 1 : 0;
        }
        return count;
    }
}
