package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.j_2;
import com.appsflyer.AppState;
import com.facebook.appevents.h_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Statics;
import app.util.AppUtils;

/**
 * One launch record under hidden preference keys, read back through the app's own preference
 * helper.
 */
@RunWith(RobolectricTestRunner.class)
public class RetentionTrackerTest {

    @Test
    public void launchKeepsTheFirstRunAndStopsWhereTheHiddenKeysCollide() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the first-run time is written by this test and not left over from an
        // earlier one.
        Statics.clearHiddenKey(app);
        AppState.init(app); // as AppStarter.start does
        // The three recorders are cleared so the empty-list checks cover only the two launches
        // below.
        FirebaseAnalytics.received.clear();
        j_2.received.clear();
        h_2.received.clear();
        long before = System.currentTimeMillis();

        RetentionTracker.getInstance().recordLaunch();
        // Called twice, so the second launch finds the key the first one wrote.
        RetentionTracker.getInstance().recordLaunch();

        // every preference key is the same hidden "": the first-run time is kept under it, and reading the
        // launch count from it fails, so no count, milestone or event follows
        assertTrue(AppUtils.getLong(app, "", 0L) >= before);
        assertEquals(List.of(), FirebaseAnalytics.received);
        assertEquals(List.of(), j_2.received);
        assertEquals(List.of(), h_2.received);
    }
}
