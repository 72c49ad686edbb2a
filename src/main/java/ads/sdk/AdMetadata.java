/*
 * Read-only accessors describing the app, device, user privacy settings and ad request. They cover
 * identifiers, screen size, locale, targeting keywords and blocked categories, network details,
 * and extra request data as a JSONObject.
 */
package ads.sdk;

import java.util.List;

import org.json.JSONObject;

public interface AdMetadata {

    String getAppId();
    String getAppName();
    String getBundleId();
    String getPublisherId();
    String getDeviceId();
    int getWidth();
    int getHeight();
    String getLanguage();
    String getCategory();
    List<String> getKeywords();
    boolean isLimitAdTracking();
    /**
     * Boxed, unlike isLimitAdTracking, so an implementation can return null here.
     */
    Boolean getPrivacyConsent();
    com.fyber.inneractive.sdk.f.c0.r_2 getAdUnit(String adUnitId);
    com.fyber.inneractive.sdk.h.g_2 getRenderer(String rendererId);

    int getAdType();
    List<Integer> getAdIds();
    List<Integer> getSizes();
    JSONObject getExtras();

    String getCountry();
    String getIp();
    String getUserAgent();
    String getCarrier();
    List<String> getBlockedCategories();
    String getSessionId();
    String getOsVersion();
    String getDeviceModel();
}
