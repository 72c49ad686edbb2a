package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.appsflyer.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.Statics;
import app.tracker.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class AppTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets the static instance and attached flag and empties the recorded calls, so each test's
     * init builds its own tracker.
     */
    @Before
    public void startTracking() throws Exception {
        Statics.set(AppTracker.class, "instance", null);
        Statics.set(ActivityTracker.class, "attached", false);
        j_2.received.clear();
        AppTracker.init(app); // as AnalyticsFacade.startTracking does
    }

    @Test
    public void trackCallsReachTheQueueAndTheAttributionStandIn() throws Exception {
        // offline, so that the tracker's thread keeps them queued (online it dies reading the user id: a hidden key
        // holds the start time, a long)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppTracker.trackEvent("level_up", "3");
        AppTracker.trackPurchase("order", "gems", "receipt", "token", "USD", 0.99);
        AppTracker.trackCount("login", 2);
        Map<String, Object> params = new HashMap<>();
        params.put("score", 10);
        AppTracker.trackEventMap("finish", params);

        // Walks private fields from the tracker instance to its uploader to that uploader's
        // pending queue.
        Object tracker = Statics.get(AppTracker.class, null, "instance");
        Object uploader = Statics.get(SdkTracker.class, tracker, "uploader");
        List<String> queued = new ArrayList<>();
        for (Object request : (List<?>) Statics.get(EventUploader.class, uploader, "pendingEvents")) {
            queued.add(((TrackingRequest) request).getEvent().getPayload().toString());
        }
        // containsAll rather than equals, so other queued requests don't fail the test. The
        // purchase payload carries four trailing nulls.
        assertTrue(queued.containsAll(List.of("[\"level_up\",\"3\"]",
                "[\"order\",\"gems\",\"receipt\",\"token\",\"USD\",0.99,null,null,null,null]",
                "[\"login\",2]", "[\"finish\",{\"score\":10}]")));
        // Only trackEvent and trackCount reach the attribution receiver; the purchase and map
        // calls don't.
        assertEquals(List.of("event level_up", "event login"), j_2.received);
    }

    @Test
    public void batchUploadStopsAtTheHiddenKeys() throws Exception {
        MockWebServer server = new MockWebServer();
        // One URL serves as both the server URL and the attribution URL.
        String url = server.url("/track/").toString();
        AppTracker.setServerUrl("app-id", url);
        AppTracker.sendAttribution(42L, "token", url);
        // The switch of tracker runs as posted main-looper work, so it is idled before the checks.
        ShadowLooper.idleMainLooper();

        // the hidden base URL equals the hidden stored key, so the SdkTracker is started, not the EventReporter
        assertTrue(Statics.get(AppTracker.class, null, "instance") instanceof SdkTracker);
        // URL, app id, uid and token went under one hidden key: only the token is left
        assertEquals("token", PrefsReader.getStoredId());
        // the EventReporter reads the uid's number from there and can't start; nothing reaches the server
        assertThrows(ClassCastException.class, EventReporter::new);
        // A count of zero confirms no upload reached the server.
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void optingOutStopsTheTracker() throws Exception {
        AppTracker.setOptOut(true);
        // Opting out keeps the same instance and sets its enabled field to false.
        assertEquals(false, Statics.get(SdkTracker.class, Statics.get(AppTracker.class, null, "instance"), "enabled"));
    }
}
