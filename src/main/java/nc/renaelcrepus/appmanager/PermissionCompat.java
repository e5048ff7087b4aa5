package nc.renaelcrepus.appmanager;

import androidx.core.app.ActivityCompat;

/** AndroidX ActivityCompat under the name the code calls (checkSelfPermission, requestPermissions). */
public class PermissionCompat extends ActivityCompat {

    protected PermissionCompat() {
    }
}
