/*
 * Answers, in the binder's 1/0 convention, whether the service's app holds a named permission.
 */
package nc.renaelcrepus.appmanager;

import android.app.Service;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/** Answers whether the app holds a permission: 1 granted, 0 not. */
public class PermissionStateHandler implements PermissionBinder.Handler {
    public final Service service;

    public PermissionStateHandler(Service service) {
        this.service = service;
    }

    @Override
    public int handle(String permission) {
        // A null or empty name answers 0 without querying the platform.
        if (TextUtils.isEmpty(permission)) {
            return 0;
        }
        // Any result other than PERMISSION_GRANTED maps to 0.
        return ContextCompat.checkSelfPermission(service, permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }
}
