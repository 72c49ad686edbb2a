/*
 * Drives the messaging client end to end over a real socket. Setup starts the server on a free
 * loopback port and waits until it listens. It then installs an enabled ad config, a delegate that
 * queues game messages and a SESSION_CONFIG listener, all before the client starts. Finally it
 * takes the handshake off the queue, so each test begins with the client's later traffic only.
 * Binary frames are parsed into packets, and only type-4 packets get an answer carrying the
 * current reply text. Every wait is a poll bounded at five seconds.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.JsonMapper;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.codec.ByteCodec;
import net.codec.MessageCodec;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.response.AdConfigResponse;
import app.adconfig.AdConfigManager;
import app.ads2.AbstractLogDelegate;
import app.ads2.AdDispatcher;
import app.events.EventBus;
import app.events.EventType;
import app.pomelo.PomeloClient;
import app.pomelo.PomeloProtocol;
import app.tracking.ServerDataManager;
import attribution.cache.AppConfigHandler;
import attribution.cache.HeartbeatTimer;
import model.EventData;

/** The game server is a local Pomelo-style WebSocket server: it records what it gets and answers requests. */
@RunWith(RobolectricTestRunner.class)
public class MessagingClientTest {
    /**
     * Filled on the server thread and drained by the test in arrival order, which is why each poll
     * expects one specific frame.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> game = new LinkedBlockingQueue<>();
    private final BlockingQueue<EventType> heard = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread sets it while the server thread reads it when it builds a
     * response.
     */
    private volatile String reply = "{}";
    /**
     * Released by the server's onClose, so the stop test can wait until the close has actually
     * reached the server.
     */
    private final CountDownLatch closed = new CountDownLatch(1);
    private WebSocketServer server;

