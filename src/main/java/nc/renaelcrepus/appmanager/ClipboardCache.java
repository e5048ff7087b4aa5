/*
 * Keeps a persisted history of clipboard items and an on/off setting in a KeyValueStore, and wraps
 * the system ClipboardManager to read and clear the current clip. Item changes follow a load,
 * modify, write-back cycle: loadClipboardInfo reads the stored ClipboardInfo (or an empty one),
 * addItem or removeItem edits its list, and the whole object is stored again under CACHE_KEY.
 * formatTimeAgo turns a past timestamp into a minute, hour or day label.
 */
package nc.renaelcrepus.appmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Parcelable;

import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClipboardCache {
    public static final ClipboardManager clipboardManager;
    public static final String CACHE_KEY;
    public static final String ENABLED_KEY;
    public static final ClipboardCache INSTANCE;
    public static final KeyValueStore storage;

    /**
     * Appends without checking for an equal entry, so adding the same item twice stores it twice.
     * Nothing is saved if the loaded list is null.
     */
    public final void addItem(ClipboardItemInfo itemInfo) {
        Preconditions.checkNotNull(itemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClipboardInfo it = loadClipboardInfo();
        ArrayList<ClipboardItemInfo> arrayList = it.items;
        if (arrayList != null && arrayList.add(itemInfo)) {
            storage.putParcelable(CACHE_KEY, it);
        }
    }

    public final void clearClipboard() {
        // clearPrimaryClip exists only from API 28, so older devices overwrite the clip with empty
        // plain text instead.
        if (Build.VERSION.SDK_INT >= 28) {
            clipboardManager.clearPrimaryClip();
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    /**
     * Buckets by integer division of the elapsed milliseconds. For example, 150,000 ms gives 2
     * minutes, and 7,200,000 ms is 120 minutes, so it falls through to 2 hours. Ten days elapsed
     * is capped to the 7-day label, and a future timestamp returns an empty string.
     */
    public final String formatTimeAgo(long timestamp) {
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 0) {
            return "";
        }
        int minutes = (int) ((elapsed / ((long) 60)) / ((long) 1000));
        if (minutes == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (minutes >= 1 && minutes < 60) {
            String formatted = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
            Preconditions.checkNotNullExpressionValue(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return formatted;
        }
        int hours = (int) (((elapsed / ((long) 60)) / ((long) 60)) / ((long) 1000));
        if (hours >= 1 && hours < 24) {
            String formatted = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(hours)}, 1));
            Preconditions.checkNotNullExpressionValue(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return formatted;
        }
        int days = (int) ((((elapsed / ((long) 24)) / ((long) 60)) / ((long) 60)) / ((long) 1000));
        if (days > 7) {
            days = 7;
        }
        if (days < 1) {
            return "";
        }
        String formatted = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(days)}, 1));
        Preconditions.checkNotNullExpressionValue(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatted;
    }

    /**
     * Returns only the text of the first item of the primary clip, and an empty string when there
     * is no clip, no item or no text.
     */
    public final String getClipboardText() {
        CharSequence charSequence = null;
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            ClipData.Item item = null;
            if (primaryClip != null) {
                item = primaryClip.getItemAt(0);
            }
            if (item != null) {
                charSequence = item.getText();
            }
            if (charSequence != null) {
                return charSequence.toString();
            }
        }
        return "";
    }

    /**
     * Defaults to enabled when the flag has never been stored.
     */
    public final boolean isEnabled() {
        return storage.getBoolean(ENABLED_KEY, true);
    }

    /**
     * ArrayList.remove drops only the first entry equal to itemInfo, and the store is rewritten
     * only when something was actually removed.
     */
    public final void removeItem(ClipboardItemInfo itemInfo) {
        Preconditions.checkNotNull(itemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClipboardInfo it = loadClipboardInfo();
        ArrayList<ClipboardItemInfo> arrayList = it.items;
        if (arrayList != null && arrayList.remove(itemInfo)) {
            storage.putParcelable(CACHE_KEY, it);
        }
    }

    public final ClipboardInfo loadClipboardInfo() {
        // The default ClipboardInfo with an empty list covers the case where nothing has been
        // stored yet.
        Parcelable input = storage.getParcelable(CACHE_KEY, ClipboardInfo.class, new ClipboardInfo(new ArrayList<ClipboardItemInfo>()));
        Preconditions.checkNotNull(input);
        return (ClipboardInfo) input;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        ENABLED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        // INSTANCE is created before clipboardManager and storage are set. A missing clipboard
        // service throws here and fails class initialization, so CleanApplication.appContext must
        // be set before this class is first touched.
        INSTANCE = new ClipboardCache();
        Object systemService = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        clipboardManager = (ClipboardManager) systemService;
        storage = KeyValueStore.factory.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
