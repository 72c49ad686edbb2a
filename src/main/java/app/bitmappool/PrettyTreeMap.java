/*
 * Gives a TreeMap a text form that lists entries in key order, each as a brace, the key, a colon,
 * the value and an appended string, between a leading and a trailing string.
 */
package app.bitmappool;

import java.util.Map;
import java.util.TreeMap;

import strings.StringDecoder;

class PrettyTreeMap<K, V> extends TreeMap<K, V> {
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(StringDecoder.decode(new byte[]{}, ""));
        for (Map.Entry<K, V> entry : entrySet()) {
            buffer.append('{');
            buffer.append(entry.getKey());
            buffer.append(':');
            buffer.append(entry.getValue());
            buffer.append(StringDecoder.decode(new byte[]{}, ""));
        }
        if (!isEmpty()) {
            // The last two characters are cut only when the map has entries, so an empty map keeps
            // its full leading text.
            buffer.replace(buffer.length() - 2, buffer.length(), "");
        }
        buffer.append(StringDecoder.decode(new byte[]{}, ""));
        return buffer.toString();
    }
}
