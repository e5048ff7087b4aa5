package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Asks the service to clear the caches of all apps. */
public final class ScanAllTask implements ServiceAction {
    public static final ScanAllTask instance = new ScanAllTask();

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
