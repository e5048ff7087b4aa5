/*
 * As a ServiceAction, runs on the bound service and hands the stored callback to addCallback. It
 * answers Unit whether or not that call throws.
 */
package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Stops the installed-app storage scan of the callback. */
public final class StorageScanStopTask implements ServiceAction {
    public final StorageCleanCallback.Stub callback;

    public StorageScanStopTask(StorageCleanCallback.Stub callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.addCallback(callback);
        } catch (Exception e) {
            // The exception is printed and swallowed, so the action still completes.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
