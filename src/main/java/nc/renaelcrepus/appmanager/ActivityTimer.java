/*
 * Keeps an activity, a Handler made when the object is built, and a Timer field that stays null
 * until other code assigns it.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTimer {
    public Timer timer;

    public final Activity activity;

    public final Handler handler;

    public ActivityTimer(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        // The no-argument Handler binds to the Looper of the thread that runs this constructor, so
        // build this object on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }
}
