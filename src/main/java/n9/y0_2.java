package n9;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class y0_2 extends c1_2 {
    private y0_2() {}

    @NotNull
    public static <K, V> Map<K, V> a(@NotNull Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        return b1_2.a(iterable);
    }

    @kotlin.PublishedApi
    public static int b(int size) {
        return a1_2.b(size);
    }

    @NotNull
    public static <K, V> HashMap<K, V> b(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        return b1_2.b(pairs);
    }

    @NotNull
    public static <K, V> Map<K, V> b() {
        return b1_2.b();
    }

    @NotNull
    public static <K, V> Map<K, V> d(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        return b1_2.d(pairs);
    }

    @NotNull
    public static <K, V> Map<K, V> e(@NotNull kotlin.Pair<? extends K, ? extends V>... pairs) {
        return b1_2.e(pairs);
    }

    @NotNull
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> j(@NotNull Map<? extends K, ? extends V> map) {
        return b1_2.j(map);
    }

    @NotNull
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> k(@NotNull Map<? extends K, ? extends V> map) {
        return b1_2.k(map);
    }
}
