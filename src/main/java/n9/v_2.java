package n9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import kotlin.k2_2;

public final class v_2 extends f0_2 {
    private v_2() {}

    @fb.e_2
    @kotlin.SinceKotlin(version = "1.4")
    public static <T extends Comparable<? super T>> T A_4(@fb.d_2 Iterable<? extends T> iterable) {
        return f0_2.A_4(iterable);
    }

    public static <T> T E(@fb.d_2 Iterable<? extends T> iterable) {
        return f0_2.E(iterable);
    }

    @fb.d_2
    public static <T> List<T> P(@fb.d_2 Iterable<? extends T> iterable) {
        return f0_2.P(iterable);
    }

    @kotlin.w0_2
    public static <T> int a(@fb.d_2 Iterable<? extends T> iterable, int defaultSize) {
        return y_2.a(iterable, defaultSize);
    }

    public static Appendable a(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, ga.l_2 transform, int mask, Object marker) {
        return f0_2.a(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    @kotlin.SinceKotlin(version = "1.3")
    public static <T> T a(@fb.d_2 Collection<? extends T> collection, @fb.d_2 ma.f_2 random) {
        return f0_2.a(collection, random);
    }

    public static String a(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, ga.l_2 transform, int mask, Object marker) {
        return f0_2.a(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    @fb.d_2
    public static <T> ArrayList<T> a(@fb.d_2 T... elements) {
        return x_2.a(elements);
    }

    @fb.d_2
    public static <T> Iterator<T> a(@fb.d_2 Enumeration<T> enumeration) {
        return z_2.a(enumeration);
    }

    @fb.d_2
    public static <T> List<T> a(T element) {
        return w_2.a(element);
    }

    @fb.d_2
    public static <T> List<T> a(@fb.d_2 Collection<? extends T> collection, T element) {
        return f0_2.a(collection, element);
    }

    @fb.d_2
    public static oa.k_2 a(@fb.d_2 Collection<?> collection) {
        return x_2.a(collection);
    }

    public static <T> boolean a(@fb.d_2 Iterable<? extends T> iterable, T element) {
        return f0_2.a(iterable, element);
    }

    public static <T> boolean a(@fb.d_2 Collection<? super T> collection, @fb.d_2 Iterable<? extends T> elements) {
        return c0_2.a(collection, elements);
    }

    public static <T> boolean a(@fb.d_2 Collection<? super T> collection, @fb.d_2 qa.m_2<? extends T> elements) {
        return c0_2.a(collection, elements);
    }

    public static <T> int b(@fb.d_2 List<? extends T> list) {
        return x_2.b(list);
    }

    @fb.d_2
    public static <T> List<T> b(@fb.d_2 Collection<? extends T> collection, @fb.d_2 Iterable<? extends T> elements) {
        return f0_2.b(collection, elements);
    }

    public static <T> void b(@fb.d_2 List<T> list, @fb.d_2 Comparator<? super T> comparator) {
        b0_2.b(list, comparator);
    }

    public static <T> boolean b(@fb.d_2 Iterable<? extends T> iterable, @fb.d_2 ga.l_2<? super T, Boolean> predicate) {
        return c0_2.b(iterable, predicate);
    }

    @fb.d_2
    public static <T> Collection<T> c(@fb.d_2 Iterable<? extends T> iterable) {
        return y_2.c(iterable);
    }

    @fb.d_2
    public static <T> List<T> c() {
        return x_2.c();
    }

    @fb.d_2
    public static <T> List<T> c(@fb.d_2 Iterable<? extends T> iterable, int count) {
        return f0_2.c(iterable, count);
    }

    @fb.d_2
    public static <T> List<T> c(@fb.d_2 List<? extends T> list) {
        return x_2.c(list);
    }

    @fb.d_2
    public static <T> List<T> c(@fb.d_2 T... elements) {
        return x_2.c(elements);
    }

    @fb.d_2
    public static <T> List<T> d(@fb.d_2 Iterable<? extends T> iterable, @fb.d_2 Iterable<? extends T> other) {
        return f0_2.d(iterable, other);
    }

    public static <T extends Comparable<? super T>> void e(@fb.d_2 List<T> list) {
        b0_2.e(list);
    }

    @fb.d_2
    public static <T> List<T> f(@fb.d_2 Iterable<? extends T> iterable, @fb.d_2 Comparator<? super T> comparator) {
        return f0_2.f(iterable, comparator);
    }

    @kotlin.SinceKotlin(version = "1.3")
    @kotlin.w0_2
    public static void f() {
        x_2.f();
    }

    @kotlin.SinceKotlin(version = "1.4")
    @k2_2(markerClass = kotlin.q_2.class)
    public static <T> T g(@fb.d_2 List<T> list) {
        return c0_2.g(list);
    }

    @fb.d_2
    public static <T, R> List<kotlin.Pair<T, R>> g(@fb.d_2 Iterable<? extends T> iterable,
            @fb.d_2 Iterable<? extends R> other) {
        return f0_2.g(iterable, other);
    }

    @kotlin.SinceKotlin(version = "1.3")
    @kotlin.w0_2
    public static void g() {
        x_2.g();
    }

    @fb.d_2
    public static <T> qa.m_2<T> i(@fb.d_2 Iterable<? extends T> iterable) {
        return f0_2.i(iterable);
    }

    public static <T> void k(@fb.d_2 List<T> list) {
        e0_2.k(list);
    }

    @fb.d_2
    public static <T> List<T> l(@fb.d_2 Collection<? extends T> collection) {
        return f0_2.l(collection);
    }

    public static <T> T q(@fb.d_2 List<? extends T> list) {
        return f0_2.q(list);
    }

    public static <T> T s(@fb.d_2 List<? extends T> list) {
        return f0_2.s(list);
    }

    @fb.e_2
    public static <T> T w(@fb.d_2 List<? extends T> list) {
        return f0_2.w(list);
    }
}
