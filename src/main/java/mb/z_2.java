package mb;

import okio.Buffer;

/** A byte buffer (okio's Buffer under the names the transport code calls). */
public final class z_2 {
    private final Buffer buffer = new Buffer();

    public z_2 c(int b) {
        buffer.writeByte(b);
        return this;
    }

    public z_2 a(String text) {
        buffer.writeUtf8(text);
        return this;
    }

    public byte[] readByteArray() {
        return buffer.readByteArray();
    }
}
