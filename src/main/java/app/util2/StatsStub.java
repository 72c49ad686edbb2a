/*
 * Lifecycle, login, tracking and flush hooks that callers may invoke at any point. None holds
 * state or returns a value, so no call order is required.
 */
package app.util2;

import android.app.Application;

// No-op analytics hooks.
public class StatsStub {

    public static void onAppStart() {
    }

    /**
     * The application, key and value are ignored, so no other call depends on this one running
     * first.
     */
    public static void initSdk(Application application, String key, String value) {
    }

    public static void trackStart(String eventName) {
    }

    public static void onAppStop() {
    }

    public static void trackPause(String eventName) {
    }

    public static void onResume() {
    }

    public static void trackResume(String eventName) {
    }

    public static void onPause() {
    }

    public static void trackStop(String eventName) {
    }

    public static void onLogin() {
    }

    public static void trackLogin(String eventName) {
    }

    public static void onLogout() {
    }

    public static void trackLogout(String eventName) {
    }

    public static void flush() {
    }

    public static void clearCache() {
    }

    public static void release() {
    }

}
