package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

/**
 * The choices of a RandomValueProvider (getItems) and the key its pick is stored under (getKey).
 * The implementations name these in several ways; the defaults join those names.
 */
public interface ItemSource {

    default ArrayList<String> getItems() {
        return getTitles();
    }

    default ArrayList<String> getTitles() {
        return new ArrayList<>();
    }

    default String getKey() {
        return getTitle();
    }

    default String getTitle() {
        return getName();
    }

    default String getName() {
        return getSubtitle();
    }

    default String getSubtitle() {
        return "";
    }
}
