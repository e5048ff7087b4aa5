/*
 * Service callback for one startScan call: passes each storage result to the scan listener while
 * the connector is not cancelled and the shared flag is false, and ends the scan on a service
 * error by running the finish task it was given as timeoutAction.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class ScanCallback extends StorageCleanCallback.Stub {
    @Override
    public void onStorageInfo(AppStorageInfo info) {
        NullChecks.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Results after completion or cancellation are dropped; with a callbackHandler, delivery
        // is posted via DeliverInfoRunnable, otherwise onResult runs on the calling thread.
        if (!owner.cancelled && !flag.value) {
            final CleanServiceConnector.ScanListener listener = this.listener;
            final AppStorageInfo appInfo = info;
            Handler handler = owner.callbackHandler;
            if (handler != null) {
                handler.post(new DeliverInfoRunnable(this, info));
            } else {
                listener.onResult(appInfo);
            }
        }
    }

    @Override
    public void onCleanError(CleanError error) {
        // An error ends the scan the same way a timeout does; the shared flag checked inside that
        // task makes repeat runs do nothing.
        timeoutAction.run();
    }

    public ScanCallback(CleanServiceConnector owner, BooleanFlag flag, CleanServiceConnector.ScanListener listener, Runnable timeoutAction) {
        super();
        this.owner = owner;
        this.flag = flag;
        this.listener = listener;
        this.timeoutAction = timeoutAction;
    }

    public final CleanServiceConnector owner;
    public final BooleanFlag flag;
    public final CleanServiceConnector.ScanListener listener;
    public final Runnable timeoutAction;
}
