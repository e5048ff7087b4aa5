/*
 * The one shared list that is always empty and read-only, with get and size as its whole body;
 * AbstractList builds iteration, equality and hashing on these two.
 */
package nc.renaelcrepus.appmanager;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty read-only list (as kotlin.collections.EmptyList). */
public final class EmptyReadOnlyList extends AbstractList<Object> implements RandomAccess, Serializable {

    public static final EmptyReadOnlyList INSTANCE = new EmptyReadOnlyList();

    private EmptyReadOnlyList() {
    }

    @Override
    public Object get(int index) {
        // Size is 0, so every index is out of range and any get throws, naming the index.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
