/*
 * Keeps process-wide selection state in static fields: a list of selected paths and a listener
 * told the new count after each change. It also offers two checks over CallAssistantPrefs.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import kotlin.Unit;

public final class SelectionRegistry {
    public static final SelectionRegistry INSTANCE = null, instance = null;
    public static final ArrayList<CpuDetailItem> items = new ArrayList<>();
    public static Callback<? super Integer, Unit> onCountChanged;
    public static final ArrayList<String> selectedPaths = new ArrayList<>();

    public static final boolean isSelected(String path) {
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return selectedPaths.contains(path);
    }

    public static final void setSelected(String path, boolean isSelected) {
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isSelected) {
            // add does not check for an existing entry, so selecting a path twice stores it twice,
            // and one deselect removes only one copy.
            selectedPaths.add(path);
        } else {
            selectedPaths.remove(path);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), selectedPaths.size());
        Callback<? super Integer, Unit> callback = onCountChanged;
        // The listener is optional and receives the list size after the change.
        if (callback != null) {
            callback.invoke(selectedPaths.size());
        }
    }

    public static final boolean isNotBusy() {
        return !CallAssistantPrefs.isEnabled();
    }

    public static final boolean isExpired() {
        // 120000 ms is two minutes, so a last time 60 s ago gives false and one 150 s ago gives
        // true.
        return System.currentTimeMillis() - CallAssistantPrefs.getLastTime() >= 120000L;
    }
}
