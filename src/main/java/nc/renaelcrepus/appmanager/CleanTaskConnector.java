package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Starts the space scan for the listener; ends the client's scan if the call fails. */
public final class CleanTaskConnector implements ServiceAction {
    public final CleanTask finisher;
    public final ICleanCallback.Stub listener;

    public CleanTaskConnector(CleanTask finisher, ICleanCallback.Stub listener) {
        this.finisher = finisher;
        this.listener = listener;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.unbindClient(listener);
        } catch (Exception e) {
            e.printStackTrace();
            finisher.run();
        }
        return Unit.INSTANCE;
    }
}
