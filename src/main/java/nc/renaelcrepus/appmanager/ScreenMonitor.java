/*
 * Relays screen off and on broadcasts to listeners. The first register call installs a single
 * receiver on the application context. Later calls only add listeners to the map. Each broadcast
 * is posted to every listener on the handler stored with it, with true for screen off and false
 * for screen on.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered listeners when the screen goes off or on, each on the handler it registered with.
 */
public final class ScreenMonitor {
    public static final ScreenMonitor INSTANCE = new ScreenMonitor();

    public interface ScreenListener {
        void onScreenChanged(boolean screenOff);
    }

    /**
     * A concurrent map lets the receiver iterate while register adds entries; registering the same
     * listener again replaces its handler, so it hears each change once.
     */
    private final Map<ScreenListener, Handler> listeners = new ConcurrentHashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or any other action is ignored.
            String action = intent == null ? null : intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
                boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(action);
                for (Map.Entry<ScreenListener, Handler> entry : listeners.entrySet()) {
                    ScreenListener listener = entry.getKey();
                    // Each listener is captured per entry, so each post calls its own listener on
                    // its own handler's thread.
                    entry.getValue().post(() -> listener.onScreenChanged(screenOff));
                }
            }
        }
    };

    private ScreenMonitor() {
    }

    public synchronized void register(ScreenListener listener, Handler handler) {
        listeners.put(listener, handler);
        // The flag is read and set inside the synchronized method, so concurrent first
        // registrations install the receiver only once.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            CleanApplication.appContext.registerReceiver(receiver, filter);
            registered = true;
        }
    }
}
