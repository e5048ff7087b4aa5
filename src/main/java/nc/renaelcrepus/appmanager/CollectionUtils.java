/*
 * Static pass-throughs to CollectionsKt that fix no types. Only joinToString adds logic: it
 * rebuilds Kotlin's default arguments from a bit mask, because a Java caller has to pass every
 * argument.
 */
package nc.renaelcrepus.appmanager;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's collection functions (kotlin.collections.CollectionsKt) under the name the code uses. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * joinToString with Kotlin's default arguments: bit 1 of mask = separator ", ", 2 = prefix "", 4 = postfix "",
     * 8 = no limit, 16 = truncated "...", 32 = no transform.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                          int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        // With mask 63 every default applies, so [1, 2] gives "1, 2". Mask 62 keeps only the
        // caller's separator. Limit -1 means no limit.
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /**
     * Returns a new, stably sorted list and leaves the input as it was.
     */
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * Returns a new mutable list holding the same elements, so changes to it do not touch the
     * source.
     */
    public static <T> List<T> toMutableList(Iterable<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> List<T> toMutableList(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    /**
     * Same as sortedWith, but sorts the given mutable list in place.
     */
    public static <T> void sortList(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
