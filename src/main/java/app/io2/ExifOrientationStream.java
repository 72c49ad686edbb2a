/*
 * Wraps an input stream and splices extra bytes into what it returns. The first two bytes pass
 * through, then every byte of EXIF_PREFIX, then the orientation byte, after which reading resumes
 * with the wrapped stream's third byte. The field position counts the bytes handed to the caller
 * and decides, on each read, which region is served.
 */
package app.io2;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    private final byte orientation;
    private int position;
    private static final byte[] EXIF_PREFIX = {};
    private static final int EXIF_PREFIX_LENGTH = EXIF_PREFIX.length;
    private static final int ORIENTATION_END = EXIF_PREFIX_LENGTH + 2;
    private static final int HEADER_SIZE = 2;

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readLimit) {
        // Mark and reset are refused because position cannot be wound back to match a rewound
        // source.
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    public ExifOrientationStream(InputStream inputStream, int orientation) {
        super(inputStream);
        // Only orientations from -1 through 8 are accepted; anything else throws before any byte
        // is read.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(strings.StringDecoder.decode(new byte[]{}, "") + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public int read() throws IOException {
        int read;
        int end;
        int pos = this.position;
        // After the first two bytes, the prefix and the orientation byte are injected
        if (pos < 2 || pos > (end = ORIENTATION_END)) {
            read = super.read();
        } else if (pos == end) {
            read = this.orientation;
        } else {
            read = EXIF_PREFIX[pos - 2] & 255;
        }
        if (read != -1) {
            this.position++;
        }
        return read;
    }

    @Override
    public long skip(long count) throws IOException {
        long skip = super.skip(count);
        // Only underlying bytes are skipped, yet position advances by the full count, so injected
        // bytes at the skipped positions are not served later.
        if (skip > 0) {
            this.position = (int) (this.position + skip);
        }
        return skip;
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int min;
        int pos = this.position;
        int end = ORIENTATION_END;
        if (pos > end) {
            min = super.read(buffer, offset, length);
        } else if (pos == end) {
            buffer[offset] = this.orientation;
            min = 1;
        } else if (pos < 2) {
            // Reads at most 2 - position bytes whatever length asks for, so a bulk read stops
            // exactly where the injection begins. For example, at position 0 with length 100 it
            // returns at most 2 bytes.
            min = super.read(buffer, offset, 2 - pos);
        } else {
            // Each call serves a single region, so a caller asking for more gets a short count and
            // must read again.
            min = Math.min(end - pos, length);
            System.arraycopy(EXIF_PREFIX, this.position - 2, buffer, offset, min);
        }
        if (min > 0) {
            this.position += min;
        }
        return min;
    }
}
