/*
 * Frames and unframes Pomelo packages and converts text to and from UTF-8. Packet pairs a type
 * with its body and turns back into bytes through framePacket.
 */
package net.codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Pomelo packages: a type byte, the body's length in 3 bytes (big-endian), then the body. */
public class ByteCodec {

    public static byte[] framePacket(int type, byte[] body) {
        // A null body frames as a bare 4-byte header with length 0. For example, a 300-byte body
        // gives the length bytes 0x00 0x01 0x2C. Only the low 24 bits of the length fit.
        int length = body == null ? 0 : body.length;
        byte[] packet = new byte[4 + length];
        packet[0] = (byte) type;
        packet[1] = (byte) (length >> 16);
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        if (body != null) {
            System.arraycopy(body, 0, packet, 4, length);
        }
        return packet;
    }

    public static Packet parsePacket(byte[] bytes) {
        // Masking with 0xFF undoes Java's signed bytes. Bytes past the stated length are dropped,
        // and Arrays.copyOfRange pads with zeros when fewer follow. Fewer than 4 bytes throws
        // ArrayIndexOutOfBoundsException.
        int length = (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | bytes[3] & 0xFF;
        return new Packet(bytes[0] & 0xFF, Arrays.copyOfRange(bytes, 4, 4 + length));
    }

    public static byte[] encodeUtf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static class Packet {
        private final int type;
        private final byte[] body;

        public Packet(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public byte[] getBody() {
            return body;
        }

        public byte[] toBytes() {
            // Re-frames the stored body array, which the constructor keeps as given.
            return framePacket(type, body);
        }
    }
}
