/*
 * Accumulates ad revenue, given either as a JSON string or as a float, and forwards it to the app
 * events logger from AdUtils. Each positive amount is logged at once. It is also added to a stored
 * daily total while a stored day count is at most 8, and to running 24, 48 and 72 hour totals
 * measured from the hour of the first recorded amount. When an amount arrives after a window has
 * closed, that window's total is logged once, guarded by a stored sent flag. Totals, flags and the
 * start time are kept through AppUtils, while the debug flag lives only in the shared instance.
 */
package app.revenue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.appsflyer.BuildFlags;
import com.appsflyer.AppState;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import app.util.AppUtils;

import org.json.JSONObject;

public class AdRevenueTracker {

    /**
     * Created lazily by getInstance; the private constructor leaves no other way to build one.
     */
    private static AdRevenueTracker instance;
    /**
     * Set only by initDebugMode; until that runs, accumulateRevenue takes the non-debug path.
     */
    private boolean debugMode = false;

    private final String eventName = strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Keys for the stored start time, the three running totals and the three once-only sent flags,
     * each read and written through AppUtils against the application.
     */
    private static String startTimeKey = strings.StringDecoder.decode(new byte[]{}, "");
    private static String revenue24hKey = strings.StringDecoder.decode(new byte[]{}, "");
    private static String revenue48hKey = strings.StringDecoder.decode(new byte[]{}, "");
    private static String revenue72hKey = strings.StringDecoder.decode(new byte[]{}, "");
    private static String sentDay1Flag = strings.StringDecoder.decode(new byte[]{}, "");
    private static String sentDay2Flag = strings.StringDecoder.decode(new byte[]{}, "");
    private static String sentDay3Flag = strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Key of the daily total that accumulateRevenue adds to while the stored day count is at most
     * 8.
     */
    public static String dailyRevenueKey = strings.StringDecoder.decode(new byte[]{}, "");

    private AdRevenueTracker() {
    }

    /**
     * The first call creates the instance and every later call returns that same one.
     */
    public static AdRevenueTracker getInstance() {
        if (instance == null) {
            instance = new AdRevenueTracker();
        }
        return instance;
    }

    /**
     * Both times are truncated to whole hours since the epoch, so the result counts hour
     * boundaries crossed rather than time elapsed: a start at 10:59 and a call at 11:01 give 1. A
     * stored start of 0 means none was recorded yet, so the current time is saved as the start and
     * 0 is returned; that first save fixes the origin of every window.
     */
    private int getHoursSinceStart() {
        long startTime = AppUtils.getLong(AppState.getApplication(), startTimeKey, 0);
        long now = System.currentTimeMillis();
        int hour = (int) (now / DateUtils.HOUR_IN_MILLIS);
        int startHour = (int) (startTime / DateUtils.HOUR_IN_MILLIS);
        if (startTime == 0) {
            String LOG_TAG = strings.StringDecoder.decode(new byte[]{}, "");
            AppUtils.putLong(AppState.getApplication(), startTimeKey, now);
            startHour = hour;
        }
        return hour - startHour;
    }

    public void initDebugMode() {
        // Debug mode follows FLAG_DEBUGGABLE in the application info, so it is on only for
        // debuggable builds.
        debugMode = (AppState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debugMode) {
            String LOG_TAG = strings.StringDecoder.decode(new byte[]{}, "");
            FacebookSdk.e(true);
            FacebookSdk.a(LoggingBehavior.APP_EVENTS);
        }
    }

