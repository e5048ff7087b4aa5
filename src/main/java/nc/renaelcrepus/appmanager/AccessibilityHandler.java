package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility-driven task that CleanDataManager hands window events to (see AccessibilityEventHandler):
 * while ACTIVE it is busy and gets no events; while enabled and not IDLE (RUNNING), window changes are held back
 * briefly. AcquireTask is the one task.
 */
public abstract class AccessibilityHandler {
    public enum RunState { IDLE, RUNNING, ACTIVE }

    public volatile RunState state = RunState.IDLE;
    public volatile boolean enabled;

    public abstract void handleEvent(AccessibilityEvent event);
}
