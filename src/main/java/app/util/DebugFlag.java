package app.util;

import app.device.DebugFlags;

/** The debug-log switch that AppTracker.setLogEnabled sets. */
public class DebugFlag {

    /**
     * Stores into DebugFlags.enabled, so this class and any other reader of that field share one
     * value.
     */
    public static void setEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }

    public static boolean isEnabled() {
        return DebugFlags.enabled;
    }
}
