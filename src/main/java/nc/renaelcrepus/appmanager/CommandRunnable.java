/*
 * Runnable that hands one service notice, with its type and description, to the listener held as
 * the map entry's key; the thread it runs on is chosen by whoever runs it.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import java.util.Map;

public final class CommandRunnable implements Runnable {
    public final Map.Entry<AccessibilityListener, Handler> entry;
    public final int type;
    public final String description;

    @Override
    public void run() {
        entry.getKey().onServiceNotice(type, description);
    }

    public CommandRunnable(Map.Entry<AccessibilityListener, Handler> entry, int type, String description) {
        this.entry = entry;
        this.type = type;
        this.description = description;
    }
}
