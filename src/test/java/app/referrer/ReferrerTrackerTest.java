package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.l_2;

import java.time.Duration;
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
    public void retriesAfterServiceErrorsThenStoresAndHandsOnTheReferrer() {
        Application app = RuntimeEnvironment.getApplication();
        l_2.a(app); // as AppStarter.start does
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

        InstallReferrerClient.serviceDisconnects = true;
        tracker.connect(app);
        ShadowLooper.idleMainLooper();
        // 100 reconnects at once, then one every 180 s
        assertEquals(101, ReferrerTracker.retryCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(102, ReferrerTracker.retryCount);
        assertTrue(got.isEmpty());

        InstallReferrerClient.serviceDisconnects = false;
        InstallReferrerClient.details = new ReferrerDetails("utm_source=test", 1L, 2L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(List.of("utm_source=test"), got);
        assertEquals("utm_source=test", tracker.getStoredReferrer());
        InstallReferrerClient.details = new ReferrerDetails(null, 0L, 0L);
    }
}
