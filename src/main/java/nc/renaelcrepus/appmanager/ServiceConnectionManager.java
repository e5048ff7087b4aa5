/*
 * Process-wide singleton that tracks a bound remote list service and notifies listeners about it.
 * Binder callbacks and listener add and remove requests are all posted as messages to a handler on
 * a dedicated background thread: 1 adds, 3 reports a connection with the binder, 4 reports a
 * disconnection, and 5 removes. ConnectionMessageHandler handles these messages on that thread,
 * one at a time in posting order. reset clears the service and state and tells each listener it is
 * disconnected.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceConnectionManager {
    public Handler handler;
    /**
     * A copy-on-write list lets reset iterate while another thread changes the list.
     */
    public final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    public ServiceConnection serviceConnection;
    public IRemoteListService service;
    /**
     * Volatile, so reads from other threads see the latest state. reset sets it back to 0.
     */
    public volatile int connectionState = 0;

    public interface ConnectionListener {
        void onConnected(IRemoteListService statsService);

        void onDisconnected();
    }

    public ServiceConnectionManager(ConstructorMarker marker) {
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                Handler handler = ServiceConnectionManager.this.handler;
                handler.sendMessage(handler.obtainMessage(3, iBinder));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Handler handler = ServiceConnectionManager.this.handler;
                handler.sendMessage(handler.obtainMessage(4));
            }
        };
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), new ConnectionMessageHandler(this));
        this.handler = handler;
    }

    public static class Holder {
        /**
         * The holder class delays creating the instance, and so its background thread, until
         * INSTANCE is first used.
         */
        public static final ServiceConnectionManager INSTANCE = new ServiceConnectionManager(null);
    }

    public static class ListenerEntry {
        public ConnectionListener listener;
    }

    public final void reset() {
        this.service = null;
        this.connectionState = 0;
        for (ConnectionListener connectionListener : this.listeners) {

            // Null entries are skipped rather than called.
            if (connectionListener != null) {
                connectionListener.onDisconnected();
            }

        }
    }

    public synchronized void removeListener(ConnectionListener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Removal is only queued, so the listener can still receive messages posted ahead of this
        // one.
        this.handler.sendMessage(this.handler.obtainMessage(5, listener));
    }

    public synchronized void addListener(ConnectionListener listener) {
        // Adding is queued as well, so it takes effect only when the handler thread reaches this
        // message.
        this.handler.sendMessage(this.handler.obtainMessage(1, listener));
    }
}
