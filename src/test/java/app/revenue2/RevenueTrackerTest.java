package app.revenue2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppState;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Statics;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RevenueTrackerTest {

    @Test
    public void impressionReachesFirebaseAndRevenueStopsAtTheHiddenKey() {
        Application app = RuntimeEnvironment.getApplication();
        Statics.clearHiddenKey(app);
        AppState.init(app); // as AppStarter.start does
        // Clears recorded events so the size counts only this test's calls.
        FirebaseAnalytics.received.clear();
        RevenueTracker tracker = RevenueTracker.getInstance();
        tracker.initialize();
        tracker.setPayload("{\"t1\":0.1,\"t2\":0.2,\"t3\":0.3,\"t4\":0.4,\"t5\":0.5}");

        // One call yields exactly one Firebase event.
        tracker.trackEvent("{\"revenue\":0.25,\"network\":\"max\"}");

        // the impression event goes out; the revenue is read under a hidden key, so no total is kept
        assertEquals(1, FirebaseAnalytics.received.size());
        assertTrue(FirebaseAnalytics.received.get(0).startsWith("event  Bundle["));
        // The stored float stays at its default 0, so no total was kept.
        assertEquals(0f, AppUtils.getFloat(app, "", 0f), 0f);
    }
}
