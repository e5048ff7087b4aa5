package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Starts the APK scan for the callback; ends the client's scan if the call fails. */
public final class CallbackWrapper implements ServiceAction {
    public final Runnable finisher;
    public final ICleanCallback.Stub callback;

    public CallbackWrapper(Runnable finisher, ICleanCallback.Stub callback) {
        this.finisher = finisher;
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.unregisterObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            finisher.run();
        }
        return Unit.INSTANCE;
    }
}
