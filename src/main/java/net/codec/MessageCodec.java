/*
 * Encodes and decodes the Pomelo message that sits inside a package body. encodePacket writes the
 * flag, then an id only for requests and responses, then a route only for requests, notifies and
 * pushes, then the raw body. decodePacket reads the same fields back in the same order into a
 * Message. A compressed route is carried as a numeric code and kept as its decimal text on both
 * sides. Message lets the route be replaced and extras be attached after decoding.
 */
package net.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Pomelo messages: a flag byte (type << 1 | compressed route), the id as a base-128 varint (requests and
 * responses), the route (requests, notifies and pushes: a 2-byte code when compressed, else a length byte and
 * UTF-8), then the body.
 */
public class MessageCodec {
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_PUSH = 3;

    public static byte[] encodePacket(int id, int type, int compressRoute, String route, byte[] body) throws PomeloException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, a request (0) with a compressed route gives 0<<1|1 = 1, and a push (3)
        // without one gives 6.
        out.write(type << 1 | (compressRoute > 0 ? 1 : 0));
        if (hasId(type)) {
            // Varint with the low 7 bits first; every byte with more to follow has its top bit
            // set. For example, id 300 gives 300&0x7F = 44, written as 0xAC, then 300>>>7 = 2,
            // written as 0x02. The unsigned shift lets a negative id end after five bytes.
            for (int rest = id; ; rest >>>= 7) {
                if ((rest & ~0x7F) == 0) {
                    out.write(rest);
                    break;
                }
                out.write(rest & 0x7F | 0x80);
            }
        }
        if (hasRoute(type)) {
            if (compressRoute > 0) {
                int code;
                try {
                    // The compressed route must be the code's decimal text. For example, "513" is
                    // written as 0x02 0x01, and only the low 16 bits are kept.
                    code = Integer.parseInt(route);
                } catch (NumberFormatException e) {
                    throw new PomeloException("compressed route is not a number: " + route);
                }
                out.write(code >> 8 & 0xFF);
                out.write(code & 0xFF);
            } else {
                byte[] routeBytes = route == null ? new byte[0] : route.getBytes(StandardCharsets.UTF_8);
                // The length is one byte, so the UTF-8 route may be at most 255 bytes. A null
                // route is written as length 0.
                if (routeBytes.length > 0xFF) {
                    throw new PomeloException("route too long: " + route);
                }
                out.write(routeBytes.length);
                out.write(routeBytes, 0, routeBytes.length);
            }
        }
        // The body follows with no length of its own; the message ends where the package body
        // ends.
        if (body != null) {
            out.write(body, 0, body.length);
        }
        return out.toByteArray();
    }

    public static Message decodePacket(byte[] bytes) throws PomeloException {
        try {
            int offset = 0;
            int flag = bytes[offset++] & 0xFF;
            // Three type bits sit above the compress bit. Types 4 to 7 carry neither id nor route,
            // so everything after the flag becomes data.
            int type = flag >> 1 & 0x07;
            int compressRoute = flag & 1;
            int id = 0;
            if (hasId(type)) {
                int b;
                int shift = 0;
                // Reads bytes until one is below 0x80, reversing encodePacket. For example, 0xAC
                // 0x02 gives 44 | 2<<7 = 300.
                do {
                    b = bytes[offset++] & 0xFF;
                    id |= (b & 0x7F) << shift;
                    shift += 7;
                } while (b >= 0x80);
            }
            String route = null;
            if (hasRoute(type)) {
                if (compressRoute > 0) {
                    // For example, bytes 0x02 0x01 give the route "513".
                    route = String.valueOf((bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF);
                    offset += 2;
                } else {
                    int length = bytes[offset++] & 0xFF;
                    // If fewer than length bytes remain, this throws an IndexOutOfBoundsException,
                    // which the catch below turns into a PomeloException.
                    route = new String(bytes, offset, length, StandardCharsets.UTF_8);
                    offset += length;
                }
            }
            // Whatever follows the header is the body, which may be empty.
            return new Message(id, type, compressRoute, route, Arrays.copyOfRange(bytes, offset, bytes.length));
        } catch (IndexOutOfBoundsException e) {
            throw new PomeloException("truncated message");
        }
    }

    private static boolean hasId(int type) {
        // A response has an id but no route, a notify has a route but no id, and a push has only a
        // route.
        return type == TYPE_REQUEST || type == TYPE_RESPONSE;
    }

    private static boolean hasRoute(int type) {
        return type == TYPE_REQUEST || type == TYPE_NOTIFY || type == TYPE_PUSH;
    }

    public static class Message {
        private final int id;
        private final int type;
        /**
         * The low bit of the flag byte, passed as compressRoute by decodePacket.
         */
        private final int flag;
        private String route;
        private final byte[] data;
        /**
         * Decoding never fills this; it stays null until setExtras is called.
         */
        private JSONObject extras;

        public Message(int id, int type, int flag, String route, byte[] data) {
            this.id = id;
            this.type = type;
            this.flag = flag;
            this.route = route;
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        /** 1 when the route is compressed to a dictionary code. */
        public int getFlag() {
            return flag;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public byte[] getData() {
            return data;
        }

        public JSONObject getExtras() {
            return extras;
        }

        public void setExtras(JSONObject extras) {
            this.extras = extras;
        }
    }
}
