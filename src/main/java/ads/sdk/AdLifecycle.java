/*
 * Common contract for ad objects: one load call and one destroy call.
 */
package ads.sdk;

public interface AdLifecycle {
    void load();
    void destroy();
}
