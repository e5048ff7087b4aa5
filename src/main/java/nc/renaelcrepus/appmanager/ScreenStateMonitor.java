/*
 * Tracks screen state from system broadcasts and notifies registered listeners on the main thread
 * after a change. The static initializer starts a background HandlerThread, creates handlers for
 * it and for the main looper, and registers one receiver whose callbacks run on that background
 * thread. Two of the watched actions mark the screen off and call scheduleNotify, but only when it
 * is marked on and the device is unlocked; the third action marks it on again. scheduleNotify
 * cancels anything pending on the main handler and posts each listener's onStateChanged 2.5
 * seconds later.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("StaticFieldLeak")
public final class ScreenStateMonitor {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final ScreenStateMonitor INSTANCE = new ScreenStateMonitor();
    public static final Context appContext = CleanApplication.appContext;
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    public static boolean screenOn = true;
    /**
     * CopyOnWriteArraySet lets scheduleNotify iterate over a snapshot while other threads add or
     * remove listeners, and it rejects duplicates.
     */
    public static final CopyOnWriteArraySet<ScreenStateListener> listeners = new CopyOnWriteArraySet<>();
    public static Handler workHandler;
    public static Handler mainHandler;

    public interface ScreenStateListener {

        void onStateChanged();

    }

    static {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        if (registered.compareAndSet(false, true)) {
            IntentFilter it = new IntentFilter();
            it.addAction(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            it.addAction(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            it.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Passing workHandler to registerReceiver delivers onReceive on the background thread,
            // not the main thread.
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    ScreenStateMonitor monitor = ScreenStateMonitor.INSTANCE;
                    Preconditions.log(StringDecoder.decode(new byte[]{},
                            new byte[]{}), intent.getAction());
                    String action = intent.getAction();
                    if (action != null) {
                        // The action is matched by hash code first, then confirmed with equals.
                        int hashCode = action.hashCode();
                        if (hashCode != -2128145023) {
                            if (hashCode != -1454123155) {
                                if (hashCode != 823795052 || !action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    return;
                                }
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String brand = Build.BRAND;
                                TaskPool.shutdown();
                                // screenOn acts as a one-shot latch. After one of these actions
                                // notifies, repeats do nothing until the third action sets
                                // screenOn back to true, and a locked device also skips notifying.
                                if (!ScreenStateMonitor.screenOn || monitor.isDeviceLocked()) {
                                    return;
                                }
                            } else {
                                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    return;
                                }
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String brand = Build.BRAND;
                                TaskPool.shutdown();
                                if (!ScreenStateMonitor.screenOn || monitor.isDeviceLocked()) {
                                    return;
                                }
                            }
                            ScreenStateMonitor.screenOn = false;
                            monitor.scheduleNotify();
                        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // This action only re-arms the latch; it does not notify listeners.
                            ScreenStateMonitor.screenOn = true;
                        }
                    }
                }
            }, it, null, workHandler);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Reports unlocked when the keyguard service is unavailable. From API 22 it asks whether the
     * device itself is locked; on earlier versions it falls back to whether the keyguard is
     * locked.
     */
    public final boolean isDeviceLocked() {
        KeyguardManager systemService = (KeyguardManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 22) {
            return systemService.isDeviceLocked();
        }
        return systemService.isKeyguardLocked();
    }

    public final void scheduleNotify() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // A null token removes every pending callback and message, so a second call within 2.5
        // seconds cancels the earlier notifications and restarts the delay, which debounces bursts
        // of events.
        mainHandler.removeCallbacksAndMessages(null);
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        TaskPool.shutdown();
        // Posts one delayed call per listener. Listeners added after this loop are not notified
        // for this change.
        for (ScreenStateListener listener : listeners) {
            mainHandler.postDelayed(() -> notifyListener(listener), 2500L);
        }
    }

    public static final void notifyListener(ScreenStateListener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        TaskPool.shutdown();
        // When reached through scheduleNotify, this runs on the main thread.
        listener.onStateChanged();
    }
}
