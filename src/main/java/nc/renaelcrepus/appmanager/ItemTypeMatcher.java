package nc.renaelcrepus.appmanager;

/** Whether the device's rule group (CleanDataManager.prefs) holds a config for an item's type (ItemFilter). */
public final class ItemTypeMatcher {
    public static boolean matches(ItemGroup group, int type) {
        return group.itemsById != null && group.itemsById.get(type) != null;
    }

    private ItemTypeMatcher() {
    }
}
