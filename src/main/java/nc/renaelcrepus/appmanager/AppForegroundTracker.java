/*
 * Tracks whether the app is in the foreground by counting started DialogHost activities. The first
 * start raises a persisted launch count and sends a foreground broadcast limited to this package.
 * When the count falls to zero, an IdleCheckRunnable is posted for ten seconds later. Destroying
 * the last-stopped activity, or receiving one matching broadcast, schedules
 * sendBackgroundBroadcast one second later. That method sends the background broadcast only if the
 * foreground one was sent and the count is still zero, so the two broadcasts alternate through
 * foregroundBroadcastSent.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

public class AppForegroundTracker {

    public static final String PREF_FILE      = StringDecoder.decode(new byte[]{},
                                                                     new byte[]{});
    /**
     * Name of the KeyValueStore that holds the launch count.
     */
    public static final String PREF_NAME      = StringDecoder.decode(new byte[]{},
                                                                new byte[]{});
    public static final String PREF_KEY_COUNT = StringDecoder.decode(new byte[]{},
                                                                     new byte[]{});

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * lint warning is suppressed because the instance holds an activity reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppForegroundTracker sInstance = null;

    /**
     * Bound to the looper of the thread that first calls getInstance, so that thread needs a
     * looper; all delayed checks run on it.
     */
    public final Handler handler = new Handler();
    /**
     * True from the foreground broadcast until the matching background broadcast.
     */
    public boolean foregroundBroadcastSent = false;
    /**
     * The DialogHost activity most recently stopped; cleared by any DialogHost start or when that
     * activity is destroyed.
     */
    public Activity currentActivity = null;
    /**
     * DialogHost activities started and not yet stopped.
     */
    public int startedCount = 0;

    /**
     * Stays -1 until the app first reaches the foreground in this process.
     */
    public int launchCount = -1;

    public AppForegroundTracker() {

        CleanApplication.instance.registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity act, Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity act) {

                    // Non-DialogHost activities are skipped here and in onActivityStopped, so the
                    // count stays balanced.
                    if (!(act instanceof DialogHost))
                        return;

                    // A new start means the earlier stopped activity no longer signals leaving the
                    // app.
                    currentActivity = null;

                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    startedCount++;

                    // The first started activity moves the app to the foreground.
                    if(startedCount == 1 && !AppForegroundTracker.this.foregroundBroadcastSent) {
                        foregroundBroadcastSent = true;

                        final KeyValueStore pref = KeyValueStore.factory.get(AppForegroundTracker.PREF_NAME);
                        // A missing key reads as 0, giving 1; a stored 4 becomes 5 and is written
                        // back.
                        launchCount = pref.getInt(PREF_KEY_COUNT, 0) + 1;
                        pref.putInt(PREF_KEY_COUNT, launchCount);

                        final Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                                                                              new byte[]{}));
                        // Restricts delivery to receivers in this app.
                        intent.setPackage(CleanApplication.appContext.getPackageName());
                        CleanApplication.appContext.sendBroadcast(intent);

                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }

                @Override
                public void onActivityResumed(Activity act) {
                }

                @Override
                public void onActivityPaused(Activity act) {
                }

                @Override
                public void onActivityStopped(Activity act) {

                    if (!(act instanceof DialogHost))
                        return;

                    // Remembered so that its later destruction, with no start in between, can
                    // signal the background after one second instead of ten.
                    currentActivity = act;

                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    --startedCount;

                    // Two started activities give a count of 2; after both stop it reaches 0 and
                    // the idle check is posted.
                    if(startedCount == 0) {
                        handler.postDelayed(new IdleCheckRunnable(
                            AppForegroundTracker.this), 10000L);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity act, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity act) {
                    // Only the activity saved at its stop counts; destroying any other leaves
                    // state unchanged.
                    if(currentActivity == act) {
                        currentActivity = null;
                        // The delay lets a following start raise startedCount, in which case
                        // sendBackgroundBroadcast does nothing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendBackgroundBroadcast(AppForegroundTracker.this);
                            }
                        }, 1000L);
                    }
                }
            });

        // Registered on the application context for the life of the process; it acts only when the
        // action and one string extra both match.
        CleanApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())
                        && TextUtils.equals(intent.getStringExtra(
                                            StringDecoder.decode(new byte[]{}, new byte[]{})),
                                            StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendBackgroundBroadcast(AppForegroundTracker.this);
                        }
                    }, 1000L);
                }
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Sends the background broadcast once no tracked activity is started anymore.
     */
    public static void sendBackgroundBroadcast(AppForegroundTracker atkr) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final int cnt = atkr.startedCount;
        // The flag stops repeats when several delayed checks fire; the zero count skips sending if
        // an activity started meanwhile.
        if (atkr.foregroundBroadcastSent && cnt == 0) {
            // Reset so the next first start sends the foreground broadcast again.
            atkr.foregroundBroadcastSent = false;
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(CleanApplication.appContext.getPackageName());
            CleanApplication.appContext.sendBroadcast(intent);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static AppForegroundTracker getInstance() {
        if (sInstance == null) {
            synchronized (AppForegroundTracker.class) {
                // Checked again inside the lock so two racing threads cannot each build an
                // instance.
                if (sInstance == null) {
                    sInstance = new AppForegroundTracker();
                }
            }
        }

        return sInstance;
    }
}
