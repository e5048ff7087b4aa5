package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

/**
 * A running app: its package, user id, process ids and the memory its processes use.
 */
public final class ItemModel {
    public final String packageName;
    public final int uid;
    public final ArrayList<Integer> pids = new ArrayList<>();
    public long memory;

    public ItemModel(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }

    public final String getPackageName() {
        return packageName;
    }
}
