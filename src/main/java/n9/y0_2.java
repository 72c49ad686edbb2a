package n9;

import java.util.HashMap;
import java.util.Map;

public final class y0_2 extends c1_2 {
    private y0_2() {}

    @fb.d_2
    public static <K, V> Map<K, V> a(@fb.d_2 Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        return b1_2.a(iterable);
    }

    @kotlin.w0_2
    public static int b(int size) {
        return a1_2.b(size);
    }

    @fb.d_2
    public static <K, V> HashMap<K, V> b(@fb.d_2 kotlin.Pair<? extends K, ? extends V>... pairs) {
        return b1_2.b(pairs);
    }

    @fb.d_2
    public static <K, V> Map<K, V> b() {
        return b1_2.b();
    }

    @fb.d_2
    public static <K, V> Map<K, V> d(@fb.d_2 kotlin.Pair<? extends K, ? extends V>... pairs) {
        return b1_2.d(pairs);
    }

    @fb.d_2
    public static <K, V> Map<K, V> e(@fb.d_2 kotlin.Pair<? extends K, ? extends V>... pairs) {
        return b1_2.e(pairs);
    }

    @fb.d_2
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> j(@fb.d_2 Map<? extends K, ? extends V> map) {
        return b1_2.j(map);
    }

    @fb.d_2
    @kotlin.SinceKotlin(version = "1.1")
    public static <K, V> Map<K, V> k(@fb.d_2 Map<? extends K, ? extends V> map) {
        return b1_2.k(map);
    }
}
