/*
 * Forwards log and event calls to m_2, and keeps simple per-event timers. recordStartTime stores a
 * start time, and endTimerIfUnder later measures the elapsed milliseconds, reports them as the
 * event's value when in range, and clears the entry. The timer map is guarded by synchronized
 * blocks, so start and end may run on different threads.
 */
package app.http;

import android.content.Context;
import android.util.Log;

import com.appsflyer.m_2;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class NetworkReporter {
    /**
     * Start time in epoch milliseconds per event name; starting the same event again overwrites
     * the earlier time.
     */
    private static final Map<String, Long> lastCallTimes = new HashMap<>();

    public static void logException(Context context, Throwable throwable) {
        m_2.a(context, throwable);
    }

    public static void logMessage(Context context, String message) {
        m_2.a(context, message);
    }

    public static void logWarning(Context context, String message) {
        m_2.b(context, message);
    }

    public static void recordStartTime(Context context, String event) {
        synchronized (lastCallTimes) {
            lastCallTimes.put(event, System.currentTimeMillis());
        }
    }

    public static void logEvent(Context context, String event, String params) {
        m_2.a(context, event, params);
    }

    public static void logEventWithParams(Context context, String event, Map<String, String> params) {
        m_2.a(context, event, params);
    }

    public static void logEventWithValue(Context context, String event, Map<String, String> params, int value) {
        m_2.a(context, event, params, value);
    }

    /**
     * Forwards only when 0 < value < max, e.g. value 5 with max 10 is sent, while 0 or 10 goes to
     * Log.e instead.
     */
    public static void logEventIfInRange(Context context, String event, Map<String, String> params, int value, int max) {
        if (value > 0 && value < max) {
            m_2.a(context, event, params, value);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + value);
        }
    }

    public static long endTimer(Context context, String event) {
        // With maxSeconds 2147483, the check duration/1000 < maxSeconds passes for any duration up
        // to 2147482999 ms.
        return endTimerIfUnder(context, event, 2147483);
    }

    public static long endTimerIfUnder(Context context, String event, int maxSeconds) {
        try {
            synchronized (lastCallTimes) {
                Long start = lastCallTimes.get(event);
                if (start != null) {
                    // E.g. start 1000 and now 4500 gives 3500 ms, and 3500/1000 = 3 is compared
                    // with maxSeconds; a non-positive duration is returned but never logged.
                    int duration = (int)(System.currentTimeMillis() - start);
                    if (duration > 0 && duration / 1000 < maxSeconds) {
                        logEventWithValue(context, event, null, duration);
                    }
                    // Removed whether or not the value was logged, so each start yields one
                    // measurement; an event that was never started returns 0.
                    lastCallTimes.remove(event);
                    return duration;
                }
            }
        } catch (Exception e) {
            // Ignored
        }
        return 0;
    }
}
