/*
 * Works through a shared iterator of kinds: each result is logged by its lowercase kind name, then
 * the activity either requests the next kind from the same iterator or relaunches itself once none
 * remain.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;
import java.util.Locale;

/** "Request all" on the permission list: asks for the next missing kind while kinds remain, then shows the list again. */
public final class PermissionStepHandler implements PermissionContract.Listener {

    public final Iterator<StorageTypes.StorageType> remainingPermissions;
    public final PermissionRequestActivity activity;

    public PermissionStepHandler(Iterator<StorageTypes.StorageType> remainingPermissions, PermissionRequestActivity activity) {
        this.remainingPermissions = remainingPermissions;
        this.activity = activity;
    }

    /**
     * Overrides the middle step of the Listener chain, so both onResult and onPermissionResult
     * calls arrive here.
     */
    @Override
    public void onPermissionResult(PermissionContract.PermissionType permissionType) {
        TaskPool.log(((StorageTypes.StorageType) permissionType).name().toLowerCase(Locale.getDefault()));
        if (remainingPermissions.hasNext()) {
            PermissionRequestActivity.requestNextPermission(activity, remainingPermissions);
        } else {
            PermissionRequestActivity.relaunchSelf(activity);
        }
    }
}
