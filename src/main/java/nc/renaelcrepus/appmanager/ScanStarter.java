package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Starts the app cache scan for the callback; ends the client's scan if the call fails. */
public final class ScanStarter implements ServiceAction {
    public final Runnable finisher;
    public final AppCleanCallback.CleanCallbackStub callback;

    public ScanStarter(Runnable finisher, AppCleanCallback.CleanCallbackStub callback) {
        this.finisher = finisher;
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.detachListener(callback);
        } catch (Exception e) {
            e.printStackTrace();
            finisher.run();
        }
        return Unit.INSTANCE;
    }
}
