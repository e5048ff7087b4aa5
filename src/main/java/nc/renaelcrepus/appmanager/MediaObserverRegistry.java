/*
 * Registers at most one observer on the external media files URI and records the wall-clock time
 * of each reported change in lastChangeTime.
 */
package nc.renaelcrepus.appmanager;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the shared media store once the policy is accepted (EnterActivity) and keeps the time of its last change.
 */
public final class MediaObserverRegistry {
    public static final Companion Companion = new Companion();
    /**
     * Milliseconds since the epoch, 0 until the first change; volatile so readers on other threads
     * see the latest write.
     */
    public static volatile long lastChangeTime;
    public static ContentObserver observer;

    public static final class Companion {
        public final synchronized void observe() {
            // synchronized plus this check keeps repeated calls from registering a second
            // observer.
            if (observer != null) {
                return;
            }
            // Change callbacks run on the main looper.
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    lastChangeTime = System.currentTimeMillis();
                }
            };
            try {
                CleanApplication.appContext.getContentResolver().registerContentObserver(
                        MediaStore.Files.getContentUri("external"), true, observer);
            } catch (SecurityException e) {
                // Cleared when registration is refused, so a later observe() tries again.
                observer = null;
            }
        }
    }
}
