/*
 * Stack of equal-size ByteBlock rows, each (cellSize + 4) * 17 + 1 bytes long, with a cursor that
 * picks the row being filled; the rows can be read out flipped bottom-up and widened.
 */
package app.grid;

public final class ByteGrid {
    private final ByteBlock[] blocks;
    private final int stride;
    private final int blockCount;
    private int index;

    ByteGrid(int rows, int cellSize) {
        blocks = new ByteBlock[rows];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new ByteBlock((cellSize + 4) * 17 + 1);
        }
        stride = cellSize * 17;
        blockCount = rows;
        index = -1;
    }

    void writeByte(int x, int y, byte value) {
        blocks[y].writeByte(x, value);
    }

    public byte[][] getBytes() {
        return toByteArrays(1, 1);
    }

    /**
     * The cursor starts at -1, so advance must be called before the first currentBlock call, which
     * would otherwise index -1 and throw.
     */
    void advance() {
        ++index;
    }

    ByteBlock currentBlock() {
        return blocks[index];
    }

    public byte[][] toByteArrays(int xScale, int cellSize) {
        byte[][] bits = new byte[blockCount * cellSize][stride * xScale];
        // rows are written bottom-up
        for (int i = 0; i < blockCount * cellSize; i++) {
            // With three blocks and cellSize 1, block 0 lands in output row 2 and block 2 in row
            // 0; with cellSize 2, each block fills two adjacent rows.
            bits[blockCount * cellSize - i - 1] = blocks[i / cellSize].scale(xScale);
        }
        return bits;
    }
}
