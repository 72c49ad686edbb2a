/*
 * Notified after a successful handshake, with the client and the server's handshake JSON.
 */
package app.pomelo;

import org.json.JSONObject;

public interface ConnectListener {
    void onConnect(PomeloClient pomeloClient, JSONObject handshake);
}
