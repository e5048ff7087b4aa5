/*
 * Delivers one accessibility event to the listener of a listener–Handler map entry, as a Runnable
 * that can be posted to that Handler's thread.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;

public final class EventRunnable implements Runnable {
    public final Map.Entry<AccessibilityListener, Handler> entry;
    public final AccessibilityEvent event;

    @Override
    public void run() {
        entry.getKey().onAccessibilityEvent(event);
    }

    public EventRunnable(Map.Entry<AccessibilityListener, Handler> entry, AccessibilityEvent event) {
        this.entry = entry;
        this.event = event;
    }
}
