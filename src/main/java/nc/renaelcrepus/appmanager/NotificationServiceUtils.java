/*
 * Helpers for this app's notification listener service. One forces the system to reconnect the
 * service. The other reports whether it runs in the current process. Both use the application
 * context static, which must be set before either is called.
 */
package nc.renaelcrepus.appmanager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.service.notification.NotificationListenerService;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;

import java.util.Iterator;
import java.util.List;

public final class NotificationServiceUtils {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final void reenableNotificationService() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PackageManager packageManager = CleanApplication.appContext.getPackageManager();
        // Disabling and then enabling the component makes the system drop and rebind the listener.
        // State 2 is DISABLED, 1 is ENABLED, and flag 1 is DONT_KILL_APP. Reversing the order
        // would leave the component disabled.
        packageManager.setComponentEnabledSetting(new ComponentName(CleanApplication.appContext, NotificationOrganizerService.class), 2, 1);
        packageManager.setComponentEnabledSetting(new ComponentName(CleanApplication.appContext, NotificationOrganizerService.class), 1, 1);
        // requestRebind exists only from API 24, so older releases rely on the toggle alone.
        if (Build.VERSION.SDK_INT >= 24) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            NotificationListenerService.requestRebind(new ComponentName(CleanApplication.appContext, NotificationOrganizerService.class));
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final boolean isNotificationServiceRunning() {
        Object systemService = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean running = false;
        if (systemService != null) {
            // Integer.MAX_VALUE asks for every service. From Android 8 onward, getRunningServices
            // returns only the caller's own services.
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) systemService).getRunningServices(Integer.MAX_VALUE);
            if (runningServices == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            Preconditions.checkCount(StringDecoder.decode(new byte[]{}, new byte[]{}), runningServices.size());
            ComponentName componentName = new ComponentName(CleanApplication.appContext, NotificationOrganizerService.class);
            Iterator<ActivityManager.RunningServiceInfo> it = runningServices.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningServiceInfo runningServiceInfo = it.next();
                // A match needs both the component and this process id, so an instance in another
                // process does not count. The loop keeps scanning after a match.
                if (Preconditions.areEqual(runningServiceInfo.service, componentName) && runningServiceInfo.pid == Process.myPid()) {
                    running = true;
                }
            }
            return running;
        }
        // Reached only when the system service lookup returns null.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
