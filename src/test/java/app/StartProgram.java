package app;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.kirorogame.hexalink.HLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.GameActivity;

/** Starts the program as Android would, under Robolectric: the manifest's Application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("started application: " + application.getClass().getName());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("started activity: " + activity.getClass().getName() + " (running: " + (GameActivity.getInstance() == activity) + ")");
        System.out.println("app context: " + HLApplication.getAppContext());
        assertNotNull(GameActivity.getInstance());
    }
}
