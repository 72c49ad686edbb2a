/*
 * Reuses byte arrays: put appends an array to a list, and get walks that list from the newest end,
 * removing the first array at least as long as requested, or else allocating a new one. Both calls
 * are synchronized on the pool.
 */
package app.bitmappool;

import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

public final class ByteArrayPool implements ObjectPool<byte[]> {
    private static String TAG = "ByteArrayPool";
    private final List<byte[]> kept = new ArrayList<>();

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }

    @Override
    public int getSize(Object object) {
        return getSize((byte[]) object);
    }

    public int getSize(byte[] b) {
        return b.length;
    }

    public byte[] newArray(int size) {
        return new byte[size];
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Object allocate(int size) {
        return newArray(size);
    }

    /** An array of at least {@code size} elements: the last one put back that is large enough, else a new one. */
    public synchronized <T> T get(int size, Class<T> arrayClass) {
        for (int i = kept.size() - 1; i >= 0; i--) {
            if (getSize(kept.get(i)) >= size) {
                return arrayClass.cast(kept.remove(i));
            }
        }
        // A reused array can be longer than asked for: after a 256-byte array is put back,
        // get(100, byte[].class) returns that same 256-byte array.
        return arrayClass.cast(allocate(size));
    }

    public synchronized <T> void put(T array) {
        // The cast throws ClassCastException for anything but a byte[].
        kept.add((byte[]) array);
    }
}
