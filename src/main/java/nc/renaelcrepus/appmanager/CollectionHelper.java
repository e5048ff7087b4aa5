/*
 * Static pass-throughs to kotlin.collections: each method forwards its arguments unchanged, so
 * results and exceptions are Kotlin's, e.g. take(items, 2) on [a, b, c] gives [a, b].
 */
package nc.renaelcrepus.appmanager;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** More of Kotlin's collection functions (kotlin.collections) under the name the code uses. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        return CollectionsKt.take(items, n);
    }

    /**
     * Sorts the given list in place, so it must be mutable.
     */
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
