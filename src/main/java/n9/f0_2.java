package n9;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.sequences.Sequence;

/** The standard library's functions on iterables and lists, under the names the facade calls. */
class f0_2 {
    f0_2() {}

    static <T extends Comparable<? super T>> T A_4(Iterable<? extends T> iterable) {
        return CollectionsKt.maxOrNull(iterable);
    }

    static <T> T E(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    static <T> List<T> P(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    static Appendable a(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Each set bit of the mask stands for a parameter left at the standard library's default.
        return CollectionsKt.joinTo(iterable, buffer, (mask & 2) != 0 ? ", " : separator, (mask & 4) != 0 ? "" : prefix,
                (mask & 8) != 0 ? "" : postfix, (mask & 16) != 0 ? -1 : limit, (mask & 32) != 0 ? "..." : truncated,
                (mask & 64) != 0 ? null : transform);
    }

    static <T> T a(Collection<? extends T> collection, Random random) {
        return CollectionsKt.random(collection, random);
    }

    static String a(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return a(iterable, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, mask << 1, marker)
                .toString();
    }

    static <T> List<T> a(Collection<? extends T> collection, T element) {
        return CollectionsKt.plus(collection, element);
    }

    static <T> boolean a(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.contains(iterable, element);
    }

    static <T> List<T> b(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    static <T> List<T> c(Iterable<? extends T> iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    static <T> List<T> d(Iterable<? extends T> iterable, Iterable<? extends T> other) {
        return CollectionsKt.minus(iterable, other);
    }

    static <T> List<T> f(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    static <T, R> List<Pair<T, R>> g(Iterable<? extends T> iterable, Iterable<? extends R> other) {
        return CollectionsKt.zip(iterable, other);
    }

    static <T> Sequence<T> i(Iterable<? extends T> iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    static <T> List<T> l(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    static <T> T q(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    static <T> T s(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    static <T> T w(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
