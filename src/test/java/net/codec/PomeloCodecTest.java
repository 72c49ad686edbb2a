/*
 * Checks the package and message codecs in both directions. Packets of every type frame and parse
 * back, and messages round-trip with plain and code-compressed routes, while asserted byte headers
 * pin down the layout.
 */
package net.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PomeloCodecTest {

    @Test
    public void packagesOfEachTypeParseBackWithTheirBody() {
        // A 300-byte body needs more than one length byte, and the non-zero last byte shows that
        // the body comes back intact to its end.
        byte[] body = new byte[300];
        body[299] = 7;
        for (int type = 1; type <= 5; type++) {
            ByteCodec.Packet packet = ByteCodec.parsePacket(ByteCodec.framePacket(type, body));
            assertEquals(type, packet.getType());
            assertArrayEquals(body, packet.getBody());
        }
        byte[] empty = ByteCodec.framePacket(3, null);
        // A null body frames as the type byte followed by a three-byte length of zero.
        assertArrayEquals(new byte[]{3, 0, 0, 0}, empty);
        assertEquals("", ByteCodec.decodeUtf8(ByteCodec.parsePacket(empty).getBody()));
    }

    @Test
    public void messagesWithPlainAndCompressedRoutesDecodeBack() throws Exception {
        byte[] body = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        MessageCodec.Message plain = MessageCodec.decodePacket(
                MessageCodec.encodePacket(300, 0, 0, "connector.entryHandler.entry", body));
        assertEquals(300, plain.getId());
        assertEquals(0, plain.getType());
        assertEquals(0, plain.getFlag());
        assertEquals("connector.entryHandler.entry", plain.getRoute());
        assertArrayEquals(body, plain.getData());

        byte[] compressed = MessageCodec.encodePacket(5, 0, 1, "513", body);
        // The header reads as flag byte 1 for type 0 with a compressed route, then id 5, then
        // route 513 as the two bytes 2 and 1, since 513 = 2 × 256 + 1.
        assertArrayEquals(new byte[]{1, 5, 2, 1}, java.util.Arrays.copyOf(compressed, 4));
        MessageCodec.Message code = MessageCodec.decodePacket(compressed);
        assertEquals(5, code.getId());
        assertEquals(1, code.getFlag());
        assertEquals("513", code.getRoute());
        assertArrayEquals(body, code.getData());

        // a response carries an id and no route; a notify a route and no id
        MessageCodec.Message response = MessageCodec.decodePacket(new byte[]{4, (byte) 0x81, 1, '{', '}'});
        // Flag byte 4 is type 2, a response. The id 129 spans two varint bytes, 0x81 then 1, as 1
        // + 1 × 128.
        assertEquals(2, response.getType());
        assertEquals(129, response.getId());
        assertNull(response.getRoute());
        assertEquals("{}", ByteCodec.decodeUtf8(response.getData()));
        // A notify of type 1 shifts to flag byte 2 and carries no id, only the route length 1 and
        // the route itself.
        assertArrayEquals(new byte[]{2, 1, 'r'}, MessageCodec.encodePacket(0, 1, 0, "r", null));
    }
}
