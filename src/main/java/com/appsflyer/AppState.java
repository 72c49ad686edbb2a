/*
 * Holds process-wide state in static fields. init stores the application, a main-looper handler
 * and the start time, and must run before getApplication, getHandler, elapsedSinceStart or the
 * logger give useful values. The foreground flag, the ready flag and the current activity are set
 * through separate calls or directly.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** The app's state: application, main handler, current activity, foreground flag, time since start. */
public class AppState {
    /**
     * Public and written directly by other code; isForeground only reads it.
     */
    public static boolean foreground;

    private static Application application;
    private static Handler handler;
    private static Activity activity;
    private static boolean mainProcessReady;
    private static long startTime;
    private static com.facebook.appevents.h_2 logger;

    public static void init(Application app) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
        startTime = SystemClock.elapsedRealtime();
    }

    public static void markMainProcessReady(Application app) {
        // Sets the ready flag; nothing here sets it back to false.
        mainProcessReady = true;
    }

    public static void setCurrentActivity(Activity current) {
        activity = current;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static long elapsedSinceStart() {
        // Milliseconds since init, on a clock that keeps counting through deep sleep. Before init,
        // startTime is 0, so the result is the time since boot.
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static Application getApplication() {
        return application;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isMainProcessReady() {
        return mainProcessReady;
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    /** The app-events logger of the application; null before the application is set. */
    public static com.facebook.appevents.h_2 getAppEventsLogger() {
        // Built on the first call after init and reused afterwards. Before init this stays null.
        if (logger == null && application != null) {
            logger = new com.facebook.appevents.h_2(application);
        }
        return logger;
    }
}
