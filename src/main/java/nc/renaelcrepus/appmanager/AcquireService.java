package nc.renaelcrepus.appmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stats service that ServiceConnectionManager binds: it answers which kinds the rule config can acquire
 * and runs one AcquireTask at a time on the main thread.
 */
public final class AcquireService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AcquireTask task;

    public final IRemoteListService.Stub binder = new IRemoteListService.Stub() {
        @Override
        public void reset() {
            handler.post(() -> {
                if (task != null) {
                    task.finish();
                }
            });
        }

        @Override
        public void startScan(List<String> names, IAntivirusService callback) {
            handler.post(() -> {
                if (task != null) {
                    task.finish();
                }
                task = new AcquireTask(names, callback);
                task.start();
            });
        }

        @Override
        public List<String> queryNames(List<String> names) {
            CleanDataManager manager = CleanDataManager.getInstance();
            manager.init();
            List<String> known = new ArrayList<>();
            for (ItemEntry entry : ItemFilter.filterItems(manager.junkItems, manager.prefs, new ArrayList<>(names))) {
                known.add(entry.path);
            }
            return known;
        }

        @Override
        public boolean isSupported(int versionCode) {
            return Build.VERSION.SDK_INT >= versionCode;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
