/*
 * Buffers writes in a byte array borrowed from a ByteArrayPool and passes them on to the wrapped
 * stream in blocks, 65536 bytes by default. flush also flushes the wrapped stream. close flushes,
 * closes the wrapped stream and returns the array to the pool.
 */
package app.io2;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.bitmappool.ByteArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public final class RecyclingBufferedOutputStream extends OutputStream {
    private byte[] buffer;
    @NonNull
    private final OutputStream out;
    private int position;
    private ByteArrayPool pool;

    @VisibleForTesting
    RecyclingBufferedOutputStream(@NonNull OutputStream out, ByteArrayPool pool, int bufferSize) {
        this.out = out;
        this.pool = pool;
        buffer = pool.get(bufferSize, byte[].class);
    }

    public RecyclingBufferedOutputStream(@NonNull OutputStream out,
                                         @NonNull ByteArrayPool pool) {
        this(out, pool, 65536);
    }

    private void flushBuffer() throws IOException {
        if (position > 0) {
            out.write(buffer, 0, position);
            position = 0;
        }
    }

    private void flushIfFull() throws IOException {
        // Flushing as soon as the buffer fills means it is never full between calls, so write(int)
        // always has room.
        if (position == buffer.length) {
            flushBuffer();
        }
    }

    private void release() {
        byte[] array = buffer;
        if (array != null) {
            pool.put(array);
            buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        // The array goes back to the pool only if flushing and closing finish without throwing.
        // Afterwards buffer is null, so the stream must take no more writes.
        release();
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void write(int value) throws IOException {
        byte[] array = buffer;
        int index = position;
        position = index + 1;
        array[index] = (byte) value;
        flushIfFull();
    }

    @Override
    public void write(@NonNull byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    @Override
    public void write(@NonNull byte[] data, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int start = offset + written;
            // Large writes bypass the buffer when it is empty
            if (position == 0 && remaining >= buffer.length) {
                out.write(data, start, remaining);
                return;
            }
            int min = Math.min(remaining, buffer.length - position);
            System.arraycopy(data, start, buffer, position, min);
            position += min;
            written += min;
            flushIfFull();
        } while (written < length);
    }
}
