package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/** Puts the alerts the user closed least often first. */
public final class SecondaryTaskComparator<T> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Integer.compare(((PackageAlert) first).getCloseCount(), ((PackageAlert) second).getCloseCount());
    }
}
