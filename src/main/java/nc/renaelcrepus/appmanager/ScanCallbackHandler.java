/*
 * Sends the held callback to the service's onConnectionLost; a failing call is printed and
 * swallowed, so invoke always returns Unit.
 */
package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Stops the APK scan of the callback and releases it. */
public final class ScanCallbackHandler implements ServiceAction {
    public final ICleanCallback.Stub callback;

    public ScanCallbackHandler(ICleanCallback.Stub callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.onConnectionLost(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
