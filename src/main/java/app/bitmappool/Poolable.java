package app.bitmappool;

/** A key that goes back to its pool once it is no longer used. */
interface Poolable {
    /**
     * Gives this key back to its pool so that it can be reused.
     */
    void offer();
}
