package nc.renaelcrepus.appmanager;

import android.content.ClipboardManager;

import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

public final class ClipboardMonitor {
    public static ClipboardManager clipboardManager;
    public static String lastText = "";
    public static long lastCopyTime = 0;
    public static final ClipboardMonitor INSTANCE = new ClipboardMonitor();

    public static ClipboardManager.OnPrimaryClipChangedListener clipListener = ClipboardMonitor::onClipChanged;

    // While the setting is on, records the new clip unless the same text was already recorded within the last 50 ms.
    public static final void onClipChanged() {
        String clipboardText = ClipboardCache.INSTANCE.getClipboardText();
        if (clipboardText.length() > 0 && ClipboardCache.INSTANCE.isEnabled()) {
            if (System.currentTimeMillis() - lastCopyTime >= 50 || !NullChecks.areEqual(clipboardText, lastText)) {
                lastCopyTime = System.currentTimeMillis();
                lastText = clipboardText;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ClipboardCache.INSTANCE.addItem(new ClipboardItemInfo(lastCopyTime, clipboardText));
            }
        }
    }

    static {
        Object systemService = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        clipboardManager = (ClipboardManager) systemService;
        ClipboardManager manager = clipboardManager;
        if (manager != null) {
            manager.addPrimaryClipChangedListener(clipListener);
        }
    }
}
