package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/**
 * Orders adapter positions from the last to the first, so that removing them one range after another
 * leaves the positions still to remove in place.
 */
public final class ItemComparator implements Comparator<Integer> {
    /** The adapter whose positions are sorted; the order needs nothing from it. */
    public ItemComparator(ItemAdapter<?> adapter) {
    }

    @Override
    public int compare(Integer first, Integer second) {
        return second - first;
    }
}
