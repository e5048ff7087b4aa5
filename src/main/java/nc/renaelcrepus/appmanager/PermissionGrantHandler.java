package nc.renaelcrepus.appmanager;

import android.app.Service;
import android.content.Intent;

import com.oh.app.common.PermissionAcquireActivity;

/**
 * Asks for a permission the app lacks: opens the app's permission acquire screen.
 * Answers the state before asking: 1 already granted, 0 asked.
 */
public class PermissionGrantHandler implements PermissionBinder.Handler {
    public final Service service;

    public PermissionGrantHandler(Service service) {
        this.service = service;
    }

    @Override
    public int handle(String permission) {
        if (new PermissionStateHandler(service).handle(permission) == 1) {
            return 1;
        }
        Intent intent = new Intent(service, PermissionAcquireActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        return 0;
    }
}
