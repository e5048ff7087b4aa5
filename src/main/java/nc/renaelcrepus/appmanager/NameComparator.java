package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/** Orders the app manager's apps by name, ignoring case. */
public final class NameComparator<T extends AppInfoItem> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return String.CASE_INSENSITIVE_ORDER.compare(first.title, second.title);
    }
}
