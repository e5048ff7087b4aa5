/*
 * Application base class that stores the base context in static fields as soon as it is attached,
 * then runs one-time start-up in onCreate, skipping it when isSubProcess reports a sub-process.
 * Start-up sits between TraceHelper.beginSection and Trace.endSection. It gives KeyValueStore the
 * application context, then runs AppStartup and AppState, and creates the foreground tracker only
 * in the process named after the package. The cast to OptApplication means every concrete subclass
 * must be one, or onCreate throws ClassCastException.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oh.app.OptApplication;

@SuppressLint({"StaticFieldLeak"})
public abstract class CleanApplication extends Application {
    public static Context appContext;
    public static CleanApplication instance, application;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean subProcess = ((OptApplication) this).isSubProcess();
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (!subProcess) {
            TraceHelper.beginSection(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = ProcessNameUtils.getProcessName();
                if (!TextUtils.equals(getPackageName(), processName)) {
                    // From Android 9 (API 28), WebView data directories cannot be shared between
                    // processes, so a process whose name differs from the package name gets its
                    // own suffix.
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            if (KeyValueStore.factory == null) {
                throw null;
            }
            NullChecks.checkNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            KeyValueStore.appContext = getApplicationContext();
            AppStartup.ensureInitialized();
            AppState.init(this);
            String processName = ProcessNameUtils.getProcessName();
            if (TextUtils.equals(processName, getPackageName())) {
                AppForegroundTracker.getInstance();
            }

            Trace.endSection();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getProcessName() {
        return ProcessNameUtils.getProcessName();
    }

    public static Context getContext() {
        return context;
    }

    public static CleanApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so both context fields hold the base context
        // rather than getApplicationContext(), and all static getters return null until this call.
        appContext = context = base;
        instance = application = this;
    }
}
