package nc.renaelcrepus.appmanager;

import android.accessibilityservice.AccessibilityService;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.oh.accessibility.OHAccPartnerService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The accessibility auto-grant that AcquireService runs for the kinds a client names. Each kind the rule config
 * knows (ItemFilter over CleanDataManager's records) is an entry: its settings page (CleanDataManager.settings at
 * the entry's index) is opened and its steps, rules of CleanDataManager.rules, are done in turn on the window
 * events CleanDataManager hands on: the rule's node is found by view id or text and acted on (a click unless its
 * ScanModeConfig names another action), the page scrolled on while it is not there. A step that does not come in
 * its time fails the entry. The client hears each entry (showNotice), a missing accessibility service (setMode 2)
 * and the end (updateRegion: entries granted, kinds asked).
 */
public final class AcquireTask extends AccessibilityHandler {
    public static final long STEP_TIMEOUT_MS = 10000L;

    public final CleanDataManager manager = CleanDataManager.getInstance();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final IAntivirusService callback;
    public final List<ItemEntry> entries;
    public final int total;
    public int entryIndex = -1;
    public int stepIndex;
    public int granted;
    public boolean finished;
    public final Runnable timeout = () -> endEntry(false);

    public AcquireTask(List<String> names, IAntivirusService callback) {
        manager.init();
        this.callback = callback;
        this.total = names.size();
        this.entries = ItemFilter.filterItems(manager.junkItems, manager.prefs, new ArrayList<>(names));
    }

    public void start() {
        if (OHAccPartnerService.eventService == null) {
            try {
                callback.setMode(2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            finish();
            return;
        }
        manager.eventHandler = this;
        enabled = true;
        nextEntry();
    }

    public void nextEntry() {
        handler.removeCallbacks(timeout);
        entryIndex++;
        if (entryIndex >= entries.size()) {
            finish();
            return;
        }
        stepIndex = 0;
        ItemEntry entry = entries.get(entryIndex);
        LaunchConfig page = manager.settings.entries == null ? null : manager.settings.entries.get(entry.index);
        if (page == null || entry.children == null || entry.children.isEmpty()) {
            endEntry(false);
            return;
        }
        state = RunState.RUNNING;
        try {
            CleanApplication.appContext.startActivity(page.createIntent());
        } catch (Exception e) {
            e.printStackTrace();
            endEntry(false);
            return;
        }
        handler.postDelayed(timeout, stepTimeout());
    }

    public void endEntry(boolean success) {
        ItemEntry entry = entries.get(entryIndex);
        if (success) {
            granted++;
        }
        try {
            callback.showNotice(entry.index, success, entry.path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        nextEntry();
    }

    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        state = RunState.IDLE;
        enabled = false;
        if (manager.eventHandler == this) {
            manager.eventHandler = null;
            // A held-back window change would reach no task
            manager.delayedEvent.handler.removeCallbacks(manager.delayedEvent);
            manager.delayedEvent.pendingEvent = null;
        }
        try {
            callback.updateRegion(granted, total);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public RemoteConfig2 currentRule() {
        List<Integer> steps = entries.get(entryIndex).children;
        return manager.rules.items == null ? null : manager.rules.items.get(steps.get(stepIndex));
    }

    public long stepTimeout() {
        RemoteConfig2 rule = currentRule();
        return rule != null && rule.timeoutSec > 0 ? rule.timeoutSec * 1000L : STEP_TIMEOUT_MS;
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        AccessibilityService service = OHAccPartnerService.eventService;
        if (state != RunState.RUNNING || service == null) {
            return;
        }
        RemoteConfig2 rule = currentRule();
        if (rule == null || !rule.enabled) {
            endEntry(false);
            return;
        }
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) {
            return;
        }
        AccessibilityNodeInfo node = findNode(root, rule);
        if (node == null) {
            if (rule.uiConfig != null && rule.uiConfig.scroll) {
                scrollForward(root);
            }
            return;
        }
        int action = rule.adConfig != null && rule.adConfig.threadCount != 0
                ? rule.adConfig.threadCount : AccessibilityNodeInfo.ACTION_CLICK;
        while (node != null && action == AccessibilityNodeInfo.ACTION_CLICK && !node.isClickable()) {
            node = node.getParent();
        }
        if (node == null) {
            return;
        }
        // Busy while the page answers the action: no events until then
        state = RunState.ACTIVE;
        boolean done = node.performAction(action);
        handler.postDelayed(() -> {
            if (state == RunState.ACTIVE) {
                state = RunState.RUNNING;
            }
        }, 500L);
        if (!done) {
            return;
        }
        handler.removeCallbacks(timeout);
        stepIndex++;
        if (stepIndex >= entries.get(entryIndex).children.size()) {
            endEntry(true);
        } else {
            handler.postDelayed(timeout, stepTimeout());
        }
    }

    public static AccessibilityNodeInfo findNode(AccessibilityNodeInfo root, RemoteConfig2 rule) {
        List<AccessibilityNodeInfo> found = null;
        if (rule.networkConfig != null && rule.networkConfig.viewId != null) {
            found = root.findAccessibilityNodeInfosByViewId(rule.networkConfig.viewId);
        }
        if ((found == null || found.isEmpty()) && rule.cacheConfig != null && rule.cacheConfig.text != null) {
            found = root.findAccessibilityNodeInfosByText(rule.cacheConfig.text);
        }
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    public static void scrollForward(AccessibilityNodeInfo root) {
        LinkedList<AccessibilityNodeInfo> queue = new LinkedList<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            AccessibilityNodeInfo node = queue.removeFirst();
            if (node.isScrollable()) {
                node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                return;
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null) {
                    queue.add(child);
                }
            }
        }
    }
}
