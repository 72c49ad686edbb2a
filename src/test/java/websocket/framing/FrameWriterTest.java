/*
 * Writes WebSocket frames through a FrameWriter into the in-memory buffer `sent`, then parses
 * those bytes back to check them. The first test streams a text message through a message sink,
 * then sends a ping and a close. It checks each frame's first byte, the mask bit and the unmasked
 * payload, in that order. It also checks that the writer refuses frames after the close. readFrame
 * consumes `sent` from the front, so its calls must follow the order of the writes. The second
 * test computes the handshake accept key by hand from SHA-1 and Base64 and compares it with
 * computeAcceptKey.
 */
package websocket.framing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

import org.junit.Test;

public class FrameWriterTest {
    private final Buffer sent = new Buffer();
    private final FrameWriter writer = new FrameWriter(true, sent, new Random(7));

    @Test
    public void writesMaskedTextPingAndCloseFramesPerRfc6455() throws IOException {
        // 200 characters is more than 125, so the frame needs the 16-bit extended length, which
        // readFrame reads when it sees the 126 marker.
        String text = "0123456789".repeat(20);
        Buffer source = new Buffer().write(ByteString.encodeUtf8(text));
        Sink message = writer.newMessageSink(WebSocketProtocol.OPCODE_TEXT, source.size());
        message.write(source, source.size());
        message.close();
        writer.writePing(ByteString.encodeUtf8("p"));
        writer.writeClose(1000, ByteString.encodeUtf8("bye"));

        // Each expected byte is the FIN bit 0x80 plus the opcode: 0x81 for text, 0x89 for ping and
        // 0x88 for close.
        assertEquals(text, readFrame(0x81).utf8());
        assertEquals("p", readFrame(0x89).utf8());
        // A close payload is the status code as two big-endian bytes followed by the reason's
        // UTF-8 bytes.
        assertEquals(new Buffer().writeShort(1000).writeUtf8("bye").readByteString(), readFrame(0x88));
        // An empty buffer proves that exactly these three frames were written, with nothing
        // trailing.
        assertTrue(sent.exhausted());
        assertThrows(IOException.class, () -> writer.writePing(ByteString.EMPTY));
    }

    @Test
    public void acceptKeyIsBase64OfSha1OfKeyAndItsHiddenGuid() throws Exception {
        String key = "dGhlIHNhbXBsZSBub25jZQ==";
        byte[] sha1 = MessageDigest.getInstance("SHA-1")
                .digest((key + WebSocketProtocol.stringConstant).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getEncoder().encodeToString(sha1), WebSocketProtocol.computeAcceptKey(key));
    }

    /** Reads one client frame: FIN and opcode, the mask bit, the length, the key, then unmasks the payload. */
    private ByteString readFrame(int finAndOpcode) throws IOException {
        assertEquals(finAndOpcode, sent.readByte() & 0xff);
        int b1 = sent.readByte() & 0xff;
        assertEquals(0x80, b1 & 0x80);
        int length = b1 & 0x7f;
        // A 7-bit length of 126 means the next two bytes hold the real length; for 200 they are
        // 0x00 0xC8.
        if (length == 126) length = sent.readShort() & 0xffff;
        byte[] key = sent.readByteArray(4);
        byte[] payload = sent.readByteArray(length);
        // The payload is unmasked by XOR with the key byte at position i mod 4, so byte 5 uses
        // key[1].
        for (int i = 0; i < length; i++) payload[i] ^= key[i % 4];
        return ByteString.of(payload);
    }
}
