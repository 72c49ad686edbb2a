package wb;

import okio.ByteString;

/** Immutable bytes (okio's ByteString under the names the framing code calls). */
public final class a0_2 {
    public static final a0_2 f = new a0_2(ByteString.EMPTY);

    final ByteString bytes;

    public a0_2(ByteString bytes) {
        this.bytes = bytes;
    }

    public static a0_2 c(String text) {
        return new a0_2(ByteString.encodeUtf8(text));
    }

    public int p() {
        return bytes.size();
    }

    public a0_2 b() {
        return new a0_2(bytes.sha1());
    }

    public String k() {
        return bytes.base64();
    }
}
