package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

/**
 * The client of the space scan: the files under the storage root, each with its type code
 * (1 video, 2 picture, 3 audio, 4 document, 6 other). A scan is started by CleanTaskConnector with a
 * CleanListenerImpl and ended by CleanTask; ListenerReleaseTask stops it.
 */
public final class JunkCleaner {
    public final Handler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean cancelled;
    public ICleanCallback.Stub listener;

    // flags bit 1: no handler given, the results come on the binder's thread
    public JunkCleaner(Handler handler, int flags) {
        this.handler = (flags & 1) != 0 ? null : handler;
    }

    public interface CleanCallback {
        void onFileInfo(FileTypeInfo info);

        void onFinished();
    }
}
