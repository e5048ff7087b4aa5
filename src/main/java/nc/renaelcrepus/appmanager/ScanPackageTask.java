/*
 * Passes one package name to the service's setServiceTag; a failing call is printed and swallowed,
 * and invoke returns Unit.
 */
package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Asks the service to delete one app's cache. */
public final class ScanPackageTask implements ServiceAction {
    public final String packageName;

    public ScanPackageTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public Unit invoke(CleanServiceApi service) {
        try {
            service.setServiceTag(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
