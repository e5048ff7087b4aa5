/*
 * Calls onInterrupt on the listener of a listener–Handler entry, as a Runnable that can be posted
 * to that entry's Handler.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import java.util.Map;

public final class InterruptRunnable implements Runnable {
    public final Map.Entry<AccessibilityListener, Handler> entry;

    @Override
    public void run() {
        entry.getKey().onInterrupt();
    }

    public InterruptRunnable(Map.Entry<AccessibilityListener, Handler> entry) {
        this.entry = entry;
    }
}
