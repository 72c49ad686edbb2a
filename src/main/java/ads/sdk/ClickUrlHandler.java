/*
 * Single callback receiving a URL string, passed to AdSdk.buildClickUrl.
 */
package ads.sdk;

public interface ClickUrlHandler {
    void handleUrl(String url);
}
