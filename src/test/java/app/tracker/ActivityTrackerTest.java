package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.tracker") // its wall clock reads go to Robolectric's clock too
public class ActivityTrackerTest {
    private final List<String> calls = new ArrayList<>();
    private String sessionId;

    private void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void sessionStartIntervalAndNewSessionAfterLongAbsence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Statics.set(ActivityTracker.class, "attached", false);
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
                calls.add("interval " + interval);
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
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        advance(Duration.ofSeconds(30));
        assertEquals(List.of("start", "interval 30000"), calls);
        String first = sessionId;

        activity.pause().stop();
        assertEquals("end", calls.get(calls.size() - 1));
        advance(Duration.ofSeconds(20));
        activity.restart().resume();
        advance(Duration.ofSeconds(30));
        assertEquals(List.of("start", "interval 30000"), calls.subList(calls.size() - 2, calls.size()));
        assertEquals(first, sessionId);

        activity.pause().stop();
        advance(Duration.ofMinutes(5));
        activity.restart().resume();
        advance(Duration.ofSeconds(30));
        assertEquals(List.of("end", "start", "interval 30000"), calls.subList(calls.size() - 3, calls.size()));
        assertNotEquals(first, sessionId);
    }
}
