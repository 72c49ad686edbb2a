package tls;

/** A specialised {@link Platform}; none of its kind is in this build, so {@link Platform} keeps its defaults. */
class InterstitialManager extends Platform {
    static InterstitialManager tryCreate() {
        // Always returns null, never an instance, though this class extends Platform.
        return null;
    }
}
