/*
 * Index helpers for lists.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;

/** List index helpers (as kotlin.collections.CollectionsKt). */
public final class ListIndexes {

    private ListIndexes() {
    }

    public static int getLastIndex(List<?> list) {
        // An empty list gives -1.
        return list.size() - 1;
    }
}
