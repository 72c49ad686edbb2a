/*
 * Checks that Robolectric creates the manifest's application as an HLApplication, which
 * getAppContext returns. It also checks that a GameActivity taken through setup registers itself
 * as GameActivity.getInstance.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kirorogame.hexalink.HLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestStartsApplicationAndLauncherActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HLApplication);
        assertSame(RuntimeEnvironment.getApplication(), HLApplication.getAppContext());
        // setup drives the activity through create, start and resume.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, GameActivity.getInstance());
    }
}
