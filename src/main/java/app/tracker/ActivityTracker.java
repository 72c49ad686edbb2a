package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.device.AppContextHolder;
import app.device.AppTracker;
import app.http.NetworkReporter;
import app.util.AppUtils;
import strings.StringDecoder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tracks activity foreground/background lifecycle for an Android app.
 *
 * <h3>Session model</h3>
 * A "session" spans from the moment tracking starts (or an activity resumes
 * while no session is active) until all activities have gone to the
 * background. While a session is open, the tracker periodically reports the
 * elapsed duration via {@link TrackerListener#onIntervalElapsed}.
 * The interval defaults to 30 s.
 *
 * <h3>Usage</h3>
 * <pre>{@code
 * ActivityTracker tracker = new ActivityTracker();
 * tracker.start(context, listener);
 * }</pre>
 */
public class ActivityTracker {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    /** Log tag, decoded via {@link StringDecoder}. */
    private final String logTag = StringDecoder.decode(new byte[]{}, "");

    /** Reporting interval in seconds by default. */
    private static final long DEFAULT_REPORT_INTERVAL_SECONDS = 30;

    /** How far past the end of an interval we tolerate before starting a new session. */
    private static final long SESSION_TIMEOUT_BUFFER_SECONDS = 10;

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    /** Verbose logging; enabled for debuggable builds. */
    private boolean verboseLoggingEnabled = false;

    /** Whether a session is currently in progress. */
    private boolean sessionActive = true;

    /** Whether the next session reset generates a new session id. */
    private boolean pendingNewSession = true;

    private boolean enabled = false;

    private boolean clockInitialized = false;

    /** Time at which the current session segment started (ms). */
    private long sessionStartOffset = 0;

    /** {@link SystemClock#elapsedRealtime()} captured at the last {@link #resetClock()}. */
    private long elapsedBaseTime = SystemClock.elapsedRealtime();

    /** Reference wall clock at the time of last {@link #resetClock()}. */
    private long wallClockBase = System.currentTimeMillis();

    private Activity activeActivity = null;

    /** Whether a tracker instance is already attached to the process. */
    private static boolean attached = false;

    /** Activity stack; the last element is the top. */
    private List<Activity> registeredActivities = null;

    /** Number of activities currently in a started state. */
    private int startedActivityCount = 0;

    /** Current session id. */
    private String sessionId = StringDecoder.decode(new byte[]{}, "");

    /** Start time of the current session. */
    private long sessionStartTime = 0;

    /** Random number generator -- used for session ID generation. */
    private final Random random = new Random();

    /** Time of the last interval report. */
    private long lastReportTime = 0;

    /** Reporting interval in seconds. */
    private long reportIntervalSeconds = DEFAULT_REPORT_INTERVAL_SECONDS;

    /**
     * Map of activity class-name to the time at which it was resumed.
     * Entries are removed once the activity pauses.
     */
    private final Map<String, Long> activityResumeTimes = new LinkedHashMap<>();

    /** Callback target, set in {@link #start}. */
    private TrackerListener listener;

    /** Broadcast receiver registered in {@link #start}. */
    private ActionReceiver receiver;

    /** Periodic report task. */
    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (!sessionActive) return;
            reportInterval();
        }
    };

    // -------------------------------------------------------------------------
    // Inner receiver
    // -------------------------------------------------------------------------

    private class ActionReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
            } else if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                if (sessionActive) {
                    reportInterval();
                }
                sessionActive = false;
            } else if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {
            }
        }
    }

    // -------------------------------------------------------------------------
    // Session lifecycle
    // -------------------------------------------------------------------------

    /**
     * Starts a tracking session. Emits {@link TrackerListener#onSessionStart}
     * and enters the report loop.
     */
    private void beginSession() {
        String sessionTag = StringDecoder.decode(new byte[]{}, "");
        logDebug(sessionTag + sessionStartOffset);
        if (listener != null) listener.onSessionStart();
        resetSession();
    }

    /**
     * If more than the interval plus a buffer has passed since the last
     * report, start a new session. Called on every activity resume.
     */
    private void checkSessionTimeout() {
        long openTime = elapsedTime() - lastReportTime;
        if (openTime > (reportIntervalSeconds + SESSION_TIMEOUT_BUFFER_SECONDS) * 1000L) {
            // Session has been idle too long -- new session
            pendingNewSession = true;
            resetSession();
        }
    }

    /**
     * Start a fresh session. Resets the report loop and generates a new session
     * ID if needed.
     */
    private void resetSession() {
        sessionStartOffset = elapsedTime();
        // Re-seed for session ID
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (pendingNewSession) {
            sessionId = "" + sessionStartOffset + random.nextInt(1000);
            sessionStartTime = sessionStartOffset;
        }
        lastReportTime = sessionStartOffset;
        sessionActive = true;
        rescheduleReport();
    }

    /**
     * Compute the current time: the wall clock captured at the last
     * {@link #resetClock()} advanced by the elapsed realtime since then.
     */
    private long elapsedTime() {
        return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBaseTime);
    }

    /**
     * Capture new clock bases.
     */
    private void resetClock() {
        elapsedBaseTime = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
    }

    /**
     * Start tracking. Only the first call per process takes effect.
     *
     * @param context         any context (will be unwrapped to Application)
     * @param trackerListener callback that receives all session events
     */
    public void start(Context context, TrackerListener trackerListener) {
        if (attached) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        resetClock();

        // Register for broadcast actions
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.getApplicationContext().registerReceiver(receiver, filter);

        Application app = (Application) context.getApplicationContext();
        verboseLoggingEnabled = isDebuggable(context);
        if (registeredActivities != null) registeredActivities.clear();
        registeredActivities = new LinkedList<>();
        listener = trackerListener;

        beginSession();
        registerLifecycle(app);
        AppContextHolder.getMainHandler().postDelayed(reportTask, reportIntervalSeconds * 1000L);
        attached = true;
    }

    // -------------------------------------------------------------------------
    // Report
    // -------------------------------------------------------------------------

    /**
     * Emit the periodic interval report. Called by the report timer.
     */
    private void reportInterval() {
        StringDecoder.decode(new byte[]{}, "");
        try {
            long now = elapsedTime();
            if (listener != null) {
                long interval = now - lastReportTime;
                listener.onIntervalElapsed(sessionId, sessionStartTime, lastReportTime, interval);
                lastReportTime = now;
                String sessionString = StringDecoder.decode(new byte[]{}, "") + interval;
            }
        } catch (Exception e) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        rescheduleReport();
    }

    /**
     * Reschedule {@link #reportTask} with the current interval.
     */
    private void rescheduleReport() {
        try {
            AppContextHolder.getMainHandler().removeCallbacks(reportTask);
        } catch (Exception ignored) {
        }
        try {
            AppContextHolder.getMainHandler().postDelayed(reportTask, reportIntervalSeconds * 1000L);
        } catch (Exception ignored) {
        }
    }

    // -------------------------------------------------------------------------
    // Activity lifecycle callbacks
    // -------------------------------------------------------------------------

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                logDebug(StringDecoder.decode(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    if (listener != null) listener.onActivityPaused(activity);
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                    // Store the current time
                    AppUtils.putLong(AppContextHolder.getContext(),
                            StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {
                }
                String className = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "")
                        + className);

                endActivity(className);
                if (listener != null) listener.onActivityLeft();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    if (listener != null) listener.onActivityResumed(activity);
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    // Time since the stored timestamp
                    long resumeTime = AppUtils.getLong(AppContextHolder.getContext(),
                            StringDecoder.decode(new byte[]{}, ""), 0L);
                    long now = System.currentTimeMillis();
                    long diff = now - resumeTime;
                    StringDecoder.decode(new byte[]{}, "");
                    String diffMessage = StringDecoder.decode(new byte[]{}, "") + diff;

                    // More than 30 s since the stored timestamp: the next session
                    // reset starts a new session
                    pendingNewSession = false;
                    if (diff > 30000L) {
                        AppTracker.trackEventMapChecked(StringDecoder.decode(new byte[]{}, ""), null, true, false);
                        // Write a fresh timestamp
                        String key2 = StringDecoder.decode(new byte[]{}, "");
                        AppUtils.putLong(AppContextHolder.getContext(), key2, System.currentTimeMillis());
                        try {
                            String key3 = StringDecoder.decode(new byte[]{}, "");
                            NetworkReporter.logWarning(AppContextHolder.getContext(), key3);
                            StringDecoder.decode(new byte[]{}, "");
                            StringDecoder.decode(new byte[]{}, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pendingNewSession = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String className2 = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "")
                        + className2);
                activityResumeTimes.put(className2, elapsedTime());

                // This is the transition-point for starting a session
                if (!sessionActive) {
                    beginSession();
                }
                checkSessionTimeout();
                if (startedActivityCount < 0) {
                    startedActivityCount = 0;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Count started activities
                String className = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "")
                        + className);
                ++startedActivityCount;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The last activity went background -> end the session
                String className = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "")
                        + className);
                --startedActivityCount;
                if (startedActivityCount == 0) {
                    endSession(StringDecoder.decode(new byte[]{}, ""));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    private void unregisterLifecycle(Application app) {
    }

    private void reset() {
    }

    // -------------------------------------------------------------------------
    // Session end / duration tracking
    // -------------------------------------------------------------------------

    /**
     * Compute how long the activity has been in the foreground, remove it from
     * the resume-time map, emit the activity duration and report the interval.
     */
    private void endActivity(String className) {
        try {
            if (!TextUtils.isEmpty(className)) {
                long resumeStart = activityResumeTimes.remove(className);
                long nowStart = elapsedTime();
                if (listener != null) {
                    notifyActivityDuration(sessionId, sessionStartTime, className,
                            resumeStart, nowStart - resumeStart);
                }
            }
        } catch (Exception e) {
        }
        reportInterval();
    }

    /**
     * End the current session and notify with the total duration.
     */
    private void endSession(String label) {
        if (!sessionActive) return;
        long now = elapsedTime();
        if (listener != null) {
            long totalDuration = now - sessionStartOffset;
            logDebug(StringDecoder.decode(new byte[]{}, "") + label
                    + StringDecoder.decode(new byte[]{}, "") + totalDuration);
            listener.onSessionEnd(sessionId, sessionStartTime, totalDuration);
        }
        sessionActive = false;
    }

    /**
     * Emit the activity-duration event.
     */
    private void notifyActivityDuration(String sessionId, long sessionStart, String className,
                                        long activityStart, long duration) {
        if (!sessionActive) return;
        listener.onActivityDuration(sessionId, sessionStart, className, activityStart, duration);
    }

    // -------------------------------------------------------------------------
    // Activity utilities
    // -------------------------------------------------------------------------

    /**
     * Return the activity currently at the top of the stack, or null.
     */
    private Activity currentActivity() {
        if (registeredActivities != null && registeredActivities.size() > 0) {
            return registeredActivities.get(registeredActivities.size() - 1);
        }
        return null;
    }

    /**
     * @return true if the {@code debuggable} flag is set in the app manifest.
     */
    private boolean isDebuggable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Removes the activity from the stack.
     *
     * @return true if the activity was in the stack
     */
    private boolean removeActivity(Activity activity) {
        if (registeredActivities == null || registeredActivities.size() <= 0) return false;
        return registeredActivities.remove(activity);
    }

    // -------------------------------------------------------------------------
    // Logging
    // -------------------------------------------------------------------------

    private void logDebug(String message) {
        if (!verboseLoggingEnabled) return;
    }
}
