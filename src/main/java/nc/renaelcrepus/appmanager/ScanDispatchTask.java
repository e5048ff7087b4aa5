package nc.renaelcrepus.appmanager;

import com.oh.clean.data.FileTypeInfo;

/** Hands one found file to the listener on the client's handler. */
public final class ScanDispatchTask implements Runnable {
    public final FileTypeScanCallback callback;
    public final FileTypeInfo info;

    public ScanDispatchTask(FileTypeScanCallback callback, FileTypeInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void run() {
        callback.listener.onFileFound(info);
    }
}
