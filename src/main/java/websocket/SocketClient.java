package websocket;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * A WebSocket client on Java-WebSocket. Subclasses override the callbacks they need; a binary message comes as a
 * heap buffer of its own bytes. Callbacks run on the connection's thread.
 */
public abstract class SocketClient {
    private final WebSocketClient client;

    public SocketClient(String url) {
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                SocketClient.this.onOpen();
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                SocketClient.this.onMessage(ByteBuffer.wrap(data));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                SocketClient.this.onClose(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                SocketClient.this.onError(ex.getMessage());
            }
        };
    }

    public void connect() {
        client.connect();
    }

    public void close() {
        client.close();
    }

    public void send(byte[] data) {
        client.send(data);
    }

    public void send(String text) {
        client.send(text);
    }

    public void onOpen() {
    }

    public void onMessage(ByteBuffer bytes) {
    }

    public void onClose(int code, String reason) {
    }

    public void onError(String reason) {
    }
}
