/*
 * Tracks the device's charging state for the whole process and serves it to bound clients through
 * the IProgressService binder interface. All state lives in static fields shared by INSTANCE and
 * the handlers. addListener adds client proxies to callbacks through a task posted to workHandler,
 * a background looper thread. adjustClientCount counts clients: the first one loads the saved
 * full-charge timing and registers a BatteryReceiver on workHandler, and dropping to zero
 * unregisters it and clears that timing. Updates reach clients after a 500 ms delay on workHandler
 * or through mainHandler, and pollHandler counts the seconds spent at full charge.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;

public final class BatteryMonitor extends IProgressService.Stub {

    @Override
    public void addListener(IBinder binder) {
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(binder).toString();
        try {
            // BinderDeathRecipient is notified if the client process dies; if the binder is
            // already dead, the RemoteException is logged and registration still goes ahead.
            binder.linkToDeath(new BinderDeathRecipient(binder), 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Registration runs on workHandler's thread instead of the calling binder thread, so this
        // path writes callbacks from that one looper.
        workHandler.post(new BinderRegisterTask(binder));
    }

    /**
     * The binder getters expose static fields under the interface's names: progress is chargeType,
     * running is charging, duration is currentSequence, count is batteryLevel and priority is
     * temperature.
     */
    @Override
    public int getProgress() {
        return chargeType;
    }

    @Override
    public boolean isRunning() {
        return charging;
    }

    public final void markDischarging() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Changes are ignored while no client is counted, and listeners are notified only when
        // charging actually flips, so repeated calls send nothing.
        if (clientCount <= 0) {
            return;
        }
        if (charging) {
            charging = false;
            notifyChargingChanged(false, chargeType);
        }
    }

    @Override
    public int getDuration() {
        return currentSequence;
    }

    @Override
    public int getCount() {
        return batteryLevel;
    }

    public final void markCharging() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (clientCount <= 0) {
            return;
        }
        // Notifies only on the false-to-true transition, mirroring markDischarging.
        if (!charging) {
            charging = true;
            notifyChargingChanged(true, chargeType);
        }
    }

    /**
     * 0: level out of range, 1: not charging, 2: charging up to 80%, 3: charging below full,
     * 4: full for less than ten minutes, 5: full for ten minutes or more.
     */
    public final int getPowerState() {
        if (batteryLevel < 0 || batteryLevel > 100) return 0;
        if (!charging) return 1;
        if (batteryLevel <= 80) return 2;
        return (batteryLevel < 100) ? 3 : (usageTimeMillis < 600000) ? 4 : 5;
    }

    @Override
    public int getErrorCode() {
        return getRemainingMinutes();
    }

    public static final void adjustClientCount(BatteryMonitor batteryMonitor, boolean increase) {
        // A decrease below zero is clamped back to zero, so unbalanced calls cannot leave a
        // negative count.
        clientCount += ((increase) ? 1 : -1);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (clientCount < 0) {
            clientCount = 0;
        } else if (clientCount == 1 && increase) {
            // Only the zero-to-one transition on an increase starts monitoring; it restores the
            // full-charge time and the last tick time that pollHandler saved, so counting resumes
            // from the stored values.
            Context context = ScanTimePrefs.appContext;
            usageTimeMillis = context.getSharedPreferences(ScanTimePrefs.PREFS_NAME, 0).getLong(ScanTimePrefs.KEY_SCAN_TIME, 0L);
            Context prefsContext = ScanTimePrefs.appContext;
            lastUpdateMillis = prefsContext.getSharedPreferences(ScanTimePrefs.PREFS_NAME, 0).getLong(ScanTimePrefs.KEY_BOOST_TIME, 0L);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // BatteryManager.isCharging exists only from API 23, so older devices keep the
            // previous charging value here.
            if (Build.VERSION.SDK_INT >= 23) {
                Object systemService = CleanApplication.instance.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                charging = ((BatteryManager) systemService).isCharging();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            batteryReceiver = new BatteryReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= 23) {
                intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            try {
                // Passing workHandler makes the receiver's onReceive run on the work thread,
                // alongside the tasks that read and write the shared state.
                CleanApplication.appContext.registerReceiver(batteryReceiver, intentFilter, null, workHandler);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (clientCount == 0) {
            try {
                // Unregistering throws if the receiver is not registered, for example after a
                // failed registerReceiver; the error is logged and teardown continues.
                CleanApplication.appContext.unregisterReceiver(batteryReceiver);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            batteryReceiver = null;
            stopped = true;
            // Both times are reset and saved as 0, so the next first client starts the full-charge
            // count from zero.
            usageTimeMillis = (lastUpdateMillis = 0);
            ScanTimePrefs.INSTANCE.setScanTime(usageTimeMillis);
            ScanTimePrefs.INSTANCE.setBoostTime(lastUpdateMillis);
        }
    }

    @Override
    public int getPriority() {
        return temperature;
    }

    @Override
    public void removeListener(IBinder binder) {
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(binder).toString();
        workHandler.post(new BinderRemoveTask(binder));
    }

    public final void notifyDelayedStatus(final int position, final int sequence) {
        // Delivery waits 500 ms, and CallbackNotifyTask drops it if currentSequence has moved on
        // by then.
        if (clientCount <= 0 || callbacks.isEmpty()) {
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        workHandler.postDelayed(new CallbackNotifyTask(sequence, position), 500);
    }

    public final void notifyChargingChanged(final boolean charging, final int chargeType) {
        if (clientCount <= 0 || callbacks.isEmpty()) {
            return;
        }
        workHandler.postDelayed(new ChargingNotifyTask(charging, chargeType), 500);
    }

    @Override
    public void start() {
        workHandler.post(StartTask.INSTANCE);
    }

    @Override
    public void stop() {
        workHandler.post(StopTask.INSTANCE);
    }

    public static int fullBatteryLevel = 100;

    /**
     * Must be initialized before pollHandler, which is built on this looper; static initializers
     * run in textual order.
     */
    public static final Handler workHandler;

    static {
        final HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    // Once per second while fully charged, tracks how long the battery has stayed full.
    public static final Handler pollHandler = new Handler(workHandler.getLooper()) {
        @Override
        public final void handleMessage(final Message message) {
            // Removing queued copies of message 102 keeps a single chain of ticks even if several
            // were sent.
            if (message.what == 102) {
                removeMessages(102);
                // Polling ends here, without rescheduling, once the state is no longer 4.
                if (INSTANCE.getPowerState() != 4) return;
                final BatteryMonitor monitor = INSTANCE;
                // In state 4 with batteryLevel not equal to fullBatteryLevel, nothing is counted,
                // but the next tick is still scheduled.
                if (batteryLevel == fullBatteryLevel) {
                    final long previousUpdateMillis = lastUpdateMillis;
                    lastUpdateMillis = System.currentTimeMillis();
                    // The first tick after a reset only stamps and saves lastUpdateMillis; later
                    // ticks add a fixed 1000 ms, not the measured gap.
                    if (previousUpdateMillis != 0) {
                        final int powerState2 = monitor.getPowerState();
                        final int remainingMinutes = monitor.getRemainingMinutes();
                        usageTimeMillis += 1000;
                        final int powerState3 = monitor.getPowerState();
                        final int remainingMinutes2 = monitor.getRemainingMinutes();
                        // Going from state 4 to 5 clamps the total to exactly ten minutes and
                        // sends 0; otherwise a change in whole minutes left is saved and sent,
                        // e.g. going from 540000 to 541000 ms drops 60/60 = 1 to 59/60 = 0, so 0
                        // is sent.
                        if (powerState2 == 4 && powerState3 == 5) {
                            usageTimeMillis = 600000;
                            ScanTimePrefs.INSTANCE.setScanTime(600000L);
                            ScanTimePrefs.INSTANCE.setBoostTime(lastUpdateMillis);
                            monitor.dispatchMode(0);
                        } else if (remainingMinutes != remainingMinutes2) {
                            ScanTimePrefs.INSTANCE.setScanTime(usageTimeMillis);
                            ScanTimePrefs.INSTANCE.setBoostTime(lastUpdateMillis);
                            monitor.dispatchMode(remainingMinutes2);
                        }
                    } else ScanTimePrefs.INSTANCE.setBoostTime(lastUpdateMillis);
                }
                sendEmptyMessageDelayed(102, 1000);
            }
        }
    };


    /**
     * HashMap with no locking; dispatchMode and CallbackNotifyTask copy its values into a HashSet
     * and hand only the copy to the main thread.
     */
    public static final HashMap<IBinder, IScanService> callbacks = new HashMap<>();

    public static final BatteryMonitor INSTANCE = new BatteryMonitor();


    public final void dispatchMode(final int mode) {
        if (clientCount <= 0 || callbacks.isEmpty()) {
            return;
        }
        // ModeNotifyTask gets a snapshot, so later changes to callbacks do not affect this
        // delivery.
        mainHandler.post(new ModeNotifyTask(new HashSet<>(callbacks.values()), mode));
    }

    public final int getRemainingMinutes() {
        // Starts from the seconds left in the ten-minute full period, used as is for state 4;
        // usageTimeMillis 540000 gives 60 s, so 1 minute.
        int remaining = (int) ((600000 - usageTimeMillis) / 1000);
        switch (getPowerState()) {
            case 2:
            case 3: {
                // While charging, the estimate is 100 s per missing percent plus 600 s, times 0.8
                // unless chargeType is 1; level 50 gives 5600 s, which is 93 minutes, or 4480 s,
                // which is 74 minutes.
                final int est = (100 - batteryLevel) * 100 + 600;
                remaining = ((chargeType == 1) ? est : ((int) (est * 0.8f)));
                break;
            }
            case 4: {
                break;
            }
            default: {
                // States 0, 1 and 5 report 0 minutes.
                remaining = 0;
                break;
            }
        }
        return remaining / 60;
    }

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The mark and notify methods and dispatchMode do nothing while this is 0 or less.
     */
    public static int clientCount;



    public static boolean stopped;


    public static boolean charging;

    public static int chargeType;

    public static int batteryLevel;


    /**
     * CallbackNotifyTask compares against this to drop stale position updates.
     */
    public static int currentSequence;

    public static int temperature;


    public static BroadcastReceiver batteryReceiver;

    /**
     * Milliseconds counted at full charge, advanced 1000 per pollHandler tick and capped at
     * 600000; saved as the scan time preference.
     */
    public static long usageTimeMillis;



    /**
     * Wall-clock time of the last counting tick, where 0 means none yet; saved as the boost time
     * preference.
     */
    public static long lastUpdateMillis;


    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
