package n9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/** The standard library's list builders and list indices, under the names the facade calls. */
final class x_2 {
    private x_2() {}

    @SafeVarargs
    static <T> ArrayList<T> a(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    static IntRange a(Collection<?> collection) {
        return CollectionsKt.getIndices(collection);
    }

    static <T> int b(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    static <T> List<T> c() {
        return CollectionsKt.emptyList();
    }

    static <T> List<T> c(List<? extends T> list) {
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    @SafeVarargs
    static <T> List<T> c(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    static void f() {
        CollectionsKt.throwIndexOverflow();
    }

    static void g() {
        CollectionsKt.throwCountOverflow();
    }
}
