package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;

/**
 * Receives what the app's accessibility service reports, through AccessibilityBridge.
 */
public interface AccessibilityListener {
    void onAccessibilityEvent(AccessibilityEvent event);

    void onInterrupt();

    /** A notice from the bridge, e.g. 2: the accessibility service is not enabled, 5: it disconnected. */
    void onServiceNotice(int noticeCode, String description);
}
