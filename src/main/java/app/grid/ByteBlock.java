/*
 * Fixed-size byte row filled either at explicit indexes or by runs of 0/1 values written from its
 * own cursor, then widened by repeating bytes.
 */
package app.grid;

final class ByteBlock {
    private final byte[] bytes;
    private int position;

    ByteBlock(int size) {
        bytes = new byte[size];
        this.position = 0;
    }

    void writeByte(int position, byte value) {
        bytes[position] = value;

    }

    private void writeBit(int position, boolean bit) {
        bytes[position] = (byte) (bit ? 1 : 0);
    }


    /**
     * Writes count bytes of 1 or 0 starting at the cursor and leaves the cursor just past them;
     * writeByte never moves the cursor.
     */
    void writeBits(boolean bit, int count) {
        for (int i = 0; i < count; i++) {
            writeBit(position++, bit);
        }
    }

    /**
     * Repeats each byte factor times in order: [a, b] with factor 3 gives [a, a, a, b, b, b].
     */
    byte[] scale(int factor) {
        byte[] res = new byte[bytes.length * factor];
        for (int i = 0; i < res.length; i++) {
            res[i] = bytes[i / factor];
        }
        return res;
    }
}
