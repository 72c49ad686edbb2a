package app.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.appsflyer.AppState;
import com.facebook.FacebookSdk;
import com.facebook.appevents.h_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Statics;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {

    @Test
    public void revenueStopsAtTheHiddenKeyBeforeAnyWindowOrEvent() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the stored key, so what is read at the end is the default.
        Statics.clearHiddenKey(app);
        AppState.init(app); // as AppStarter.start does
        // Clears recorded events so only this test's calls count.
        h_2.received.clear();
        AdRevenueTracker tracker = AdRevenueTracker.getInstance();
        tracker.initDebugMode();   // not a debuggable build: Facebook's event logging stays off

        // Neither an event is logged nor a long stored: the list stays empty and the read gives
        // its default 0.
        tracker.trackRevenue("{\"revenue\":0.5,\"currency\":\"USD\"}");

        assertFalse(FacebookSdk.debugEnabled);
        assertEquals(List.of(), h_2.received);
        assertEquals(0L, AppUtils.getLong(app, "", 0L));
    }
}
