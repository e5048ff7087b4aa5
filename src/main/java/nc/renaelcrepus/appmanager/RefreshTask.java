package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

/** The app manager's wait for usage access: the timer that polls for it, and the main-thread handler that acts. */
public final class RefreshTask {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Timer timer;
}
