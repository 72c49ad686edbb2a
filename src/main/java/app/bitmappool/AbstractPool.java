/*
 * Recycles keys: get returns the oldest released key or makes a new one through create. release
 * keeps a key only while the queue holds fewer than 20, and drops it otherwise.
 */
package app.bitmappool;

import java.util.ArrayDeque;
import java.util.Queue;

/** Keeps up to 20 released keys for reuse. */
abstract class AbstractPool {
    private static final int MAX_SIZE = 20;
    private final Queue<Poolable> keys = new ArrayDeque<>(MAX_SIZE);

    protected abstract Poolable create();

    Poolable get() {
        Poolable key = keys.poll();
        // An empty queue polls null, which falls through to create.
        return key != null ? key : create();
    }

    void release(Poolable key) {
        if (keys.size() < MAX_SIZE) {
            keys.offer(key);
        }
    }
}
