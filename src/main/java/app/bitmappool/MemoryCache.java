/*
 * Keeps the groups on a circular doubly linked list around a sentinel, with a map from key to
 * group for lookup. get moves its group to the front, and removeLast drains from the back,
 * unlinking empty groups and returning their keys to the pool. Each group keeps the first key
 * instance it was made with, so equal key instances passed later are offered back to the pool at
 * once.
 */
package app.bitmappool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values grouped by key, the groups in order of use: {@link #get} moves its group to the front,
 * {@link #removeLast} takes from the group used least recently. A key that is already held goes back to its pool.
 */
class MemoryCache<K extends Poolable, V> {
    /**
     * The sentinel has a null key and no values; head.next is the most recently used group and
     * head.prev the least.
     */
    private final Entry<K, V> head = new Entry<>(null);
    private final Map<K, Entry<K, V>> entries = new HashMap<>();

    public void put(K key, V value) {
        Entry<K, V> entry = entries.get(key);
        if (entry == null) {
            entry = new Entry<>(key);
            // A group created by put goes in just before the head, at the least recently used end,
            // so removeLast drains it first until a get moves it forward.
            link(entry, head.prev);
            entries.put(key, entry);
        } else {
            // The map already holds an equal key, so this duplicate instance goes back to its pool
            // and the entry keeps its own key.
            key.offer();
        }
        entry.values.add(value);
    }

    public V get(K key) {
        Entry<K, V> entry = entries.get(key);
        if (entry == null) {
            entry = new Entry<>(key);
            // A miss still records an empty group at the front, and the call returns null because
            // that group has no values.
            entries.put(key, entry);
        } else {
            key.offer();
            unlink(entry);
        }
        link(entry, head);
        // Takes the value added last, so values for one key come back last in, first out.
        return entry.removeLast();
    }

    public V removeLast() {
        // Example: with A at the front (empty) and B at the back (one value), the first call
        // returns B's value. A second call frees B, then A, and returns null.
        for (Entry<K, V> last = head.prev; last != head; last = last.prev) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            // unlink leaves last.prev in place, which lets the loop step on to the next group
            // after unlinking this one.
            unlink(last);
            entries.remove(last.key);
            last.key.offer();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        for (Entry<K, V> e = head.next; e != head; e = e.next) {
            sb.append('{').append(e.key).append(':').append(e.values.size()).append("}, ");
        }
        return sb.append(" }").toString();
    }

    /**
     * Splices entry in right after the given node: passing head puts it at the front, passing
     * head.prev puts it at the back.
     */
    private void link(Entry<K, V> entry, Entry<K, V> after) {
        entry.prev = after;
        entry.next = after.next;
        after.next.prev = entry;
        after.next = entry;
    }

    private static <K, V> void unlink(Entry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    private static final class Entry<K, V> {
        final K key;
        final List<V> values = new ArrayList<>();
        Entry<K, V> next = this;
        Entry<K, V> prev = this;

        Entry(K key) {
            this.key = key;
        }

        /**
         * Null for an empty group, which callers read as a miss.
         */
        V removeLast() {
            int size = values.size();
            return size > 0 ? values.remove(size - 1) : null;
        }
    }
}
