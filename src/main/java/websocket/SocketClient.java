package websocket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * A WebSocket client on Java-WebSocket. Subclasses override the callbacks they need; a binary message comes as a
 * heap buffer of its own bytes. Callbacks run on the connection's thread. What is sent before the socket opens waits,
 * in order, and goes out after the open callback; once the socket has closed, a send throws.
 */
public abstract class SocketClient {
    private final WebSocketClient client;
    /** What is sent before the socket opens; null once it has opened or closed. */
    private List<Object> waiting = new ArrayList<>();

    public SocketClient(String url) {
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Holding the outer lock makes sendWhenOpen wait until the queue is flushed, so
                // later sends cannot overtake the queued ones.
                synchronized (SocketClient.this) {
                    List<Object> sent = waiting;
                    waiting = null;
                    // waiting is already null here, so anything the open callback sends goes out
                    // directly, ahead of the queued messages.
                    SocketClient.this.onOpen();
                    for (Object message : sent) {
                        write(message);
                    }
                }
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // The remaining bytes are copied, so the subclass gets a buffer it can keep apart
                // from the library's.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                SocketClient.this.onMessage(ByteBuffer.wrap(data));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                synchronized (SocketClient.this) {
                    // Messages still waiting are dropped.
                    waiting = null;
                }
                SocketClient.this.onClose(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                // Only the exception's message reaches the subclass, and it may be null.
                SocketClient.this.onError(ex.getMessage());
            }
        };
    }

    public void connect() {
        // Java-WebSocket connects on its own thread, so this returns before the socket opens.
        client.connect();
    }

    public void close() {
        client.close();
    }

    public void send(byte[] data) {
        sendWhenOpen(data);
    }

    public void send(String text) {
        sendWhenOpen(text);
    }

    private synchronized void sendWhenOpen(Object message) {
        if (waiting != null) {
            waiting.add(message);
        } else {
            write(message);
        }
    }

    private void write(Object message) {
        if (message instanceof byte[]) {
            client.send((byte[]) message);
        } else {
            client.send((String) message);
        }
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
