package n9;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** The standard library's helpers on iterables, under the names the facade calls. */
final class y_2 {
    private y_2() {}

    static <T> int a(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    static <T> Collection<T> c(Iterable<? extends T> iterable) {
        return CollectionsKt.convertToListIfNotCollection(iterable);
    }
}
