package wb;

import okio.Buffer;

/** A byte buffer (okio's Buffer under the names the framing code calls). */
public final class z_2 {
    final Buffer buffer;

    public z_2() {
        this(new Buffer());
    }

    public z_2(Buffer buffer) {
        this.buffer = buffer;
    }

    public z_2 h(int b) {
        buffer.writeByte(b);
        return this;
    }

    public z_2 a(byte[] source) {
        buffer.write(source);
        return this;
    }

    public long size() {
        return buffer.size();
    }

    public z_2 e(a0_2 bytes) {
        buffer.write(bytes.bytes);
        return this;
    }

    public c_2 a(c_2 cursor) {
        buffer.readAndWriteUnsafe(cursor.cursor);
        return cursor;
    }

    public z_2 v(int s) {
        buffer.writeShort(s);
        return this;
    }

    public z_2 u(long v) {
        buffer.writeLong(v);
        return this;
    }

    public a0_2 N() {
        return new a0_2(buffer.readByteString());
    }

    public void a(z_2 source, long byteCount) {
        buffer.write(source.buffer, byteCount);
    }

    public long y() {
        return buffer.completeSegmentByteCount();
    }

    /** Walks the segments of a buffer for in-place writes: {@code f} the segment's bytes, {@code g}..{@code h} its range. */
    public static final class c_2 implements java.io.Closeable {
        final Buffer.UnsafeCursor cursor = new Buffer.UnsafeCursor();
        public byte[] f;
        public int g = -1;
        public int h = -1;

        public int g(long offset) {
            int result = cursor.seek(offset);
            copy();
            return result;
        }

        public int c() {
            int result = cursor.next();
            copy();
            return result;
        }

        private void copy() {
            f = cursor.data;
            g = cursor.start;
            h = cursor.end;
        }

        @Override
        public void close() {
            cursor.close();
            copy();
        }
    }
}
