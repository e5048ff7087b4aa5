package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility-driven task that CleanDataManager hands window events to (see AccessibilityEventHandler):
 * while ACTIVE it is busy and gets no events; while enabled and not IDLE, window changes are held back briefly.
 * The program sets no task here yet (CleanDataManager.eventHandler stays null).
 */
public abstract class AccessibilityHandler {
    public enum RunState { IDLE, ACTIVE }

    public volatile RunState state = RunState.IDLE;
    public volatile boolean enabled;

    public abstract void handleEvent(AccessibilityEvent event);
}
