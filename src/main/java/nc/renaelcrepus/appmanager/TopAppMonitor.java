package nc.renaelcrepus.appmanager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches which app is in front, from the usage-stats events (usage access needed). Each caller starts
 * the check under its own tag with an interval; the check runs at the shortest interval while any tag
 * wants it. When the front app changes, every listener hears the new and the previous package on the
 * main thread.
 */
public final class TopAppMonitor {
    public static final TopAppMonitor INSTANCE = new TopAppMonitor();
    public static final CopyOnWriteArraySet<TopAppListener> listeners = new CopyOnWriteArraySet<>();

    public interface TopAppListener {
        void onTopAppChanged(String currentPackage, String lastPackage);
    }

    private final Map<String, Long> intervals = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;
    private volatile String topPackage = "";
    private long lastQueryTime;
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkTopActivity();
            long interval = currentInterval();
            if (interval > 0) {
                workHandler.postDelayed(this, interval);
            }
        }
    };

    private TopAppMonitor() {
    }

    public String getTopPackage() {
        return topPackage;
    }

    public synchronized void startCheckTopActivity(long intervalMs, String tag) {
        boolean idle = intervals.isEmpty();
        intervals.put(tag, intervalMs);
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread(TopAppMonitor.class.getSimpleName());
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        if (idle) {
            workHandler.post(checkTask);
        }
    }

    public synchronized void stopCheckTopActivity(String tag) {
        intervals.remove(tag);
        if (intervals.isEmpty() && workHandler != null) {
            workHandler.removeCallbacks(checkTask);
        }
    }

    private synchronized long currentInterval() {
        long min = 0;
        for (long interval : intervals.values()) {
            if (min == 0 || interval < min) {
                min = interval;
            }
        }
        return min;
    }

    // Reads the usage events since the last check; the last app moved to the front is the top app.
    public void checkTopActivity() {
        Context context = CleanApplication.appContext;
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long from = lastQueryTime == 0 ? now - 60000L : lastQueryTime;
        lastQueryTime = now;
        String found = null;
        try {
            UsageEvents events = manager.queryEvents(from, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    found = event.getPackageName();
                }
            }
        } catch (Exception ignored) {
            return;
        }
        onTopPackage(found);
    }

    private void onTopPackage(String found) {
        if (TextUtils.isEmpty(found) || found.equals(topPackage)) {
            return;
        }
        String last = topPackage;
        topPackage = found;
        mainHandler.post(() -> {
            for (TopAppListener listener : listeners) {
                listener.onTopAppChanged(found, last);
            }
        });
    }
}
