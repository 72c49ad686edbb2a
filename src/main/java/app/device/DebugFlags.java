package app.device;

/**
 * Holds one global, mutable switch that starts out false.
 */
public class DebugFlags {
    public static boolean enabled = false;
}
