package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Starts the rule-file junk scan of the given rule asset for the callback; ends the client's scan if the call fails. */
public final class CleanServiceTask implements ServiceAction {
    public final Runnable finisher;
    public final String target;
    public final AppCleanCallback.CleanCallbackStub callback;

    public CleanServiceTask(Runnable finisher, String target, AppCleanCallback.CleanCallbackStub callback) {
        this.finisher = finisher;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.registerClient(target, callback);
        } catch (Exception e) {
            e.printStackTrace();
            finisher.run();
        }
        return Unit.INSTANCE;
    }
}
