package app.bitmappool;

import strings.StringDecoder;

public final class ByteArrayPool implements ObjectPool<byte[]> {
    private static String TAG = "ByteArrayPool";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public int getSlots() {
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
}