    @Before
    public void startServerAndClient() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back later through getPort.
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                closed.countDown();
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                ByteCodec.Packet packet = ByteCodec.parsePacket(data);
                received.add(packet);
                try {
                    if (packet.getType() == 4) {
                        // The response reuses the request's id, so the client can match it to the
                        // callback of the pending request.
                        int id = MessageCodec.decodePacket(packet.getBody()).getId();
                        conn.send(ByteCodec.framePacket(4, MessageCodec.encodePacket(id, MessageCodec.TYPE_RESPONSE, 0, null,
                                ByteCodec.encodeUtf8(reply))));
                    }
                } catch (Exception e) {
                    // onMessage cannot throw checked exceptions, so codec failures are rethrown
                    // unchecked on the server thread.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.start();
        // Waits for the server to listen before its port goes into the client's URL.
        started.await(5, TimeUnit.SECONDS);
        // an ad config as the server's would be applied: requests need consent, which without one is read from a
        // hidden preference key that holds a number (ClassCastException)
        AdConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson("{\"enabled\":true}", AdConfigResponse.AdConfig.class), null);
        AdDispatcher.getInstance().setDelegate(new AbstractLogDelegate() {
            @Override
            protected boolean dispatch(String eventTag, String message) {
                return game.add(message);
            }
        });
        // Subscribed before start, so the replies to the client's start requests are already
        // heard.
        EventBus.getInstance().subscribe((type, payload) -> heard.add(type), EventType.SESSION_CONFIG);
        MessagingClient.serverUrl = "ws://127.0.0.1:" + server.getPort();
        MessagingClient.getInstance().start();               // as the start's StartupManager does
        // The handshake is the first frame the server receives, so it comes off the queue before
        // any request.
        ByteCodec.Packet handshake = (ByteCodec.Packet) received.poll(5, TimeUnit.SECONDS);
        assertEquals(1, handshake.getType());
        assertEquals(PomeloProtocol.buildHandshake().toString(), ByteCodec.decodeUtf8(handshake.getBody()));
    }

    @After
    public void stop() throws Exception {
        // The connection is null when a test has already stopped the client.
        if (MessagingClient.getInstance().getConnection() != null) {
            MessagingClient.getInstance().getConnection().close();
        }
        // Clearing the static URL keeps later tests from reaching this server after it stops.
        MessagingClient.serverUrl = "";
        server.stop(1000);
    }

    @Test
    public void startRequestsReportsAndRequestsReachTheServer() throws Exception {
        // (the handshake reply's status key is hidden: no reply is taken as one, so CONNECTED is not published)
        // the four start requests, sent by start() before the socket opened, go out once it is open: their replies
        // are published under the name the server-event handler and the session timer hear
        for (int i = 0; i < 4; i++) {
            // The two polls alternate, four times over: each request packet is followed by the
            // event its reply publishes.
            assertEquals(4, ((ByteCodec.Packet) received.poll(5, TimeUnit.SECONDS)).getType());
            assertEquals(EventType.SESSION_CONFIG, heard.poll(5, TimeUnit.SECONDS));
        }

        ServerDataManager.getInstance().requestWithParams(7, Map.of("level", "3"));
        ByteCodec.Packet request = (ByteCodec.Packet) received.poll(5, TimeUnit.SECONDS);
        MessageCodec.Message message = MessageCodec.decodePacket(request.getBody());
        // The request's parameters travel as JSON holding the id, the parameter map and an empty
        // action.
        assertEquals("{\"id\":7,\"params\":{\"level\":\"3\"},\"action\":\"\"}", ByteCodec.decodeUtf8(message.getData()));

        AppConfigHandler.getInstance().reportIds(List.of(4, 5));   // the new backend's reports go as text
        // Text frames land in the queue as Strings, so this one is compared as text, not as a
        // packet.
        assertEquals("{\"data\":{\"ids\":[4,5]}}", received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void repliesAndServerMessagesBecomeTheGamesAdsAndTheServerClock() throws Exception {
        // Set before the request, so the server's answer carries this code and message.
        reply = "{\"code\":3,\"message\":\"busy\"}";
        ServerDataManager.getInstance().requestWithValue(9, "x");
        // The reply reaches the game reshaped: its message becomes the name, its code 3 becomes
        // the version, and the 9 passed with the request becomes the limit.
        assertEquals("{\"name\":\"busy\",\"path\":\"\",\"version\":3,\"limit\":9}", game.poll(5, TimeUnit.SECONDS));

        // a server message (its type names are hidden, so one with the hidden type is taken as a waterfall by the
        // config handler and as the time by the heartbeat)
        EventData message = new EventData();
        // The body is itself a JSON string, so its quotes are escaped once more inside the outer
        // object.
        message.data = "{\"type\":\"\",\"body\":\"{\\\"data\\\":{\\\"entries\\\":[{\\\"rank\\\":5}],\\\"count\\\":1000}}\"}";
        EventBus.getInstance().publish(EventType.MESSAGE, message);
        // Only the entries array is passed on to the game.
        assertEquals("[{\"rank\":5}]", game.poll(5, TimeUnit.SECONDS));
        long serverTime = HeartbeatTimer.getInstance().elapsedTime();
        // A count of 1000 reads back as at least 1,000,000, so it is scaled by a thousand. The
        // 5000 margin allows for time that passes before elapsedTime is read.
        assertTrue(serverTime >= 1000000 && serverTime < 1005000);
    }

    @Test
    public void stopClosesTheConnectionAndARequestThatCannotGoReportsIt() throws Exception {
        // Kept before stop, which clears the client's reference, so the closed connection can
        // still be used below.
        PomeloClient connection = MessagingClient.getInstance().getConnection();
        MessagingClient.getInstance().stop();
        assertNull(MessagingClient.getInstance().getConnection());
        assertTrue(closed.await(5, TimeUnit.SECONDS));

        List<String> errors = new ArrayList<>();
        connection.setErrorListener(errors::add);
        connection.request("route", "{}", message -> { });
        // A request on the closed connection is reported once through the error listener and is
        // not thrown.
        assertEquals(1, errors.size());
    }
}