    public void trackRevenue(String adValue) {
        try {
            // Both overloads check this same gate and the logger, which sendRevenueEvent then uses
            // without a null check.
            if (!BuildFlags.appEventsRevenueEnabled()) {
                return;
            }
            if (com.appsflyer.ad.AdUtils.getAppEventsLogger() == null) {
                String LOG_TAG = strings.StringDecoder.decode(new byte[]{}, "");
                return;
            }
            // Malformed JSON or a missing field throws here and is caught below, so a bad payload
            // records nothing.
            JSONObject jsonObject = new JSONObject(adValue);
            double valueMicros = jsonObject.getDouble(strings.StringDecoder.decode(new byte[]{}, ""));
            String LOG_TAG = strings.StringDecoder.decode(new byte[]{}, "") + valueMicros;
            // Zero or negative amounts are dropped before any total changes.
            if (valueMicros > 0) {
                accumulateRevenue((float) valueMicros);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A revenue amount the game reports itself, counted like one read from an ad's JSON. */
    public void trackRevenue(float revenue) {
        try {
            // Same gate as the JSON overload; a non-positive amount is ignored.
            if (BuildFlags.appEventsRevenueEnabled() && com.appsflyer.ad.AdUtils.getAppEventsLogger() != null && revenue > 0) {
                accumulateRevenue(revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void accumulateRevenue(float revenue) {
        if (debugMode) {
            String LOG_TAG = strings.StringDecoder.decode(new byte[]{}, "") + revenue;
        }

        // Every accepted amount is logged immediately under a fixed event name, before any window
        // bookkeeping.
        sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue);
        // The day count defaults to 0 when nothing is stored, so the daily total keeps growing
        // until the stored count exceeds 8.
        int claimDays = AppUtils.getInt(com.appsflyer.ad.AdUtils.getApplication(), strings.StringDecoder.decode(new byte[]{}, ""), 0);
        if (claimDays <= 8) {
            float amount = AppUtils.getFloat(AppState.getApplication(), dailyRevenueKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), dailyRevenueKey, amount);
        }

        // 按首次记录后经过的小时数累计收益，窗口结束后各上报一次
        if (getHoursSinceStart() < 24) {
            // Before hour 24 the amount goes into all three totals, since every window starts at
            // the same origin; 0.5 at hour 10 raises the 24, 48 and 72 hour totals by 0.5 each.
            float revenue24h = AppUtils.getFloat(AppState.getApplication(), revenue24hKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), revenue24hKey, revenue24h);
            float revenue48h = AppUtils.getFloat(AppState.getApplication(), revenue48hKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), revenue48hKey, revenue48h);
            float revenue72h = AppUtils.getFloat(AppState.getApplication(), revenue72hKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), revenue72hKey, revenue72h);
        } else if (getHoursSinceStart() < 48) {
            float revenue48h = AppUtils.getFloat(AppState.getApplication(), revenue48hKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), revenue48hKey, revenue48h);
            float revenue72h = AppUtils.getFloat(AppState.getApplication(), revenue72hKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), revenue72hKey, revenue72h);
            // A window is reported only when an amount arrives after it closes, so a window with
            // no later amount is not logged by this class. The flag is stored before sending, so
            // if the send throws, that window is not tried again.
            boolean sent1 = AppUtils.getBoolean(AppState.getApplication(), sentDay1Flag, false);
            if (!sent1) {
                float revenue24 = AppUtils.getFloat(AppState.getApplication(), revenue24hKey, 0);
                AppUtils.putBoolean(AppState.getApplication(), sentDay1Flag, true);
                sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue24);
            }
        } else if (getHoursSinceStart() < 72) {
            // Between hours 48 and 72 only the 72 hour total still grows, and earlier windows are
            // caught up. For example, if the first amount after hour 24 arrives at hour 50, both
            // the 24 and 48 hour totals are sent.
            float revenue72h = AppUtils.getFloat(AppState.getApplication(), revenue72hKey, 0) + revenue;
            AppUtils.putFloat(AppState.getApplication(), revenue72hKey, revenue72h);
            boolean sent1 = AppUtils.getBoolean(AppState.getApplication(), sentDay1Flag, false);
            if (!sent1) {
                float revenue24 = AppUtils.getFloat(AppState.getApplication(), revenue24hKey, 0);
                AppUtils.putBoolean(AppState.getApplication(), sentDay1Flag, true);
                sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue24);
            }
            boolean sent2 = AppUtils.getBoolean(AppState.getApplication(), sentDay2Flag, false);
            if (!sent2) {
                float revenue48 = AppUtils.getFloat(AppState.getApplication(), revenue48hKey, 0);
                AppUtils.putBoolean(AppState.getApplication(), sentDay2Flag, true);
                sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue48);
            }
        } else {
            // From hour 72 on no total grows; each window not yet reported is logged once with its
            // stored total, which may be 0.
            boolean sent1 = AppUtils.getBoolean(AppState.getApplication(), sentDay1Flag, false);
            if (!sent1) {
                float revenue24 = AppUtils.getFloat(AppState.getApplication(), revenue24hKey, 0);
                AppUtils.putBoolean(AppState.getApplication(), sentDay1Flag, true);
                sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue24);
            }
            boolean sent2 = AppUtils.getBoolean(AppState.getApplication(), sentDay2Flag, false);
            if (!sent2) {
                float revenue48 = AppUtils.getFloat(AppState.getApplication(), revenue48hKey, 0);
                AppUtils.putBoolean(AppState.getApplication(), sentDay2Flag, true);
                sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue48);
            }
            boolean sent3 = AppUtils.getBoolean(AppState.getApplication(), sentDay3Flag, false);
            if (!sent3) {
                float revenue72 = AppUtils.getFloat(AppState.getApplication(), revenue72hKey, 0);
                AppUtils.putBoolean(AppState.getApplication(), sentDay3Flag, true);
                sendRevenueEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue72);
            }
        }
    }

    /**
     * @param eventName     事件名称
     * @param revenue 收益金额
     */
    private void sendRevenueEvent(String eventName, float revenue) {
        String LOG_TAG = strings.StringDecoder.decode(new byte[]{}, "") + eventName + strings.StringDecoder.decode(new byte[]{}, "") + revenue;
        // Every event carries the same fixed parameters, plus one extra int set to 1 when the
        // event name matches either of two names, compared ignoring case.
        Bundle params = new Bundle();
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);

        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""),
                strings.StringDecoder.decode(new byte[]{}, ""));

        if (strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName)) {
            params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);
        } else if (strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName)) {
            params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);
        }
        // The logged amount is the given revenue times 7.85, so 2.0 is logged as 15.7.
        com.appsflyer.ad.AdUtils.getAppEventsLogger().a(eventName, revenue * 7.85f, params);
    }
}
