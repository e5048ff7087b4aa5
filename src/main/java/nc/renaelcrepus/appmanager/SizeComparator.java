package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/** Orders the app manager's apps by size, the largest first. */
public final class SizeComparator<T extends AppInfoItem> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Long.compare(second.size, first.size);
    }
}
