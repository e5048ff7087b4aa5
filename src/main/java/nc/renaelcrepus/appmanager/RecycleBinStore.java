/*
 * Keeps a persistent list of files moved to a recycle bin, stored as one RecycleBinInfo parcelable
 * under a single key in a KeyValueStore. addToRecycleBin first moves each file to a hidden
 * directory, then reads the stored list, appends the new records and writes the whole list back.
 * getItems reads the same key with the same empty default.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecycleBinStore {
    public static final KeyValueStore storage;
    public static final RecycleBinStore INSTANCE;
    public static final String storageKey;

    public final void addToRecycleBin(List<String> list) {
        Preconditions.checkNotNullParameter(list,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<RecycleBinItemInfo> itemInfos = new ArrayList<RecycleBinItemInfo>();

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            File file = new File(str);
            // The length is read before the move, while the file is still at its original path.
            long len = file.length();
            String hiddenPath = MediaStoreUtil.moveToHiddenDir(file);
            // Each record gets its own time, and a path passed twice produces two records.
            itemInfos.add(new RecycleBinItemInfo(str, hiddenPath, len, System.currentTimeMillis()));
        }
        // When nothing is stored yet, the empty default is used, so the first call creates the
        // entry; an empty input list still rewrites the stored value unchanged.
        RecycleBinInfo info = storage.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<RecycleBinItemInfo>()));
        Preconditions.checkNotNull(info);
        info.items.addAll(itemInfos);
        storage.putParcelable(storageKey, info);
    }

    public final List<RecycleBinItemInfo> getItems() {
        RecycleBinInfo info = storage.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<RecycleBinItemInfo>()));
        Preconditions.checkNotNull(info);
        return info.items;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RecycleBinStore();
        storage = KeyValueStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public RecycleBinStore() {
    }
}
