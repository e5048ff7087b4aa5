/*
 * Lists user apps that may hold memory and stops their processes. getRunningApps builds ItemModel
 * entries in one of two ways, depending on the platform version. killProcesses takes one such
 * entry and tries three independent ways to stop it, using its package name and the pids gathered
 * for it. Both methods read the shared CleanApplication.appContext, which must be set before
 * either is called.
 */
package nc.renaelcrepus.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.memory.process.models.AndroidAppProcess;
import com.oh.memory.process.models.Statm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProcessUtils {
    
    public static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    
    /**
     * 杀掉后台进程
     */
    public static void killProcesses(final ItemModel appInfo) {
        
        final ActivityManager activityManager = (ActivityManager) CleanApplication.appContext.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Without the service nothing is stopped, so the method returns before any attempt,
        // including the pid kills.
        if (activityManager == null) {
            return;
        }
        
        // 方法1
        try {
            activityManager.killBackgroundProcesses(appInfo.packageName);
        } catch (final Exception e) {
            e.printStackTrace();
            final String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + appInfo.packageName
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + e;
        }
        
        // 方法2
        try {
            // Looks up a declared ActivityManager method that takes one String, by a name from
            // StringFog.decrypt, and calls it with the package name after setAccessible. A missing
            // method or a denied call lands in the catch.
            final Method method = activityManager.getClass().getDeclaredMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), String.class);
            method.setAccessible(true);
            method.invoke(activityManager, appInfo.packageName);
        } catch (final Exception e) {
            e.printStackTrace();
            final String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + appInfo.packageName
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + e;
        }
        
        // 方法3
        for (final Integer pid : appInfo.pids) {
            // Zero or negative values do not name a single process, so they are skipped instead of
            // signalled. getRunningApps adds no pids on API 24 and up, so this loop kills nothing
            // that it added for those entries.
            if (pid <= 0) {
                continue;
            }
            
            try {
                android.os.Process.killProcess(pid);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static ArrayList<ItemModel> getRunningApps() {
        ArrayList<ItemModel> mAllProcess = new ArrayList<>();
        // From API 24 the process list is not read. Instead, every installed app that is not this
        // app, has a package name, and is neither a system app nor stopped becomes one entry with
        // uid 0, with no pids or memory added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Context context = CleanApplication.appContext;
            List<ApplicationInfo> mList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appInfo : mList) {
        
                if (TextUtils.equals(appInfo.packageName, context.getPackageName())
                        || TextUtils.isEmpty(appInfo.packageName) ||
                        (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED))!=0) {
                    continue;
                }
        
                ItemModel processInfo = new ItemModel(appInfo.packageName, 0);
                mAllProcess.add(processInfo);
            }
        } else {
    
            // Below API 24 each running process is examined, and processes of the same package are
            // merged into one entry.
            final List<AndroidAppProcess> runningProcesses = ProcessUtils2.getRunningProcesses();
            for (AndroidAppProcess appProcess: runningProcesses) {
                try {
                    final String pkgName = appProcess.getPackageName();
                    if (TextUtils.equals(pkgName, CleanApplication.appContext.getPackageName())) {
                        continue;
                    }
    
                    boolean isSystemApp = false;
                    PackageManager packageManager = CleanApplication.appContext.getPackageManager();
                    // If the package can't be looked up, isSystemApp stays false and the process
                    // is kept.
                    try {
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            isSystemApp = true;
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
    
                    if (isSystemApp) {
                        continue;
                    }
    
                    ItemModel itemModel = null;
                    // This linear search over the entries built so far keeps one entry per
                    // package, but makes the whole pass quadratic in the number of processes.
                    for (ItemModel temp : mAllProcess) {
                        if (TextUtils.equals(pkgName, temp.packageName)) {
                            itemModel = temp;
                            break;
                        }
                    }
    
                    if (itemModel == null) {
                        itemModel = new ItemModel(pkgName, appProcess.uid);
                        mAllProcess.add(itemModel);
                    }
                    // The pid is recorded before the memory read. If reading or parsing the statm
                    // data throws, the entry keeps the pid but gains no memory.
                    itemModel.pids.add(appProcess.pid);
                    final String statmString;
                    statmString = new Statm(String.format(Locale.ENGLISH, StringFog.decrypt(new byte[]{}, new byte[]{}), appProcess.pid)).fields[1];
    
                    // The second statm field is taken as kilobytes and turned into bytes. For
                    // example, "2048" adds 2048 * 1024 = 2,097,152 to the entry's memory, which
                    // sums over all of the package's processes.
                    itemModel.memory += Long.parseLong(statmString) * 1024L;
    
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    final String memoryStr = Formatter.formatFileSize(CleanApplication.appContext, (Long.parseLong(statmString)) * 1024);
                } catch (Exception e) {
                    // A failure for one process is printed and the loop moves on to the next
                    // process; an entry created before the failure stays in the list.
                    e.printStackTrace();
                    final String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + e;
                }
            }
        }
        
        return mAllProcess;
    }
}
