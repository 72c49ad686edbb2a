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

public final class v_2 extends f0_2 {
    private v_2() {}

    @Nullable
    @kotlin.SinceKotlin(version = "1.4")
    public static <T extends Comparable<? super T>> T A_4(@NotNull Iterable<? extends T> iterable) {
        return f0_2.A_4(iterable);
    }

    public static <T> T E(@NotNull Iterable<? extends T> iterable) {
        return f0_2.E(iterable);
    }

    @NotNull
    public static <T> List<T> P(@NotNull Iterable<? extends T> iterable) {
        return f0_2.P(iterable);
    }

    @kotlin.PublishedApi
    public static <T> int a(@NotNull Iterable<? extends T> iterable, int defaultSize) {
        return y_2.a(iterable, defaultSize);
    }

    public static Appendable a(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
        return f0_2.a(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    @kotlin.SinceKotlin(version = "1.3")
    public static <T> T a(@NotNull Collection<? extends T> collection, @NotNull kotlin.random.Random random) {
        return f0_2.a(collection, random);
    }

    public static String a(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
        return f0_2.a(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    @NotNull
    public static <T> ArrayList<T> a(@NotNull T... elements) {
        return x_2.a(elements);
    }

    @NotNull
    public static <T> Iterator<T> a(@NotNull Enumeration<T> enumeration) {
        return z_2.a(enumeration);
    }

    @NotNull
    public static <T> List<T> a(T element) {
        return w_2.a(element);
    }

    @NotNull
    public static <T> List<T> a(@NotNull Collection<? extends T> collection, T element) {
        return f0_2.a(collection, element);
    }

    @NotNull
    public static kotlin.ranges.IntRange a(@NotNull Collection<?> collection) {
        return x_2.a(collection);
    }

    public static <T> boolean a(@NotNull Iterable<? extends T> iterable, T element) {
        return f0_2.a(iterable, element);
    }

    public static <T> boolean a(@NotNull Collection<? super T> collection, @NotNull Iterable<? extends T> elements) {
        return c0_2.a(collection, elements);
    }

    public static <T> boolean a(@NotNull Collection<? super T> collection, @NotNull kotlin.sequences.Sequence<? extends T> elements) {
        return c0_2.a(collection, elements);
    }

    public static <T> int b(@NotNull List<? extends T> list) {
        return x_2.b(list);
    }

    @NotNull
    public static <T> List<T> b(@NotNull Collection<? extends T> collection, @NotNull Iterable<? extends T> elements) {
        return f0_2.b(collection, elements);
    }

    public static <T> void b(@NotNull List<T> list, @NotNull Comparator<? super T> comparator) {
        b0_2.b(list, comparator);
    }

    public static <T> boolean b(@NotNull Iterable<? extends T> iterable, @NotNull kotlin.jvm.functions.Function1<? super T, Boolean> predicate) {
        return c0_2.b(iterable, predicate);
    }

    @NotNull
    public static <T> Collection<T> c(@NotNull Iterable<? extends T> iterable) {
        return y_2.c(iterable);
    }

    @NotNull
    public static <T> List<T> c() {
        return x_2.c();
    }

    @NotNull
    public static <T> List<T> c(@NotNull Iterable<? extends T> iterable, int count) {
        return f0_2.c(iterable, count);
    }

    @NotNull
    public static <T> List<T> c(@NotNull List<? extends T> list) {
        return x_2.c(list);
    }

    @NotNull
    public static <T> List<T> c(@NotNull T... elements) {
        return x_2.c(elements);
    }

    @NotNull
    public static <T> List<T> d(@NotNull Iterable<? extends T> iterable, @NotNull Iterable<? extends T> other) {
        return f0_2.d(iterable, other);
    }

    public static <T extends Comparable<? super T>> void e(@NotNull List<T> list) {
        b0_2.e(list);
    }

    @NotNull
    public static <T> List<T> f(@NotNull Iterable<? extends T> iterable, @NotNull Comparator<? super T> comparator) {
        return f0_2.f(iterable, comparator);
    }

    @kotlin.SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    public static void f() {
        x_2.f();
    }

    @kotlin.SinceKotlin(version = "1.4")
    @WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static <T> T g(@NotNull List<T> list) {
        return c0_2.g(list);
    }

    @NotNull
    public static <T, R> List<kotlin.Pair<T, R>> g(@NotNull Iterable<? extends T> iterable,
            @NotNull Iterable<? extends R> other) {
        return f0_2.g(iterable, other);
    }

    @kotlin.SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    public static void g() {
        x_2.g();
    }

    @NotNull
    public static <T> kotlin.sequences.Sequence<T> i(@NotNull Iterable<? extends T> iterable) {
        return f0_2.i(iterable);
    }

    public static <T> void k(@NotNull List<T> list) {
        e0_2.k(list);
    }

    @NotNull
    public static <T> List<T> l(@NotNull Collection<? extends T> collection) {
        return f0_2.l(collection);
    }

    public static <T> T q(@NotNull List<? extends T> list) {
        return f0_2.q(list);
    }

    public static <T> T s(@NotNull List<? extends T> list) {
        return f0_2.s(list);
    }

    @Nullable
    public static <T> T w(@NotNull List<? extends T> list) {
        return f0_2.w(list);
    }
}
