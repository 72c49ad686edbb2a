package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {

    @Test
    public void reconnectsAfterServiceErrorsAndStoresAndHandsOnAFoundReferrer() {
        Application app = RuntimeEnvironment.getApplication();
        // The static counters are reset, since the app's own start connection has already changed
        // them.
        ReferrerTracker.retryCount = 0;
        ReferrerTracker.referrerHandled = false;
        final List<String> got = new ArrayList<>();
        ReferrerTracker tracker = ReferrerTracker.getInstance();
        tracker.setListener(new ReferrerListener() {
            @Override
            public void onReferrer(String referrer) {
                got.add(referrer);
            }
        });

        ShadowLooper.idleMainLooper(); // the start's own connection finds no referrer
        // From here every connection disconnects, which drives the reconnect path.
        InstallReferrerClient.serviceDisconnects = true;
        tracker.connect(app);
        ShadowLooper.idleMainLooper();
        // 100 reconnects at once, then one every 180 s (past the start's 5 s exit, so none runs here)
        assertEquals(101, ReferrerTracker.retryCount);
        // No referrer reaches the listener while the service keeps disconnecting.
        assertTrue(got.isEmpty());

        // a start that finds the service and a referrer
        InstallReferrerClient.serviceDisconnects = false;
        InstallReferrerClient.details = new ReferrerDetails("utm_source=test", 1L, 2L);
        // With the details set, one connection delivers the referrer to the listener once and
        // stores it.
        tracker.connect(app);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("utm_source=test"), got);
        assertEquals("utm_source=test", tracker.getStoredReferrer());
        // Restores details with no referrer so later connections find none.
        InstallReferrerClient.details = new ReferrerDetails(null, 0L, 0L);
    }
}
