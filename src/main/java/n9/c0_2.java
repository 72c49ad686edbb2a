package n9;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** The standard library's functions on mutable collections, under the names the facade calls. */
final class c0_2 {
    private c0_2() {}

    static <T> boolean a(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    static <T> boolean a(Collection<? super T> collection, Sequence<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    static <T> boolean b(Iterable<? extends T> iterable, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(iterable, predicate);
    }

    static <T> T g(List<T> list) {
        return CollectionsKt.removeLast(list);
    }
}
