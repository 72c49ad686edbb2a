package transport;

/** A specialised {@link Platform}; none of its kind is in this build, so {@link Platform} keeps its defaults. */
final class InterstitialManager {
    private InterstitialManager() {
    }

    static Platform tryCreate() {
        // Always returns null, so callers must handle a missing platform.
        return null;
    }
}
