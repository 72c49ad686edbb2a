package n9;

import java.util.Enumeration;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/** The standard library's iterator over an enumeration. */
final class z_2 {
    private z_2() {}

    static <T> Iterator<T> a(Enumeration<T> enumeration) {
        return CollectionsKt.iterator(enumeration);
    }
}
