package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Runs a client's call on the clean service once the binding is connected. */
public final class CleanCallbackWrapper implements Func0<Unit> {
    public final Callback<CleanServiceApi, ?> action;

    public CleanCallbackWrapper(Callback<CleanServiceApi, ?> action) {
        this.action = action;
    }

    @Override
    public Unit invoke() {
        CleanServiceApi service = CleanTaskHolder.service;
        if (service != null) {
            action.invoke(service);
        }
        return Unit.INSTANCE;
    }
}
