package app.session;

import com.appsflyer.JsonMapper;

import java.util.LinkedList;
import java.util.List;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import db.ResponseEvent;
import messaging.MessagingClient;
import model.EventData;

/**
 * Sends the attribution reports to the game server as text messages over its connection, keeping those it can't
 * send yet until the next send or flush, and hands the server's messages on as typed responses (RESPONSE events).
 */
public class SessionManager implements EventListener {
    private static final SessionManager instance = new SessionManager();

    /**
     * Every access holds this list's lock, because sendRequest and flush share it.
     */
    private final List<String> pending = new LinkedList<>();

    public static SessionManager getInstance() {
        return instance;
    }

    public void register() {
        EventBus.getInstance().subscribe(this, EventType.MESSAGE);
    }

    public void sendRequest(Object model) {
        synchronized (pending) {
            // The model is turned into text when it is queued, so later changes to it are not
            // sent.
            pending.add(JsonMapper.getInstance().toJson(model));
        }
        flush();
    }

    public void flush() {
        synchronized (pending) {
            // Sends the oldest message first, and stops as soon as there is no connection.
            while (!pending.isEmpty() && MessagingClient.getInstance().getConnection() != null) {
                try {
                    MessagingClient.getInstance().sendText(pending.get(0));
                } catch (Exception e) {
                    // On a send error the message stays at the head, to be tried again on the next
                    // send or flush.
                    return;
                }
                // Removed only after sendText has returned, so a message that failed is never
                // lost.
                pending.remove(0);
            }
        }
    }

    @Override
    public void onEvent(EventType event, Object payload) {
        ResponseEvent response = JsonMapper.getInstance().fromJson(((EventData) payload).data, ResponseEvent.class);
        // A message that does not parse, or that has no type, is dropped.
        if (response != null && response.type != null) {
            EventBus.getInstance().publish(EventType.RESPONSE, response);
        }
    }
}
