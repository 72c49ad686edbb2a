/*
 * Checks the JSON-to-protobuf encoder byte for byte against a small schema with unsigned,
 * zigzag-signed, string, nested and repeated fields.
 */
package pomelo.codec;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

public class MessageCodecTest {

    @Test
    public void encodesJsonToProtobufWithVarintsStringsAndNestedMessages() throws Exception {
        JSONObject schema = new JSONObject("{\"move\":{"
                + "\"x\":{\"option\":\"required\",\"type\":\"uInt32\",\"tag\":1},"
                + "\"name\":{\"option\":\"optional\",\"type\":\"string\",\"tag\":2},"
                + "\"dir\":{\"option\":\"required\",\"type\":\"sInt32\",\"tag\":3},"
                + "\"pos\":{\"option\":\"optional\",\"type\":\"Point\",\"tag\":4},"
                + "\"ids\":{\"option\":\"repeated\",\"type\":\"uInt32\",\"tag\":5},"
                + "\"__messages\":{\"Point\":{\"y\":{\"option\":\"required\",\"type\":\"uInt32\",\"tag\":1}}}}}");
        MessageCodec codec = new MessageCodec();
        codec.setSchemas(schema, schema);

        byte[] bytes = codec.encode("move", "{\"x\":300,\"name\":\"h\u00e9\",\"dir\":-2,\"pos\":{\"y\":1},\"ids\":[1,200]}");

        // Each key is tag × 8 plus wire type, as 0x08 for x. 300 becomes the varint 0xAC 0x02, and
        // é takes two UTF-8 bytes, so name has length 3. dir −2 zigzags to 3, and pos nests 0x08
        // 0x01 behind key 0x22 and length 2. ids writes its key once, then the count 2, then 1 and
        // 200 as 0xC8 0x01.
        assertArrayEquals(new byte[]{0x08, (byte) 0xAC, 0x02, 0x12, 0x03, 'h', (byte) 0xC3, (byte) 0xA9, 0x18, 0x03,
                0x22, 0x02, 0x08, 0x01, 0x28, 0x02, 0x01, (byte) 0xC8, 0x01}, bytes);
    }

    @Test
    public void encodedTextKeepsEveryByte() throws Exception {
        JSONObject schema = new JSONObject("{\"move\":{\"x\":{\"option\":\"required\",\"type\":\"uInt32\",\"tag\":1}}}");
        MessageCodec codec = new MessageCodec();
        codec.setSchemas(schema, schema);

        // (decoding reads its schema under hidden keys, so the text is checked by its bytes)
        assertArrayEquals(new byte[]{0x08, (byte) 0xAC, 0x02},
                codec.encodeToString("move", "{\"x\":300}").getBytes(StandardCharsets.ISO_8859_1));
    }
}
