package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Starts the installed-app storage scan for the callback; ends the client's scan if the call fails. */
public final class ScanStartTask implements ServiceAction {
    public final Runnable finisher;
    public final StorageCleanCallback.Stub callback;

    public ScanStartTask(Runnable finisher, StorageCleanCallback.Stub callback) {
        this.finisher = finisher;
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.removeListener(callback);
        } catch (Exception e) {
            e.printStackTrace();
            finisher.run();
        }
        return Unit.INSTANCE;
    }
}
