/*
 * Receives accessibility events for a CleanDataManager host and forwards window-state (32) and
 * window-content (4096) events to the host's eventHandler while that handler is not ACTIVE. When a
 * flag read through ConfigReader is on, a window-state event for a window not yet recorded in
 * host.scanState is held in the shared delayedEvent task and posted to run after 2000 ms instead
 * of being handled at once. A later content-change event from the same window whose source class
 * matches an entry of NodeFinder.fallbackTexts runs that task immediately and cancels the delayed
 * post.
 */
package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 无障碍服务事件监听器实现类，负责分发和处理窗口变化事件，管理事件延迟执行逻辑
 */
public class AccessibilityEventHandler implements AccessibilityListener {
    /**
     * Owns every piece of state this listener reads or writes: eventHandler, delayedEvent and
     * scanState.
     */
    public final CleanDataManager host;

    @Override
    public void onServiceNotice(int noticeCode, String description) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo nodeInfo = event.getSource();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(AccessibilityEvent.eventTypeToString(event.getEventType())).append(
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append((nodeInfo != null ? nodeInfo.getClassName() :
                        StringDecoder.decode(new byte[]{}, new byte[]{}))).toString();
        // Only TYPE_WINDOW_CONTENT_CHANGED (4096) and TYPE_WINDOW_STATE_CHANGED (32) go further;
        // every other type is dropped.
        if (event.getEventType() != 4096 && event.getEventType() != 32) { return; }
        // With no handler there is nowhere to dispatch, and the branches below dereference it.
        if (host.eventHandler == null) { return; }
        // An ACTIVE handler receives nothing; any other state lets the event through.
        if (host.eventHandler.state == AccessibilityHandler.RunState.ACTIVE ? false : true) {
            // The flag chooses between deferring window-state events and dispatching every event
            // straight away.
            boolean enableOptimize = ConfigReader.getBoolean(true,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (enableOptimize) {
                if (event.getEventType() == 32) {
                    // Together with the check above, deferral needs an enabled handler whose state
                    // is neither ACTIVE nor IDLE.
                    boolean isValid = host.eventHandler.enabled &&
                            host.eventHandler.state !=
                                    AccessibilityHandler.RunState.IDLE ? true : false;
                    // A window already seen in a content change is not deferred; otherwise the
                    // single shared task takes this event, and the return skips handleEvent for
                    // it.
                    if (isValid && host.scanState != event.getWindowId()) {
                        CleanDataManager.EventDispatchTask delayedTask = host.delayedEvent;
                        delayedTask.pendingEvent = event;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        delayedTask.pendingEvent.getAction();
                        delayedTask.handler.postDelayed(delayedTask, 2000L);
                        return;
                    } else {
                        // Any earlier deferred event is cancelled and cleared, and this state
                        // event is handled directly below.
                        CleanDataManager.EventDispatchTask delayedTask = host.delayedEvent;
                        delayedTask.handler.removeCallbacks(delayedTask);
                        delayedTask.pendingEvent = null;
                    }
                } else {
                    if (event.getEventType() != 4096) { return; }
                    // Recording the window here stops a later state event from the same window
                    // from being deferred.
                    host.scanState = event.getWindowId();
                    CleanDataManager.EventDispatchTask pendingTask = host.delayedEvent;
                    // Only a content change from the pending event's own window can release it
                    // early.
                    if (pendingTask.pendingEvent != null && event.getWindowId() == pendingTask.pendingEvent.getWindowId() ? true : false) {
                        AccessibilityNodeInfo node = event.getSource();
                        boolean isMatch = false;
                        if (node != null && node.getClassName() != null) {
                            // Linear search of the source node's class name against each
                            // fallbackTexts entry; a null node or class name leaves isMatch false.
                            String[] classNames = NodeFinder.fallbackTexts;
                            int count = classNames.length;
                            int index = 0;
                            while (index < count) {
                                if (classNames[index].equals(node.getClassName())) {
                                    isMatch = true;
                                    break;
                                }

                                ++index;
                            }
                        }

                        if (isMatch) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            pendingTask.pendingEvent.getAction();
                            // Running first and then removing the callback keeps pendingEvent set
                            // while the task runs and stops the delayed post from running it a
                            // second time.
                            pendingTask.run();
                            pendingTask.handler.removeCallbacks(pendingTask);
                            pendingTask.pendingEvent = null;
                        }
                    }
                }

                // Reached by content changes and by state events that were not deferred.
                host.eventHandler.handleEvent(event);
            } else {
                host.eventHandler.handleEvent(event);
            }
        }
    }

    public AccessibilityEventHandler(CleanDataManager activity) {
        this.host = activity;
    }
}
