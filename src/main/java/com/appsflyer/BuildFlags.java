/*
 * Every method returns a fixed value, so callers branch without any runtime lookup. Seven feature
 * switches return true, g returns false, and appName returns a constant string.
 */
package com.appsflyer;

/** Build flags: constants fixed when the app is built. */
public class BuildFlags {

    public static boolean revenueEventsEnabled() {
        return true;
    }

    public static String appName() {
        return "";
    }

    public static boolean ironSourceEnabled() {
        return true;
    }

    public static boolean appEventsRevenueEnabled() {
        return true;
    }

    public static boolean netOptEnabled() {
        return true;
    }

    public static boolean g() {
        return false;
    }

    public static boolean useNewBackend() {
        return true;
    }

    public static boolean useStoredConfig() {
        return true;
    }

    public static boolean miscMediationEnabled() {
        return true;
    }
}
