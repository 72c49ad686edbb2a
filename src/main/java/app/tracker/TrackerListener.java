package app.tracker;

import android.app.Activity;

/**
 * Callback interface for ActivityTracker session events.
 */
public interface TrackerListener {

    /**
     * Called when a new tracking session begins: when tracking starts and
     * when an activity resumes while no session is active.
     */
    void onSessionStart();

    /**
     * Called when a tracking session ends (all activities stopped).
     *
     * @param sessionId        unique session identifier
     * @param sessionBeginTime time when the session began
     * @param totalDuration    total session duration in milliseconds
     */
    void onSessionEnd(String sessionId, long sessionBeginTime, long totalDuration);

    /**
     * Called periodically at the configured interval during an active session.
     *
     * @param sessionId        unique session identifier
     * @param sessionBeginTime time when the session began
     * @param startTime        time at the start of this interval
     * @param intervalMillis   duration of this interval in milliseconds
     */
    void onIntervalElapsed(String sessionId, long sessionBeginTime,
                           long startTime, long intervalMillis);

    /**
     * Called when an activity's foreground duration ends (the activity pauses).
     *
     * @param sessionId        unique session identifier
     * @param sessionBeginTime time when the session began
     * @param activityName     fully-qualified class name of the activity
     * @param activityStartTime time when the activity was resumed
     * @param duration         time spent on this activity in milliseconds
     */
    void onActivityDuration(String sessionId, long sessionBeginTime,
                            String activityName, long activityStartTime,
                            long duration);

    /**
     * Called after an activity has been paused and its duration reported.
     */
    void onActivityLeft();

    /**
     * Called when an activity is paused (moved to background).
     *
     * @param activity the activity being paused
     */
    void onActivityPaused(Activity activity);

    /**
     * Called when an activity resumes to the foreground.
     *
     * @param activity the activity being resumed
     */
    void onActivityResumed(Activity activity);
}
