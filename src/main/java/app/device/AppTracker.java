/*
 * Static entry point that turns app analytics calls into events and passes them to one shared
 * LifecycleListener, which is chosen once by initSdk. Most public track methods check that the
 * listener exists and that the event name is not empty. They then wrap the data in a BaseEvent
 * subtype and hand it to dispatchEvent, which calls the listener's enqueue with a flag that asks
 * for an immediate flush. initSdk must run first: it stores the key and the start time, registers
 * lifecycle callbacks through ActivityTracker, picks SdkTracker or EventReporter, and queues the
 * startup events. The server URL and attribution setters save their values through AppUtils on the
 * main handler and then flush the listener.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.tracker.ActivityTracker;
import app.tracker.TrackerListener;
import events.BaseEvent;
import events.CountEvent;
import events.CustomEvent;
import events.JsonEvent;
import events.LaunchEvent;
import events.MapEvent;
import events.PurchaseEvent;
import events.RevenueEvent;
import events.StringEvent;
import events.ValueEvent;
import filter.EventFilter;
import app.http.NetworkReporter;
import app.util.AppUtils;
import strings.StringDecoder;

import org.json.JSONObject;

public class AppTracker {


    /**
     * Shared listener that receives every queued event; it stays null until initSdk assigns it,
     * and the methods that use it check for null first and log instead of throwing.
     */
    private static LifecycleListener instance;
    private static String logTag = StringDecoder.decode(new byte[]{}, "");

    /**
     * Uses the key saved in ReportConfig, or a fixed default when it is empty. Calling this again
     * after a successful start only refreshes the context inside initSdk.
     */
    public static void init(Application application) {
        String currentValue = ReportConfig.getCurrentValue();
        initSdk(application, TextUtils.isEmpty(currentValue) ? StringDecoder.decode(new byte[]{}, "") : currentValue);
    }

    /**
     * Passes the event name to the external j_2.a call; any exception is printed and swallowed, so
     * the event that was already queued is not affected.
     */
    private static void notifyServer(String eventName) {
        try {
            com.appsflyer.j_2.a(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the field once into a local so the null check and the onResume call act on the same
     * reference.
     */
    private static void resumeTracker() {
        StringDecoder.decode(new byte[]{}, "");
        LifecycleListener listener = instance;
        if (listener != null) {
            listener.onResume();
        }
    }

    /**
     * Parses the text into a JSONObject before queuing; a string that fails to parse is caught and
     * printed, so that event is dropped without any error reaching the caller.
     */
    public static void trackEventJson(String event, String jsonString, boolean flushNow) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        try {
            trackJsonWithFlag(event, new JSONObject(jsonString), flushNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience form that queues without asking for an immediate flush.
     */
    public static void trackEvent(String event, String json) {
        trackEventInternal(event, json, false);
    }

    /**
     * The instance check comes before the empty-name check, so an uninitialized tracker logs an
     * error even for an empty name, while an empty name on a ready tracker returns silently.
     */
    public static void trackEventInternal(String event, String value, boolean flushNow) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, "") + event;
        if (TextUtils.isEmpty(event)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new ValueEvent(event, value), flushNow);
        // events with this suffix are also forwarded to the server
        if (event.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
            notifyServer(event);
        }
    }

    /**
     * Reads the id straight from PrefsReader, so it does not depend on initSdk having run.
     */
    public static String getUid() {
        return PrefsReader.getStoredId();
    }

    /**
     * Both arguments are checked here, before posting, so the posted runnable can assume a
     * non-empty serverUrl.
     */
    public static void setServerUrl(String appId, String serverUrl) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverUrl)) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        // The saves and the flush run later on the main handler's thread, not on the caller's
        // thread, so the values are not yet stored when this method returns.
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                com.appsflyer.DebugLogger.d(logTag, StringDecoder.decode(new byte[]{}, "") + appId + StringDecoder.decode(new byte[]{}, "") + serverUrl);
                // Removes at most one trailing slash, for example "abc/" becomes "abc" and "abc//"
                // becomes "abc/"; charAt is safe because the URL was checked as non-empty before
                // posting.
                String trimmed = serverUrl.charAt(serverUrl.length() - 1) == '/' ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
                AppUtils.saveString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), trimmed);
                com.appsflyer.DebugLogger.d(logTag, StringDecoder.decode(new byte[]{}, "") + serverUrl);
                AppUtils.saveString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), appId);
                // Runs only after both the trimmed URL and the appId have been saved.
                instance.flush();
                try {
                    // Receives the original serverUrl, not the trimmed value that was saved above.
                    NetworkReporter.logEvent(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), serverUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Revenue events always ask for an immediate flush, unlike the plain value events.
     */
    public static void trackRevenue(String event, String json) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, "") + event;
        if (TextUtils.isEmpty(event)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new RevenueEvent(event, json), true);
    }

    /**
     * Unlike resumeTracker, this logs an error when there is no listener.
     */
    private static void pauseTracker() {
        StringDecoder.decode(new byte[]{}, "");
        LifecycleListener listener = instance;
        if (listener == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        listener.onPause();
    }

    /**
     * Package-level entry point that the onActivityLeft callback in initSdk calls.
     */
    static void handlePause() {
        pauseTracker();
    }

    /**
     * Returns an empty string when nothing has been saved under the key.
     */
    public static String getStoredValue() {
        return AppUtils.getString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Nests the event name and the optional object inside a wrapper and sends it under a fixed
     * event name through the non-flushing trackJson; when object is null, only the name is added.
     */
    public static void trackJsonEvent(String event, JSONObject object) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put(StringDecoder.decode(new byte[]{}, ""), event);
            if (object != null) {
                wrapper.put(StringDecoder.decode(new byte[]{}, ""), object);
            }
            trackJson(StringDecoder.decode(new byte[]{}, ""), wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch events always ask for an immediate flush.
     */
    public static void trackLaunch() {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new LaunchEvent(), true);
    }

    public static void trackCustomEvent(String event, String json) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, "") + event;
        if (TextUtils.isEmpty(event)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new CustomEvent(event, json), true);
    }

    /**
     * Sets a global flag directly, so it takes effect even before initSdk.
     */
    public static void setLogEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }

    /**
     * The context is replaced on every call, but the key, the start time, the callbacks and the
     * listener are set up only while instance is still null.
     */
    public static void initSdk(Application application, String key) {
        AppContextHolder.setContext(application);
        if (instance == null) {
            ReportConfig.setCurrentValue(key);
            String msg = StringDecoder.decode(new byte[]{}, "") + key;
            // Saves the start time in epoch milliseconds.
            AppUtils.putLong(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
            try {
                ActivityTracker tracker = new ActivityTracker();
                // Callbacks are registered before instance is assigned below, which is why the
                // callbacks that use it check for null; if start throws, setup continues without
                // lifecycle callbacks.
                tracker.start(application, new TrackerListener() {
                    @Override
                    public void onSessionStart() {
                        if (instance != null) {
                            instance.scheduleTimeout();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityLeft() {
                        AppTracker.handlePause();
                    }

                    @Override
                    public void onActivityDuration(String activityName, long startTime, String previousName, long prevTime, long duration) {
                    }

                    @Override
                    public void onSessionEnd(String screen, long startTs, long elapsed) {
                        try {
                            // elapsed is cast to int, so durations above Integer.MAX_VALUE
                            // milliseconds, roughly 24.8 days, wrap around.
                            NetworkReporter.logEventWithValue(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap(), (int) elapsed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onIntervalElapsed(String screen, long startTs, long pauseTs, long elapsed) {
                        try {
                            NetworkReporter.logEventWithValue(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap(), (int) elapsed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A failure here is ignored silently, unlike the report just above,
                            // which prints its stack trace.
                            NetworkReporter.logMessage(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
                        } catch (Exception ignored) {
                        }
                        try {
                            Map<String, Object> map = new HashMap();
                            JSONObject sessionObj = new JSONObject();
                            sessionObj.put(StringDecoder.decode(new byte[]{}, ""), screen);
                            sessionObj.put(StringDecoder.decode(new byte[]{}, ""), startTs);
                            sessionObj.put(StringDecoder.decode(new byte[]{}, ""), pauseTs);
                            // Converts milliseconds to seconds, for example 2500 becomes 2.5.
                            double secs = elapsed / 1000.0;
                            sessionObj.put(StringDecoder.decode(new byte[]{}, ""), secs);
                            map.put(StringDecoder.decode(new byte[]{}, ""), sessionObj);
                            // Skips EventFilter validation (validate is false) and asks for a
                            // flush; if instance is still null, this only logs and returns.
                            trackEventMapChecked(StringDecoder.decode(new byte[]{}, ""), map, true, false);
                            String duration = StringDecoder.decode(new byte[]{}, "") + secs;
                        } catch (Exception e2) {
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            try {
                // If constructing either implementation throws, instance stays null, later calls
                // only log, and a later initSdk call can try again.
                if (isFirstLaunch()) {
                    instance = new SdkTracker();
                    String log = StringDecoder.decode(new byte[]{}, "") + key;
                } else {
                    instance = new EventReporter();
                    String log = StringDecoder.decode(new byte[]{}, "") + key;
                }
            } catch (Exception e) {
            }
            try {
                // Double-brace initialization: an anonymous HashMap subclass whose initializer
                // adds two fixed entries.
                HashMap<String, Object> launchParams = new HashMap<String, Object>() {
                    {
                        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    }
                };
                // Queued without a flush and without filtering; the following call with null
                // params is the one that asks for a flush.
                trackEventMapChecked(StringDecoder.decode(new byte[]{}, ""), launchParams, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackEventMapChecked(StringDecoder.decode(new byte[]{}, ""), null, true, false);
            try {
                NetworkReporter.logMessage(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""));
                StringDecoder.decode(new byte[]{}, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whatever ReportConfig.matchesBaseUrl reports; true selects SdkTracker in initSdk.
     */
    public static boolean isFirstLaunch() {
        return ReportConfig.matchesBaseUrl();
    }

    public static void trackPurchase(String orderId, String product, String receipt, String purchaseToken, String currency, double price) {
        trackPurchaseDetailed(orderId, product, receipt, purchaseToken, currency, price, null, null, null, null);
    }

    /**
     * The float is widened to double, so a price of 0.1f arrives as 0.10000000149011612.
     */
    public static void trackPurchaseFloat(String orderId, String product, String receipt, String purchaseToken, String currency, float price) {
        trackPurchaseDetailed(orderId, product, receipt, purchaseToken, currency, price, null, null, null, null);
    }

    /**
     * Each purchase is queued twice: first as a JSON record through the non-flushing trackJson,
     * then as a PurchaseEvent through dispatch, which always flushes.
     */
    public static void trackPurchaseDetailed(String orderId, String product, String receipt, String purchaseToken, String currency,
                                             double price, String description, String sku, String subscriptionId, String purchaseId) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String log = StringDecoder.decode(new byte[]{}, "") + orderId
                + StringDecoder.decode(new byte[]{}, "") + product
                + StringDecoder.decode(new byte[]{}, "") + currency
                + StringDecoder.decode(new byte[]{}, "") + price;
        sendPurchaseRecord(product, currency, price, description, sku, subscriptionId, purchaseId, null, null);
        dispatch(StringDecoder.decode(new byte[]{}, ""),
                new PurchaseEvent(orderId, product, receipt, purchaseToken, currency, price, description, sku, subscriptionId, purchaseId));
    }

    /**
     * Same flow as trackPurchaseDetailed, with transactionId and paymentMethod also added to both
     * the JSON record and the event.
     */
    public static void trackPurchaseExtended(String orderId, String product, String receipt, String purchaseToken, String currency,
                                             double price, String description, String sku, String subscriptionId, String purchaseId,
                                             String transactionId, String paymentMethod) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String log = StringDecoder.decode(new byte[]{}, "") + orderId
                + StringDecoder.decode(new byte[]{}, "") + product
                + StringDecoder.decode(new byte[]{}, "") + currency
                + StringDecoder.decode(new byte[]{}, "") + price
                + StringDecoder.decode(new byte[]{}, "") + description
                + StringDecoder.decode(new byte[]{}, "") + transactionId;
        sendPurchaseRecord(product, currency, price, description, sku, subscriptionId, purchaseId, transactionId, paymentMethod);
        dispatch(StringDecoder.decode(new byte[]{}, ""),
                new PurchaseEvent(orderId, product, receipt, purchaseToken, currency, price, description, sku, subscriptionId, purchaseId, transactionId, paymentMethod));
    }

    /**
     * With org.json, putting a null value removes the key, so null detail fields are left out of
     * the record; a NaN or infinite price throws JSONException, which is caught and drops the
     * record.
     */
    private static void sendPurchaseRecord(String product, String currency, double price, String desc, String sku,
                                           String subId, String purchaseId, String transactionId, String paymentMethod) {
        try {
            JSONObject record = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, ""), currency);
            data.put(StringDecoder.decode(new byte[]{}, ""), product);
            data.put(StringDecoder.decode(new byte[]{}, ""), desc);
            data.put(StringDecoder.decode(new byte[]{}, ""), sku);
            data.put(StringDecoder.decode(new byte[]{}, ""), subId);
            data.put(StringDecoder.decode(new byte[]{}, ""), purchaseId);
            data.put(StringDecoder.decode(new byte[]{}, ""), price);
            data.put(StringDecoder.decode(new byte[]{}, ""), transactionId);
            data.put(StringDecoder.decode(new byte[]{}, ""), paymentMethod);
            record.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            record.put(StringDecoder.decode(new byte[]{}, ""), data);
            trackJson(StringDecoder.decode(new byte[]{}, ""), record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Count events are queued without asking for an immediate flush.
     */
    public static void trackCount(String name, int value) {
        trackCountEvent(name, value, false);
    }

    public static void trackCountEvent(String name, int value, boolean flushNow) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, "") + name;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new CountEvent(name, value), flushNow);
        // Every count event is also passed to notifyServer, not just names with the suffix checked
        // in trackEventInternal.
        notifyServer(name);
    }

    /**
     * Public map paths go through EventFilter validation; the startup events in initSdk call
     * trackEventMapChecked directly with validate false.
     */
    public static void trackEventMap(String eventName, Map<String, Object> params) {
        trackEventMapOpt(eventName, params, false);
    }

    public static void trackEventMapOpt(String eventName, Map<String, Object> params, boolean flushNow) {
        trackEventMapChecked(eventName, params, flushNow, true);
    }

    public static void trackEventMapChecked(String eventName, Map<String, Object> params, boolean flushNow, boolean validate) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // When validation is on and the filter rejects the params, the event is dropped without
        // any error.
        if (!validate || EventFilter.getInstance().acceptsParams(eventName, params)) {
            dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new MapEvent(eventName, params), flushNow);
        } else {
            String msg = StringDecoder.decode(new byte[]{}, "") + eventName;
        }
    }

    public static void trackJson(String event, JSONObject data) {
        trackJsonWithFlag(event, data, false);
    }

    /**
     * There is no empty-name check on this path, and a null data object is passed into JsonEvent
     * as it is.
     */
    public static void trackJsonWithFlag(String event, JSONObject data, boolean flushNow) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new JsonEvent(event, data), flushNow);
    }

    public static void trackString(String name, String value) {
        trackStringEvent(name, value, false);
    }

    /**
     * Unlike the map path, the acceptsValue filter is applied on every call, with no way to skip
     * it.
     */
    public static void trackStringEvent(String name, String value, boolean flushNow) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (EventFilter.getInstance().acceptsValue(name, value)) {
            dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new StringEvent(name, value), flushNow);
        } else {
            String msg = StringDecoder.decode(new byte[]{}, "") + name;
        }
    }

    /**
     * The value must be JSON object text, because it is parsed by trackEventJson.
     */
    public static void trackKeyValue(String key, String value) {
        trackEventJson(key, value, false);
    }

    /**
     * Shorthand that always asks for a flush; the purchase methods use it.
     */
    private static void dispatch(String type, BaseEvent event) {
        dispatchEvent(type, event, true);
    }

    /**
     * Single hand-off point to the listener; type selects how the listener handles the event, and
     * flushNow asks it to send without waiting.
     */
    private static void dispatchEvent(String type, BaseEvent event, boolean flushNow) {
        LifecycleListener listener = instance;
        if (listener == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        listener.enqueue(type, event, flushNow);
    }

    /**
     * Calls reset on the listener, not flush, and does nothing, without logging, when no listener
     * exists.
     */
    public static void flushEvents() {
        LifecycleListener listener = instance;
        if (listener == null) {
            return;
        }
        listener.reset();
    }

    public static void sendAttribution(long timestamp, String token, String serverUrl) {
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The timestamp must be positive, and the token and URL must be non-empty, before anything
        // is posted.
        if (timestamp <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(serverUrl)) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        StringDecoder.decode(new byte[]{}, "");
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                com.appsflyer.DebugLogger.d(logTag, StringDecoder.decode(new byte[]{}, "") + timestamp + StringDecoder.decode(new byte[]{}, "") + token + StringDecoder.decode(new byte[]{}, "") + serverUrl);
                // Removes one trailing slash, the same way setServerUrl does; the length check is
                // safe because of the validation above.
                String cleaned = serverUrl.charAt(serverUrl.length() - 1) == '/' ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
                // Two fixed substitutions are applied to the trimmed URL before it is saved.
                cleaned = cleaned.replace(StringDecoder.decode(new byte[]{}, ""), "")
                        .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                com.appsflyer.DebugLogger.d(logTag, StringDecoder.decode(new byte[]{}, "") + cleaned);
                AppUtils.saveString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), cleaned);
                // The timestamp is stored twice, once as a long and once as its decimal string,
                // under separate keys.
                AppUtils.putLong(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), timestamp);
                AppUtils.saveString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "" + timestamp);
                AppUtils.saveString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), token);
                // Flushes only after the URL, both timestamp forms and the token have been saved.
                instance.flush();
            }
        });
    }

    /**
     * Saves the referrer with no instance check, so it works before initSdk as long as the context
     * holder already has a context.
     */
    public static void storeReferrer(String referrer) {
        AppUtils.saveString(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), referrer);
    }

    public static void setAllowed(boolean allowed) {
    }

    public static void clearState() {
    }

    public static void setOptOut(boolean optOut) {
        String msg = StringDecoder.decode(new byte[]{}, "") + optOut;
        if (instance == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The flag is inverted: opting out (true) calls setEnabled(false).
        instance.setEnabled(!optOut);
    }
}
