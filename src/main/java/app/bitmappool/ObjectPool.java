package app.bitmappool;

/** Makes and measures the arrays of one type that a pool keeps. */
interface ObjectPool<T> {
    /** Bytes taken by one element. */
    int getElementSizeInBytes();

    /** Number of elements in an array. */
    int getSize(Object array);

    String getTag();

    /**
     * Makes a new array holding the given number of elements.
     */
    Object allocate(int size);
}
