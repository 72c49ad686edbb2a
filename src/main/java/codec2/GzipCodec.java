/*
 * Converts strings to and from gzip form, with the compressed bytes carried inside a String
 * through a charset name that StringDecoder supplies. gunzip reverses gzip by turning the String
 * back into bytes with that same charset before decompressing.
 */
package codec2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import strings.StringDecoder;

public class GzipCodec {
    /**
     * Gunzip it
     */
    public static String gunzip(String buf) throws IOException {
        // Null and empty input are returned as they are, so no gzip header is ever produced or
        // expected for them.
        if (buf == null || buf.length() == 0) {
            return buf;
        }
        GZIPInputStream inStream = new GZIPInputStream(new ByteArrayInputStream(buf.getBytes(StringDecoder.decode(new byte[]{}, ""))));
        BufferedReader bf = new BufferedReader(new InputStreamReader(inStream, StringDecoder.decode(new byte[]{}, "")));
        String outStr = "";
        // Decompressed text is read in 4096-char chunks until read returns -1 at the end of the
        // stream.
        char[] chunk = new char[4096];
        int count;
        while ((count = bf.read(chunk)) != -1) {
            outStr += new String(chunk, 0, count);
        }
        return outStr;
    }

    /**
     * Gzip it
     */
    public static String gzip(String primStr) throws IOException {
        if (primStr == null || primStr.length() == 0) {
            return primStr;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(primStr.getBytes());
        gzip.close();

        return out.toString(StringDecoder.decode(new byte[]{}, ""));
    }
}
