package network;

import model.EventData;

/** Hears the server's reply to a request. */
public interface ResultListener {
    /**
     * Receives the event built from the server's reply.
     */
    void onResult(EventData event);
}
