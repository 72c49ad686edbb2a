package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** The app's state: application, main handler, current activity, foreground flag, time since start. */
public class l_2 {
    public static boolean b;

    private static Application application;
    private static Handler handler;
    private static Activity activity;
    private static boolean mainProcessReady;
    private static long startTime;
    private static com.facebook.appevents.h_2 logger;

    public static void a(Application app) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
        startTime = SystemClock.elapsedRealtime();
    }

    public static void b(Application app) {
        mainProcessReady = true;
    }

    public static void a(Activity current) {
        activity = current;
    }

    public static boolean b() {
        return b;
    }

    public static long a() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static Application f() {
        return application;
    }

    public static Handler g() {
        return handler;
    }

    public static boolean h() {
        return mainProcessReady;
    }

    public static Activity i() {
        return activity;
    }

    /** The app-events logger of the application; null before the application is set. */
    public static com.facebook.appevents.h_2 d() {
        if (logger == null && application != null) {
            logger = new com.facebook.appevents.h_2(application);
        }
        return logger;
    }
}
