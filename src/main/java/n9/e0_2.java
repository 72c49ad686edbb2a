package n9;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The standard library's in-place reverse. */
final class e0_2 {
    private e0_2() {}

    static <T> void k(List<T> list) {
        CollectionsKt.reverse(list);
    }
}
