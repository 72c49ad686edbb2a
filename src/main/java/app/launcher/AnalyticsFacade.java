/*
 * Single entry point that forwards lifecycle, tracking, settings and reporting calls to one of two
 * sets of backend singletons. The set is chosen on each call by the build flag read in
 * useNewBackend. Most methods are two branches that map the same call onto different classes, and
 * a few branches are identical on both sides. The timing methods funnel through trackEvent, which
 * packs a name, an optional bounded duration and a foreground flag into JSON for AppTracker. Error
 * dialogs are delegated to AlertHelper.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.j_2;
import com.appsflyer.AppState;
import com.appsflyer.m_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adconfig.AdConfigManager;
import app.adconfig.SessionConfigHolder;
import app.adconfig.RemoteConfig;
import app.billing.AppBridge;
import app.device.AppTracker;
import app.events.EventBus;
import app.events.EventKeys;
import app.startup.StartupManager;
import strings.StringDecoder;
import app.session.SessionManager;
import app.tracking.EventManager;
import app.tracking.ServerDataManager;
import app.tracking.SessionTimer;
import app.util.DeviceInfo;
import config.ConfigManager;
import config.ConfigStore;
import messaging.AnalyticsTracker;
import attribution.cache.AppConfigHandler;
import attribution.cache.AttributionCache;
import attribution.cache.HeartbeatTimer;

import org.json.JSONObject;

public class AnalyticsFacade {
    private static final AnalyticsFacade INSTANCE = new AnalyticsFacade();

    /**
     * Set once, when the singleton is created at class load.
     */
    private long startTime;
    /**
     * Starts at zero and is incremented only by trackRetry.
     */
    private int launchCount;

    private AnalyticsFacade() {
        startTime = System.currentTimeMillis();
        launchCount = 0;
    }

    /**
     * Builds one JSON event in which the name is always present, the duration only within the
     * range checked below, and the foreground key only when true. Any JSON or tracker exception is
     * printed and dropped, so callers never see it.
     */
    private void trackEvent(String event, long duration, boolean foreground) {
        try {

            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, ""), event);

            // durations are only reported when positive and below two minutes
            if (duration > 0 && duration < 2 * 60 * 1000) {
                // For example, 90000 is kept, while 120000 (the bound itself) and the -1 passed by
                // trackDefaultEvents are left out.
                obj.put(StringDecoder.decode(new byte[]{}, ""), duration);
            }

            if (foreground) {
                obj.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            AppTracker.trackJson(StringDecoder.decode(new byte[]{}, ""), obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isForeground() {
        return AppState.isForeground();
    }

    public static AnalyticsFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Both branches publish ACTIVITY_START and make the same three SDK calls, and they differ only
     * in which tracker receives the activity.
     */
    public void onActivityStart(@NonNull Activity activity) {
        if (useNewBackend()) {
            EventBus.getInstance().publish(EventKeys.ACTIVITY_START, null);
            m_2.a(activity);
            j_2.e();
            com.appsflyer.b.b(activity);
            AttributionCache.getInstance().onActivityPaused(activity);
        } else {
            EventBus.getInstance().publish(EventKeys.ACTIVITY_START, null);
            m_2.a(activity);
            j_2.e();
            com.appsflyer.b.b(activity);
            EventManager.getInstance().onActivityPaused(activity);
        }
    }

    /**
     * The id goes to AttributionCache.sendOnce or EventManager.reportId, depending on the backend
     * flag.
     */
    public void setUserId(String userId) {
        if (useNewBackend()) {
            AttributionCache.getInstance().sendOnce(userId);
        } else {
            EventManager.getInstance().reportId(userId);
        }
    }

    /**
     * Only the new-backend branch binds the activity through AppBridge; the other calls match
     * apart from the tracker that receives the activity.
     */
    public void onActivityStop(@NonNull Activity activity) {
        if (useNewBackend()) {
            EventBus.getInstance().publish(EventKeys.ACTIVITY_STOP, null);
            m_2.b(activity);
            j_2.f();
            AppBridge.bindActivity(activity);
            com.appsflyer.b.c(activity);
            AttributionCache.getInstance().onActivityStarted(activity);
        } else {
            EventBus.getInstance().publish(EventKeys.ACTIVITY_STOP, null);
            m_2.b(activity);
            j_2.f();
            com.appsflyer.b.c(activity);
            EventManager.getInstance().onActivityResumed(activity);
        }
    }

    public void stopSession() {
        if (useNewBackend()) {
            AdConfigManager.getInstance().reportStatus();
        } else {
            ConfigManager.getInstance().requestConfig();
        }
    }

    public void sendScreen(String activityName) {
        if (useNewBackend()) {
            AppConfigHandler.getInstance().reportDeviceDetail(activityName);
        } else {
            ServerDataManager.getInstance().onDataReceived(activityName);
        }
    }

    /**
     * Returns a stored JSON string from the selected config holder; nothing is computed here.
     */
    public String getUserId() {
        if (useNewBackend()) {
            return SessionConfigHolder.getInstance().getExtraJson();
        } else {
            return ConfigStore.getInstance().getResponseJson();
        }
    }

    /**
     * The duration is AppState's time since start, so once two minutes have passed trackEvent
     * sends the event without it.
     */
    public void trackFrameStart() {
        long duration = AppState.elapsedSinceStart();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), duration, isForeground());
    }

    public boolean isReady() {
        if (useNewBackend()) {
            return AdConfigManager.getInstance().isAdEnabled();
        } else {
            return ConfigManager.getInstance().isEnabled();
        }
    }

    public String getSessionId() {
        if (useNewBackend()) {
            return AdConfigManager.getInstance().getSessionId();
        } else {
            return ConfigManager.getInstance().getUserId();
        }
    }

    public float getProgress() {
        if (useNewBackend()) {
            return AdConfigManager.getInstance().getThreshold();
        } else {
            return ConfigManager.getInstance().getSampleRate();
        }
    }

    public boolean isSubscribed() {
        if (useNewBackend()) {
            return AttributionCache.getInstance().isEnabled();
        } else {
            return EventManager.getInstance().isTrackingEnabled();
        }
    }

    /**
     * Passing -1 as the duration sends both events without a duration field, and both share one
     * foreground reading.
     */
    public void trackDefaultEvents() {
        boolean foreground = isForeground();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), -1, foreground);
        trackEvent(StringDecoder.decode(new byte[]{}, ""), -1, foreground);

    }

    public void trackFrameEnd() {
        long duration = AppState.elapsedSinceStart();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), duration, isForeground());
    }

    /**
     * The counter is bumped before the event is built, but its value is not placed in the payload.
     */
    public void trackRetry() {
        launchCount++;
        long duration = AppState.elapsedSinceStart();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), duration, isForeground());
    }

    /**
     * Both branches publish the same connectivity boolean on the event bus.
     */
    public void trackNetworkState() {

        if (useNewBackend()) {
            EventBus.getInstance().publish(EventKeys.NETWORK_STATE, DeviceInfo.isNetworkConnected(AppState.getApplication()));
        } else {
            EventBus.getInstance().publish(EventKeys.NETWORK_STATE, DeviceInfo.isNetworkConnected(AppState.getApplication()));
        }
    }


    public float getRatio() {
        if (useNewBackend()) {
            return RemoteConfig.getInstance().getSampleRate();
        } else {
            return config.RemoteConfig.getInstance().getThreshold();
        }
    }

    public void trackAppEnd() {
        long duration = AppState.elapsedSinceStart();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), duration, isForeground());
    }

    public void flush() {
        if (useNewBackend()) {
            SessionManager.getInstance().flush();
        } else {
            AnalyticsTracker.getInstance().flush();
        }
    }

    /**
     * The flag is read on every call, so each method picks its backend at call time rather than
     * once at startup.
     */
    public boolean useNewBackend() {
        return com.appsflyer.BuildFlags.useNewBackend();
    }

    /**
     * Forwards with an empty value; on the new backend only the message string reaches
     * AppBridge.launch.
     */
    public void logMessage(String message) {
        setUserProperty(message, "");
    }

    public void trackAppResume() {
        long duration = AppState.elapsedSinceStart();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), duration, isForeground());
    }

    public void initialize(Application application) {
        StartupManager.getInstance().init(application);
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (useNewBackend()) {
            AttributionCache.getInstance().onActivityStopped(activity);
        } else {
            EventManager.getInstance().onActivityStopped(activity);
        }
    }

    public void attachActivity(@NonNull Activity activity) {
        if (useNewBackend()) {
            AppBridge.startSession(activity);
        } else {
            AppBridge.startSession(activity);
        }
    }

    /**
     * The new backend initializes without an extra argument, while the old one passes a decoded
     * string to initSdk.
     */
    public void startTracking(Application application) {
        if (useNewBackend()) {
            AppTracker.init(application);
        } else {
            AppTracker.initSdk(application, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * This method does nothing.
     */
    public void clearState() {

    }


    public String getCampaign() {
        if (useNewBackend()) {
            return SessionConfigHolder.getInstance().getAppId();
        } else {
            return ConfigStore.getInstance().getAppId();
        }
    }

    public void setEventIds(List<Integer> props) {
        if (useNewBackend()) {
            AppConfigHandler.getInstance().reportIds(props);
        } else {
            ServerDataManager.getInstance().fetchProducts(props);
        }
    }

    public long getTotalTime() {
        if (useNewBackend()) {
            return HeartbeatTimer.getInstance().elapsedTime();
        } else {
            return SessionTimer.getInstance().getElapsed();
        }
    }

    public boolean isFeatureEnabled(String key) {
        if (useNewBackend()) {
            return RemoteConfig.getInstance().isFlagEnabled(key);
        } else {
            return config.RemoteConfig.getInstance().getBoolean(key);
        }
    }

    /**
     * The map always holds key and holds value only when it is non-empty, and sendEventMap then
     * chooses the backend. Both branches here build the same map.
     */
    public void recordEvent(int eventCode, String key, String value) {


        if (useNewBackend()) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, ""), key);
            if (!TextUtils.isEmpty(value)) {
                map.put(StringDecoder.decode(new byte[]{}, ""), value);
            }
            sendEventMap(eventCode, map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, ""), key);
            if (!TextUtils.isEmpty(value)) {
                map.put(StringDecoder.decode(new byte[]{}, ""), value);
            }
            sendEventMap(eventCode, map);
        }
    }

    public void resetSession() {
        if (useNewBackend()) {
            AppConfigHandler.getInstance().reportDevice();
        } else {
            ServerDataManager.getInstance().reset();
        }
    }

    public void setChannel(String channel) {
        if (useNewBackend()) {
            AppConfigHandler.getInstance().parseCampaigns(channel);
        } else {
            ServerDataManager.getInstance().refresh(channel);
        }
    }

    public void setUserProperty(String key, String value) {
        if (useNewBackend()) {
            AppBridge.launch(key);
        } else {
            EventManager.getInstance().trackEvent(key, value);
        }
    }

    public void sendEventMap(int eventId, Map<String, String> props) {
        if (useNewBackend()) {
            AppConfigHandler.getInstance().reportMetric(eventId, props);
        } else {
            ServerDataManager.getInstance().requestWithParams(eventId, props);
        }
    }

    public void sendEventValue(int eventId, String value) {
        if (useNewBackend()) {
            AppConfigHandler.getInstance().reportMetric(eventId, value);
        } else {
            ServerDataManager.getInstance().requestWithValue(eventId, value);
        }
    }

    /**
     * This is a pass-through, and all gating (tracker started, earlier cancel, dialog already
     * visible) happens in AlertHelper.showAlert.
     */
    public void showErrorDialog(String message, boolean exitApp, String deepLink, String url) {
        AlertHelper.getInstance().showAlert(message, exitApp, deepLink, url);
    }

    /**
     * Each setting getter hands the caller's default straight to the selected RemoteConfig class.
     */
    public boolean getBooleanSetting(String key, boolean defaultValue) {
        if (useNewBackend()) {
            return RemoteConfig.getInstance().getBooleanFlag(key, defaultValue);
        } else {
            return config.RemoteConfig.getInstance().getBooleanOrDefault(key, defaultValue);
        }
    }

    public float getFloatSetting(String key, float defaultValue) {
        if (useNewBackend()) {
            return RemoteConfig.getInstance().getFloatFlag(key, defaultValue);
        } else {
            return config.RemoteConfig.getInstance().getFloat(key, defaultValue);
        }
    }

    public String getStringSetting(String key, String defaultValue) {
        if (useNewBackend()) {
            return RemoteConfig.getInstance().getStringFlag(key, defaultValue);
        } else {
            return config.RemoteConfig.getInstance().getString(key, defaultValue);
        }
    }

    /**
     * The raw JSON string is handed to the selected RemoteConfig class for storage without being
     * parsed here.
     */
    public void applyJsonConfig(String json) {
        if (useNewBackend()) {
            RemoteConfig.getInstance().persistConfig(json);
        } else {
            config.RemoteConfig.getInstance().saveConfigJson(json);
        }
    }

    /**
     * Sets the same value that getSessionId reads back on each backend.
     */
    public void updateValue(String value) {
        if (useNewBackend()) {
            AdConfigManager.getInstance().setSessionId(value);
        } else {
            ConfigManager.getInstance().setUserId(value);
        }
    }

    /**
     * This method does nothing.
     */
    public void releaseResources() {

    }
}
