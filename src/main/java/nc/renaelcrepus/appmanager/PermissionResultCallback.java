/*
 * Handles one step of a chained permission request. Each result logs the permission's lowercase
 * name. The same iterator is then passed back to requestNextPermission while entries remain; once
 * it is exhausted, PermissionAcquireActivity.launch is called instead. The chain therefore moves
 * forward by one entry for each result delivered.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionResultCallback implements PermissionContract.Listener {

    public final Iterator<PermissionContract.PermissionType> remainingPermissions;
    public final PermissionAcquireActivity activity;

    @Override
    public void onPermissionResult(PermissionContract.PermissionType permissionType) {
        Preconditions.checkNotNullParameter(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = permissionType.name();
        Locale locale = Locale.getDefault();
        Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = name.toLowerCase(locale);
        Preconditions.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskPool.log(Preconditions.concat(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (this.remainingPermissions.hasNext()) {
            PermissionAcquireActivity.requestNextPermission(this.activity, this.remainingPermissions);
        } else {
            PermissionAcquireActivity.launch(this.activity);
        }
    }

    public PermissionResultCallback(Iterator<? extends PermissionContract.PermissionType> it, PermissionAcquireActivity permissionAcquireActivity) {

        // This class only calls hasNext on the iterator, so treating the wildcard iterator as
        // Iterator<PermissionType> does not write a wrong type into it.
        this.remainingPermissions = (Iterator<PermissionContract.PermissionType>) it;
        this.activity = permissionAcquireActivity;
    }
}
