package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;

/**
 * The client of the app cache scan (the service's JunkScanTask): each app's cache folder under Android/data.
 * ScanStarter starts it with a ScanResultCallback, ScanFinisher ends it.
 */
public final class JunkScanner4 {
    public final Handler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean stopped;
    public ScanResultCallback scanTask;

    // flags bit 1: no handler given, the results come on the binder's thread
    public JunkScanner4(Handler handler, int flags) {
        this.handler = (flags & 1) != 0 ? null : handler;
    }

    public interface JunkScanListener {
        void onAppJunkInfo(AppJunkInfo info);

        void onComplete();
    }
}
