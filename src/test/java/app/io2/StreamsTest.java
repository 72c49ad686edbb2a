package app.io2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.bitmappool.ByteArrayPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamsTest {

    /** The EXIF segment it would insert after the JPEG start marker is hidden (empty): only the orientation is. */
    @Test
    public void exifStreamInsertsTheOrientationAfterTheStartMarker() throws IOException {
        // After the 0xFF 0xD8 start marker comes orientation byte 6, then the original bytes.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        byte[] expected = {(byte) 0xFF, (byte) 0xD8, 6, 1, 2, 3};
        InputStream bytewise = new ExifOrientationStream(new ByteArrayInputStream(jpeg), 6);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Byte-at-a-time reads and a bulk read must both give the same output.
        for (int b; (b = bytewise.read()) != -1; ) read.write(b);

        assertArrayEquals(expected, read.toByteArray());
        assertArrayEquals(expected, new ExifOrientationStream(new ByteArrayInputStream(jpeg), 6).readAllBytes());
    }

    @Test
    public void recyclingStreamWritesThroughItsPooledBufferAndGivesItBack() throws IOException {
        ByteArrayPool pool = new ByteArrayPool();
        // Get then put seeds the pool with this array, so the stream can take that exact buffer.
        byte[] buffer = pool.get(4, byte[].class);
        pool.put(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RecyclingBufferedOutputStream stream = new RecyclingBufferedOutputStream(out, pool, 4);

        // With a 4-byte buffer, 1 plus five more bytes overflow it. Bytes 1, 2, 3, 4 are written
        // out and 5, 6 stay buffered.
        stream.write(1);
        stream.write(new byte[] {2, 3, 4, 5, 6});
        assertEquals(4, out.size());
        stream.flush();
        stream.write(new byte[] {7, 8, 9, 10, 11});
        // Close writes out what is left and returns the buffer; the next get hands back the same
        // array.
        stream.close();

        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, out.toByteArray());
        assertSame(buffer, pool.get(4, byte[].class));
    }
}
