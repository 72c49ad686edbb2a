/*
 * Immutable holder for the four integer edges of a rectangle, set once in the constructor and read
 * back through getters.
 */
package app.grid;

public final class Bounds {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;


    /**
     * Edges are stored as given, and nothing checks that left is at most right or that top is at
     * most bottom.
     */
    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }
}
