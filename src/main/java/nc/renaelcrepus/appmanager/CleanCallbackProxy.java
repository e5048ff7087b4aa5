/*
 * Registers the callback with the clean service through addListener. A failing call is only
 * logged, and invoke returns Unit either way.
 */
package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Stops the rule-file junk scan of the callback. */
public final class CleanCallbackProxy implements ServiceAction {
    public final AppCleanCallback.CleanCallbackStub callback;

    public CleanCallbackProxy(AppCleanCallback.CleanCallbackStub callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.addListener(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
