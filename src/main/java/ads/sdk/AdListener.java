/*
 * Generic load callback receiving either the loaded ad or an AdLoadError.
 */
package ads.sdk;

public interface AdListener<T extends AdLifecycle> {
    void onLoaded(T ad);
    void onError(AdLoadError error);
}
