/*
 * Keeps a shifted wall clock. setStart records the offset between the current time and a given
 * start time, and getElapsed returns the current time minus that offset, so the clock reads the
 * given start and then advances in real time. start uses the current time and subscribes to
 * SESSION_CONFIG, whose payload can reset the start.
 */
package app.tracking;

import org.json.JSONObject;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import model.EventData;

public class SessionTimer implements EventListener {
    private static SessionTimer instance;
    private long pausedDuration = 0;
    private long startMillis;

    public static SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }

    public void start() {
        setStart(System.currentTimeMillis());
        EventBus.getInstance().subscribe(this, EventType.SESSION_CONFIG);
    }

    public void setStart(long startMillis) {
        this.startMillis = startMillis;
        // For example, setStart(1000) when now() is 5000 stores 4000, and getElapsed called 600 ms
        // later returns 1600.
        this.pausedDuration = now() - this.startMillis;
    }

    public long getElapsed() {
        return now() - this.pausedDuration;
    }

    @Override // app.events.EventListener
    public void onEvent(EventType eventType, Object event) {
        switch (eventType) {
            case SESSION_CONFIG:
                handleConfig(((EventData) event).data);
                break;
            default:
                break;
        }
    }

    private void handleConfig(String data) {
        try {
            strings.StringDecoder.decode(new byte[]{}, "");
            strings.StringDecoder.decode(new byte[]{}, "");
            JSONObject json = new JSONObject(data);
            if (json.has(strings.StringDecoder.decode(new byte[]{}, ""))) {
                long value = json.getLong(strings.StringDecoder.decode(new byte[]{}, ""));
                // Zero, negative or absent values leave the current start unchanged, and a JSON
                // error is printed and ignored.
                if (value > 0) {
                    setStart(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long now() {
        return System.currentTimeMillis();
    }
}
