/*
 * Sends event requests over the connection held by MessagingClient and turns each response into an
 * EventData object. It is a lazily created singleton, and every sending path reads the connection
 * from MessagingClient.getInstance(), so requests can only go out after that client's start() has
 * created one. sendStartEvents sends a fixed set of requests and publishes each reply on the
 * EventBus. track and trackWithCallback instead serialize a payload to JSON and hand the reply to
 * a ResultListener.
 */
package messaging;

import net.codec.MessageCodec;
import app.launcher.AnalyticsFacade;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import model.EventData;
import model.EventPayload;
import network.ResultListener;
import app.pomelo.MessageCallback;
import strings.StringDecoder;

public class AnalyticsTracker implements EventListener {

    private final static String tag = StringDecoder.decode(new byte[]{}, "");
    private static AnalyticsTracker instance = null;

    public static AnalyticsTracker getInstance() {
        // Created on first call without synchronization.
        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }

    /**
     * Connected means only that MessagingClient holds a connection object, which start() sets and
     * stop() sets back to null.
     */
    private boolean isConnected() {
        return MessagingClient.getInstance().getConnection() != null;
    }

    private void sendRequest(String route, MessageCallback callback) {
        if (!this.isConnected()) {
            return;
        }

        MessagingClient.getInstance().getConnection().request(route, "{}", callback);
    }

    public void flush() {

    }

    /**
     * Sends a request for the given event and publishes the response as events.
     *
     * @param eventName The event to request.
     */
    private void trackEvent(final String eventName) {

        // getConnection() is dereferenced with no null check, so callers must check isConnected
        // first, as sendStartEvents does.
        MessagingClient.getInstance().getConnection().request(eventName, "{}", new MessageCallback() {
            @Override
            public void onResponse(MessageCodec.Message msg) {
                try {

                    // A reply without extras is dropped and nothing is published.
                    if (msg != null && msg.getExtras() != null) {
                        String message = msg.getExtras().toString();
                        EventData event = new EventData();
                        event.data = message;
                        event.name = eventName;
                        // The same EventData instance is published under both event types, so
                        // listeners of either one receive the same object.
                        EventBus.getInstance().publish(EventType.SERVER_EVENT, event);
                        EventBus.getInstance().publish(EventType.SESSION_CONFIG, event);
                    }

                } catch (Exception ex) {
                    // Any exception thrown while building or publishing the event is printed and
                    // not rethrown.
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the start events on the connection.
     */
    public void sendStartEvents() {

        if (!this.isConnected()) {
            return;
        }

        // The four requests go out back to back without waiting for replies, and each reply is
        // handled on its own by its own callback.
        this.trackEvent(StringDecoder.decode(new byte[]{}, ""));
        this.trackEvent(StringDecoder.decode(new byte[]{}, ""));
        this.trackEvent(StringDecoder.decode(new byte[]{}, ""));
        this.trackEvent(StringDecoder.decode(new byte[]{}, ""));

    }

    public boolean track(final String eventName, EventPayload event, final ResultListener callback) {
        // track always requires the AnalyticsFacade to be ready before sending.
        return this.trackWithCallback(eventName, event, callback, true);
    }

    /**
     * Returns true only when the request was handed to the connection. False means nothing was
     * sent and the callback will never run; for example, connected with requireConsent true and
     * the facade not ready gives false, while requireConsent false skips that check.
     */
    public boolean trackWithCallback(final String eventName, EventPayload event, final ResultListener callback, boolean requireConsent) {

        if (!this.isConnected()) {
            return false;
        }

        if (requireConsent && !AnalyticsFacade.getInstance().isReady()) {
            StringDecoder.decode(new byte[]{}, "");
            return false;

        }

        MessagingClient.getInstance().getConnection().request(eventName, com.appsflyer.JsonMapper.getInstance().toJson(event), new MessageCallback() {
            @Override
            public void onResponse(MessageCodec.Message msg) {

                try {

                    if (msg != null && msg.getExtras() != null) {
                        String message = msg.getExtras().toString();
                        EventData event = new EventData();
                        event.data = message;
                        event.name = eventName;
                        // The callback may be null, in which case the reply is discarded.
                        if (callback != null) {
                            callback.onResult(event);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    public void onEvent(EventType event, Object data) {

    }
}
