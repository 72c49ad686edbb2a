/*
 * Static Java facade over kotlin.collections.CollectionsKt. Each method passes its arguments to
 * the same-named stdlib function and returns that result unchanged. The exceptions are joinTo and
 * joinToString, which go to JoinDefaults with an extra int mask and Object marker. Empty-input
 * behaviour, exceptions and mutability are therefore those of the Kotlin standard library.
 */
package n9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import kotlin.WasExperimental;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollectionsKt {
    /**
     * Private so the class is used only through its static members.
     */
    private CollectionsKt() {}

    @Nullable
    @kotlin.SinceKotlin(version = "1.4")
    public static <T extends Comparable<? super T>> T maxOrNull(@NotNull Iterable<? extends T> iterable) {
        // Returns null for an empty iterable instead of throwing.
        return kotlin.collections.CollectionsKt.maxOrNull(iterable);
    }

    public static <T> T first(@NotNull Iterable<? extends T> iterable) {
        // Throws NoSuchElementException when the iterable is empty.
        return kotlin.collections.CollectionsKt.first(iterable);
    }

    @NotNull
    public static <T> List<T> toList(@NotNull Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    @kotlin.PublishedApi
    public static <T> int collectionSizeOrDefault(@NotNull Iterable<? extends T> iterable, int defaultSize) {
        // Returns the size when given a Collection; for any other Iterable it returns defaultSize.
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
        return JoinDefaults.joinTo(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    @kotlin.SinceKotlin(version = "1.3")
    public static <T> T random(@NotNull Collection<? extends T> collection, @NotNull kotlin.random.Random random) {
        // Throws NoSuchElementException on an empty collection.
        return kotlin.collections.CollectionsKt.random(collection, random);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
        return JoinDefaults.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    @NotNull
    public static <T> ArrayList<T> arrayListOf(@NotNull T... elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    @NotNull
    public static <T> Iterator<T> iterator(@NotNull Enumeration<T> enumeration) {
        return kotlin.collections.CollectionsKt.iterator(enumeration);
    }

    @NotNull
    public static <T> List<T> listOf(T element) {
        // Returns a read-only single-element list.
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    @NotNull
    public static <T> List<T> plus(@NotNull Collection<? extends T> collection, T element) {
        // Builds a new list, leaving the input unchanged; [a, b] plus c gives [a, b, c].
        return kotlin.collections.CollectionsKt.plus(collection, element);
    }

    @NotNull
    public static kotlin.ranges.IntRange getIndices(@NotNull Collection<?> collection) {
        // Range 0..size-1, which is empty for an empty collection.
        return kotlin.collections.CollectionsKt.getIndices(collection);
    }

    public static <T> boolean contains(@NotNull Iterable<? extends T> iterable, T element) {
        return kotlin.collections.CollectionsKt.contains(iterable, element);
    }

    public static <T> boolean addAll(@NotNull Collection<? super T> collection, @NotNull Iterable<? extends T> elements) {
        // Returns true only if the target changed.
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }

    public static <T> boolean addAll(@NotNull Collection<? super T> collection, @NotNull kotlin.sequences.Sequence<? extends T> elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }

    public static <T> int getLastIndex(@NotNull List<? extends T> list) {
        // Returns size - 1, so [a, b, c] gives 2 and an empty list gives -1.
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    @NotNull
    public static <T> List<T> plus(@NotNull Collection<? extends T> collection, @NotNull Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    public static <T> void sortWith(@NotNull List<T> list, @NotNull Comparator<? super T> comparator) {
        // Sorts the list in place.
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }

    public static <T> boolean removeAll(@NotNull Iterable<? extends T> iterable, @NotNull kotlin.jvm.functions.Function1<? super T, Boolean> predicate) {
        // Removes matches in place and returns whether anything was removed.
        return kotlin.collections.CollectionsKt.removeAll(iterable, predicate);
    }

    @NotNull
    public static <T> Collection<T> convertToListIfNotCollection(@NotNull Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.convertToListIfNotCollection(iterable);
    }

    @NotNull
    public static <T> List<T> emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @NotNull
    public static <T> List<T> take(@NotNull Iterable<? extends T> iterable, int count) {
        // Throws IllegalArgumentException for a negative count; a count of 0 gives an empty list.
        return kotlin.collections.CollectionsKt.take(iterable, count);
    }

    @NotNull
    public static <T> List<T> optimizeReadOnlyList(@NotNull List<? extends T> list) {
        // Returns the empty list for size 0, a singleton list for size 1, and the same list
        // otherwise.
        return kotlin.collections.CollectionsKt.optimizeReadOnlyList(list);
    }

    @NotNull
    public static <T> List<T> listOf(@NotNull T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    @NotNull
    public static <T> List<T> minus(@NotNull Iterable<? extends T> iterable, @NotNull Iterable<? extends T> other) {
        // Removes every occurrence of each element of other.
        return kotlin.collections.CollectionsKt.minus(iterable, other);
    }

    public static <T extends Comparable<? super T>> void sort(@NotNull List<T> list) {
        kotlin.collections.CollectionsKt.sort(list);
    }

    @NotNull
    public static <T> List<T> sortedWith(@NotNull Iterable<? extends T> iterable, @NotNull Comparator<? super T> comparator) {
        // Returns a new stable-sorted list, leaving the input untouched.
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    @kotlin.SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    public static void throwIndexOverflow() {
        // Always throws ArithmeticException.
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    @kotlin.SinceKotlin(version = "1.4")
    @WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static <T> T removeLast(@NotNull List<T> list) {
        // Throws NoSuchElementException on an empty list.
        return kotlin.collections.CollectionsKt.removeLast(list);
    }

    @NotNull
    public static <T, R> List<kotlin.Pair<T, R>> zip(@NotNull Iterable<? extends T> iterable,
            @NotNull Iterable<? extends R> other) {
        // Stops at the shorter input: [1, 2, 3] with [x, y] gives [(1, x), (2, y)].
        return kotlin.collections.CollectionsKt.zip(iterable, other);
    }

    @kotlin.SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    public static void throwCountOverflow() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }

    @NotNull
    public static <T> kotlin.sequences.Sequence<T> asSequence(@NotNull Iterable<? extends T> iterable) {
        // The resulting sequence is evaluated lazily over the source.
        return kotlin.collections.CollectionsKt.asSequence(iterable);
    }

    public static <T> void reverse(@NotNull List<T> list) {
        // Reverses the list in place.
        kotlin.collections.CollectionsKt.reverse(list);
    }

    @NotNull
    public static <T> List<T> toMutableList(@NotNull Collection<? extends T> collection) {
        // Returns a new mutable copy, so changing it leaves the source as it was.
        return kotlin.collections.CollectionsKt.toMutableList(collection);
    }

    public static <T> T first(@NotNull List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    public static <T> T last(@NotNull List<? extends T> list) {
        // Throws NoSuchElementException on an empty list.
        return kotlin.collections.CollectionsKt.last(list);
    }

    @Nullable
    public static <T> T firstOrNull(@NotNull List<? extends T> list) {
        // Returns null for an empty list.
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }
}
