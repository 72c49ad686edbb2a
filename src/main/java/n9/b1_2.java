package n9;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** The standard library's map builders, under the names the facade calls. */
final class b1_2 {
    private b1_2() {}

    static <K, V> Map<K, V> a(Iterable<? extends Pair<? extends K, ? extends V>> iterable) {
        return MapsKt.toMap(iterable);
    }

    @SafeVarargs
    static <K, V> HashMap<K, V> b(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.hashMapOf(pairs);
    }

    static <K, V> Map<K, V> b() {
        return MapsKt.emptyMap();
    }

    @SafeVarargs
    static <K, V> Map<K, V> d(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    @SafeVarargs
    static <K, V> Map<K, V> e(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    static <K, V> Map<K, V> j(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }

    static <K, V> Map<K, V> k(Map<? extends K, ? extends V> map) {
        return MapsKt.toMutableMap(map);
    }
}
