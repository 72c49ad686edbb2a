/*
 * Keeps an offset so elapsedTime tracks a reference clock, and sends a HeartbeatReport through
 * SessionManager every HEARTBEAT_INTERVAL ms on the main thread. start subscribes to RESPONSE
 * events, aligns the offset to the device time in whole seconds, and posts the first heartbeat.
 * Each heartbeat then reposts itself. A matching response with no error realigns the offset to the
 * count value it carries, which is in seconds.
 */
package attribution.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.JsonMapper;

import ad.model.HeartbeatReport;
import ads.response.CountResponse;
import app.session.SessionManager;
import db.ResponseEvent;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import strings.StringDecoder;

public class HeartbeatTimer implements EventListener {

    private long startTime;
    private long pauseTime = 0;
    private static HeartbeatTimer instance;

    /**
     * Milliseconds. Used both for the first delay and for each repost.
     */
    public static final long HEARTBEAT_INTERVAL = 6000;

    private Handler handler;
    private Runnable heartbeatTask;

    private long now () {
        return System.currentTimeMillis();
    }

    public static HeartbeatTimer getInstance() {
        if (instance==null) {
            instance = new HeartbeatTimer();
        }
        return instance;
    }

    // Aligns the local clock with the given time in seconds
    public void restore(int timeInSeconds) {
        // The 1000L makes the multiplication long, so large second values cannot overflow int. For
        // example, restore(100) at device time 250000 gives a pauseTime of 150000. Two seconds
        // later elapsedTime returns 252000 - 150000 = 102000.
        startTime = timeInSeconds * 1000L;
        pauseTime = now() - startTime;
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case RESPONSE:
                handleEvent((ResponseEvent) data);
                break;
            default:
                break;
        }

    }

    public HeartbeatTimer() {
        // Tied to the main looper, so heartbeat requests are sent from the main thread.
        handler = new Handler(Looper.getMainLooper());
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().sendRequest(new HeartbeatReport());
                // Reposting after each send keeps the heartbeat repeating without a separate
                // timer.
                handler.postDelayed( heartbeatTask, HEARTBEAT_INTERVAL);
            }
        };
    }

    private void handleEvent (ResponseEvent event) {
        if (event.type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleResponse(event.body);
        }
    }

    private void handleResponse(String value) {
        String jsonValue = StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");

        CountResponse response = JsonMapper.getInstance().fromJson(value, CountResponse.class);
        // An error keeps the current offset. onEvent has no try/catch, so a parse failure or null
        // data propagates to whoever calls onEvent.
        if (!TextUtils.isEmpty(response.error)) {
            return;
        }
        restore(response.data.count);
    }

    public long elapsedTime() {
        return now() - pauseTime;
    }

    public void start() {
        EventBus bus = EventBus.getInstance();
        bus.subscribe(this, EventType.RESPONSE);
        // Truncating to seconds leaves elapsedTime at most just under 1000 ms behind device time
        // at the moment of the call.
        restore((int) (System.currentTimeMillis() / 1000));
        handler.postDelayed( heartbeatTask, HEARTBEAT_INTERVAL);
    }

}
