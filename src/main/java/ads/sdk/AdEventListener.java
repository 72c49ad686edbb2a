/*
 * Callbacks an ad reports while shown: display, error, click and close.
 */
package ads.sdk;

public interface AdEventListener {
    void onAdShown();
    void onAdError(AdError error);
    void onClick();
    void onClose();
}
