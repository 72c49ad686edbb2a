/*
 * Turns bytes into UTF-8 text; null bytes give an empty string.
 */
package strings;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String decode(byte[] data, String key) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
