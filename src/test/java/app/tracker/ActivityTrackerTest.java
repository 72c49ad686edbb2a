package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.Statics;
import app.device.AppContextHolder;
import app.device.AppTracker;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.tracker") // its wall clock reads go to Robolectric's clock too
public class ActivityTrackerTest {
    private final List<String> calls = new ArrayList<>();
    private String sessionId;
    private long interval;

    /**
     * Moves Robolectric's clock forward and runs the main-looper tasks due within that span.
     */
    private void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void sessionStartIntervalOnPauseAndSameSessionOnQuickReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the attached flag so start registers its callbacks again.
        Statics.set(ActivityTracker.class, "attached", false);
        Statics.set(AppTracker.class, "instance", null); // the start's tracker (its thread dies at a hidden key) is left out
        AppContextHolder.setContext(app); // as AppTracker.initSdk does before it starts the tracker
        new ActivityTracker().start(app, new TrackerListener() {
            @Override
            public void onSessionStart() {
                calls.add("start");
            }

            @Override
            public void onSessionEnd(String id, long begin, long total) {
                calls.add("end");
            }

            @Override
            public void onIntervalElapsed(String id, long begin, long start, long interval) {
                calls.add("interval");
                // Keeps the latest interval and session id for the checks after each pause.
                ActivityTrackerTest.this.interval = interval;
                sessionId = id;
            }

            @Override
            public void onActivityDuration(String id, long begin, String name, long start, long duration) {
            }

            @Override
            public void onActivityLeft() {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }
        });
        // The app's start ends the app 5 s after it (the campaign check), so the 30 s interval and a return
        // after a long absence are past what runs: pausing reports the interval so far.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // One second in the foreground before pausing, so the reported interval falls in [1000,
        // 1500).
        advance(Duration.ofSeconds(1));
        activity.pause().stop();
        assertEquals(List.of("start", "interval", "end"), calls);
        assertTrue(interval >= 1000 && interval < 1500);
        String first = sessionId;

        // A 500 ms absence counts as a quick return: the session id stays the same, and the
        // interval counts only from the resume.
        advance(Duration.ofMillis(500));
        activity.restart().resume();
        advance(Duration.ofMillis(500));
        activity.pause().stop();
        // Entries 3 to 5 are the second round, with the same three calls in the same order, start
        // included.
        assertEquals(List.of("start", "interval", "end"), calls.subList(3, 6));
        assertTrue(interval >= 500 && interval < 1000);
        assertEquals(first, sessionId);
    }
}
