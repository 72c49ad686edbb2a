package n9;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The standard library's list of one element. */
final class w_2 {
    private w_2() {}

    static <T> List<T> a(T element) {
        return CollectionsKt.listOf(element);
    }
}
