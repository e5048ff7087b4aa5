/*
 * Service action that hands its stored ICleanCallback.Stub to the service's attachListener.
 */
package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Stops the space scan of the listener. */
public final class ListenerReleaseTask implements ServiceAction {
    public final ICleanCallback.Stub listener;

    public ListenerReleaseTask(ICleanCallback.Stub listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        // A failing call is only logged; invoke still returns Unit.
        try {
            service.attachListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
