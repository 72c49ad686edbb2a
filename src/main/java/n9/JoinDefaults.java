package n9;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** The standard library's joinTo and joinToString with the parameters that a mask leaves at their defaults. */
final class JoinDefaults {
    private JoinDefaults() {}

    static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Each set bit of the mask stands for a parameter left at the standard library's default.
        return CollectionsKt.joinTo(iterable, buffer, (mask & 2) != 0 ? ", " : separator, (mask & 4) != 0 ? "" : prefix,
                (mask & 8) != 0 ? "" : postfix, (mask & 16) != 0 ? -1 : limit, (mask & 32) != 0 ? "..." : truncated,
                (mask & 64) != 0 ? null : transform);
    }

    static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // joinToString's mask has the separator at bit 0, while joinTo has the buffer there, so
        // shifting left by one moves each bit onto the same parameter. Example: 1 (default
        // separator) becomes 2.
        return joinTo(iterable, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, mask << 1, marker)
                .toString();
    }
}
