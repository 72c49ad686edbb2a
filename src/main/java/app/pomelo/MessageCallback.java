/*
 * Receives a decoded message, either a reply to a request or a route push.
 */
package app.pomelo;

import net.codec.MessageCodec;

public interface MessageCallback {
    void onResponse(MessageCodec.Message message);
}
