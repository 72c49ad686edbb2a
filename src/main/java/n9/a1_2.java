package n9;

import kotlin.collections.MapsKt;

/** The standard library's capacity of a hash map for a number of entries. */
final class a1_2 {
    private a1_2() {}

    static int b(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
