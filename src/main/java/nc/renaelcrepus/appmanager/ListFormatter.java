/*
 * Static pass-throughs: join goes to CollectionUtils.joinToString, filter and contains go to
 * Kotlin's CollectionsKt.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** More of Kotlin's collection functions (kotlin.collections.CollectionsKt) under the name the code uses. */
public final class ListFormatter {
    private ListFormatter() {
    }

    /** joinToString; mask as in {@link CollectionUtils#joinToString}. */
    public static <T> String join(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                  int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        // Every argument, mask included, is passed through unchanged.
        return CollectionUtils.joinToString(items, separator, prefix, postfix, limit, truncated, transform, mask);
    }

    /**
     * Returns a new list of the items the predicate accepts, in iteration order.
     */
    public static <T> List<T> filter(Iterable<? extends T> items, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.filter(items, predicate);
    }

    /**
     * True when any item equals element.
     */
    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }
}
