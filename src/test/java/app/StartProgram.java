/*
 * Boots the app under Robolectric as the manifest declares and prints what startup set up. The
 * output covers the application's class and state, the config, the analytics choice and the
 * game-server connection. It also covers the launched activity, its hooks and three received
 * lists. The only assertion is that GameActivity has a running instance, so the test serves mainly
 * to show the startup state in its output.
 */
package app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.appsflyer.b;
import com.appsflyer.j_2;
import com.appsflyer.AppState;
import com.appsflyer.m_2;
import com.kirorogame.hexalink.HLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.AdActivityTracker;
import app.config.AppConfig;
import app.device.AppContextHolder;
import app.launcher.AnalyticsFacade;
import app.util2.GameActivity;
import messaging.MessagingClient;

/** Starts the program as Android would, under Robolectric: the manifest's Application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("started application: " + application.getClass().getName());
        // Compares by identity, so true means AppState holds this very Application object.
        System.out.println("app state set up (main process): " + (AppState.getApplication() == application) + " " + AppState.isMainProcessReady());
        System.out.println("app config: campaign '" + AppConfig.getInstance().getCampaign() + "', data " + AppConfig.getInstance().getData());
        System.out.println("analytics backend: " + (AnalyticsFacade.getInstance().useNewBackend() ? "new" : "old")
                + ", event tracker started: " + (AppContextHolder.getContext() == application));
        System.out.println("game-server connection: " + MessagingClient.getInstance().getConnection()
                + " to '" + MessagingClient.serverUrl + "'");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("started activity: " + activity.getClass().getName() + " (running: " + (GameActivity.getInstance() == activity)
                + ", ad hooks: " + (AdActivityTracker.getInstance().getCurrentActivity() == activity) + ")");
        System.out.println("app context: " + HLApplication.getAppContext());
        System.out.println("attribution SDK got: " + j_2.received);
        System.out.println("analytics SDK got: " + m_2.received);
        System.out.println("ad SDK got: " + b.received);
        // Runs every main-looper task that is already due, so the next scheduled task is a delayed
        // one still waiting.
        shadowOf(Looper.getMainLooper()).idle();
        // Its scheduled time minus the current uptime gives the remaining delay in milliseconds.
        System.out.println("next main-looper task (the campaign check's exit) in "
                + (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis()) + " ms");
        assertNotNull(GameActivity.getInstance());
    }
}
