package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/** Puts the alerts the user jumped from most often first. */
public final class PrimaryTaskComparator<T> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Integer.compare(((PackageAlert) second).getCount(), ((PackageAlert) first).getCount());
    }
}
