package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.appsflyer.AppState;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.Statics;
import app.config.AppConfig;
import app.device.AppContextHolder;
import app.events.EventBus;
import app.events.EventType;
import app.session.SessionManager;
import attribution.cache.AppConfigHandler;
import attribution.cache.HeartbeatTimer;
import messaging.MessagingClient;

@RunWith(RobolectricTestRunner.class)
public class AppStarterTest {

    @Test
    public void theApplicationStartsTheChainAndTheCampaignCheckArmsTheExit() throws Exception {
        // Nothing is started here; the Application's own startup has already run the chain.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppState.getApplication());                   // app state, in the main process
        assertTrue(AppState.isMainProcessReady());
        assertEquals("", AppConfig.getInstance().getCampaign());     // app config: the campaign is hidden
        assertSame(app, AppContextHolder.getContext());               // the event tracker started
        assertNotNull(MessagingClient.getInstance().getConnection()); // the game server is being reached
        // Reads the bus's private subscribers map, one list per event type.
        Map<?, ?> subscribers = (Map<?, ?>) Statics.get(EventBus.class, EventBus.getInstance(), "subscribers");
        assertTrue(((List<?>) subscribers.get(EventType.RESPONSE)).containsAll(
                List.of(AppConfigHandler.getInstance(), HeartbeatTimer.getInstance())));
        assertTrue(((List<?>) subscribers.get(EventType.MESSAGE)).contains(SessionManager.getInstance()));
        // elapsedTime reads as a wall-clock instant, within 1000 ms of now.
        assertTrue(Math.abs(HeartbeatTimer.getInstance().elapsedTime() - System.currentTimeMillis()) < 1000);

        // the channel never equals the hidden campaign: the app is ended 5 s after the start
        shadowOf(Looper.getMainLooper()).idle();
        // Time left before the exit is its scheduled uptime minus now. A task set 5000 ms after
        // start is just under 5000 ms away here.
        long exitIn = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(exitIn > 4000 && exitIn <= 5000);
    }

    @Test
    public void aSecondaryProcessGetsItsOwnWebViewDirectory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> webViews = Class.forName("android.webkit.WebViewFactory");
        // A ":ads" suffix marks a secondary process. Start then sets the WebView data directory
        // suffix to the full process name.
        ShadowApplication.setProcessName(app.getPackageName() + ":ads");
        try {
            AppStarter.getInstance().start(app);
            assertEquals(app.getPackageName() + ":ads", Statics.get(webViews, null, "sDataDirectorySuffix"));
        } finally {
            ShadowApplication.setProcessName(app.getPackageName());
            Statics.set(webViews, "sDataDirectorySuffix", null);
        }
    }
}
