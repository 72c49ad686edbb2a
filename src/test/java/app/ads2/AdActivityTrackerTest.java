/*
 * Checks that pausing and resuming the game activity under Robolectric reaches three SDK classes,
 * m_2, j_2 and b, whose received lists record the calls. The setup first confirms that the
 * activity is the one AdActivityTracker reports as current. The AppTracker instance is cleared for
 * the test and restored in the finally block, so later tests see it again. The received lists are
 * cleared only after setup, and hooks drops every recorded call that is not a pause or resume.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.appsflyer.b;
import com.appsflyer.j_2;
import com.appsflyer.m_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.Statics;
import app.device.AppTracker;
import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTrackerTest {

    @Test
    public void theGamesPauseAndResumeReachTheSdks() throws Exception {
        Object tracker = Statics.get(AppTracker.class, null, "instance");
        Statics.set(AppTracker.class, "instance", null); // the start's tracker (its thread dies at a hidden key) is left out
        try {
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            assertSame(game.get(), AdActivityTracker.getInstance().getCurrentActivity());
            m_2.received.clear();
            j_2.received.clear();
            b.received.clear();

            game.pause().resume();
            String name = GameActivity.class.getName();
            // m_2 and b record the activity's class name with each hook, while j_2 records only
            // the bare word, so the expected lists differ in shape.
            assertEquals(List.of("pause " + name, "resume " + name), hooks(m_2.received));
            assertEquals(List.of("pause", "resume"), hooks(j_2.received));
            assertEquals(List.of("pause " + name, "resume " + name), hooks(b.received));
        } finally {
            Statics.set(AppTracker.class, "instance", tracker);
        }
    }

    private static List<String> hooks(List<String> calls) { // the session tracker reports to the SDKs too
        List<String> hooks = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith("pause") || call.startsWith("resume")) {
                hooks.add(call);
            }
        }
        return hooks;
    }
}
