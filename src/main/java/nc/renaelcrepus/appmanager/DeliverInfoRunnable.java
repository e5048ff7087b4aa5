package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppStorageInfo;

/** Hands one app's sizes to the listener on the client's handler. */
public final class DeliverInfoRunnable implements Runnable {
    public final ScanCallback callback;
    public final AppStorageInfo info;

    public DeliverInfoRunnable(ScanCallback callback, AppStorageInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void run() {
        callback.listener.onResult(info);
    }
}
