package n9;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** The standard library's in-place sorts. */
final class b0_2 {
    private b0_2() {}

    static <T> void b(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    static <T extends Comparable<? super T>> void e(List<T> list) {
        CollectionsKt.sort(list);
    }
}
