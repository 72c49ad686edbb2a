package app.pomelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.codec.ByteCodec;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PomeloClientTest {

    @Test
    public void connectSendsHandshakePackage() throws Exception {
        BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        CountDownLatch started = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes);
                received.add(bytes);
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
        started.await(5, TimeUnit.SECONDS);
        PomeloClient client = new PomeloClient("ws://127.0.0.1:" + server.getPort());
        try {
            client.connect();
            byte[] bytes = received.poll(5, TimeUnit.SECONDS);
            assertNotNull(bytes);
            ByteCodec.Packet packet = ByteCodec.parsePacket(bytes);
            assertEquals(1, packet.getType());
            assertEquals(PomeloProtocol.buildHandshake().toString(), ByteCodec.decodeUtf8(packet.getBody()));
        } finally {
            client.close();
            server.stop(1000);
        }
    }
}
