package n9;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MapsKt {
    private MapsKt() {}

    @NotNull
    public static <K, V> Map<K, V> a(@NotNull Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        return kotlin.collections.MapsKt.toMap(iterable);
    }

    @kotlin.PublishedApi
    public static int b(int size) {
        return kotlin.collections.MapsKt.mapCapacity(size);
    }

    @NotNull
    public static <K, V> HashMap<K, V> b(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.hashMapOf(pairs);
    }

    @NotNull
    public static <K, V> Map<K, V> b() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    @NotNull
    public static <K, V> Map<K, V> d(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    @NotNull
    public static <K, V> Map<K, V> e(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mutableMapOf(pairs);
    }

    @NotNull
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> j(@NotNull Map<? extends K, ? extends V> map) {
        return kotlin.collections.MapsKt.toMap(map);
    }

    @NotNull
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> k(@NotNull Map<? extends K, ? extends V> map) {
        return kotlin.collections.MapsKt.toMutableMap(map);
    }
}
