/*
 * Static Java facade over kotlin.collections.MapsKt. Each method passes its arguments to the
 * same-named stdlib function and returns its result, so map ordering, mutability and duplicate-key
 * handling follow the Kotlin standard library.
 */
package n9;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MapsKt {
    private MapsKt() {}

    @NotNull
    public static <K, V> Map<K, V> toMap(@NotNull Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        // When keys repeat, the last pair wins.
        return kotlin.collections.MapsKt.toMap(iterable);
    }

    @kotlin.PublishedApi
    public static int mapCapacity(int size) {
        // Chooses a capacity so that size entries fit without rehashing under the 0.75 load
        // factor. For 12 that is 12 / 0.75 + 1 = 17.
        return kotlin.collections.MapsKt.mapCapacity(size);
    }

    @NotNull
    public static <K, V> HashMap<K, V> hashMapOf(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        // When keys repeat, the later pair wins.
        return kotlin.collections.MapsKt.hashMapOf(pairs);
    }

    @NotNull
    public static <K, V> Map<K, V> emptyMap() {
        // Returns a shared, read-only empty map.
        return kotlin.collections.MapsKt.emptyMap();
    }

    @NotNull
    public static <K, V> Map<K, V> mapOf(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        // The result is read-only and keeps insertion order.
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    @NotNull
    public static <K, V> Map<K, V> mutableMapOf(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        // The result is mutable and keeps insertion order.
        return kotlin.collections.MapsKt.mutableMapOf(pairs);
    }

    @NotNull
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> toMap(@NotNull Map<? extends K, ? extends V> map) {
        // Returns a read-only copy, so later changes to the source do not show.
        return kotlin.collections.MapsKt.toMap(map);
    }

    @NotNull
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> toMutableMap(@NotNull Map<? extends K, ? extends V> map) {
        // Returns a mutable copy that is independent of the source.
        return kotlin.collections.MapsKt.toMutableMap(map);
    }
}
