/*
 * Sets up the app process: a crash hook that hands uncaught throwables to CrashHandler, and a
 * startup task that runs only in the main process. The application class reads its own process
 * name and compares it with the package name to tell the main process from a sub-process.
 */
package com.oh.app;

import android.text.TextUtils;

import nc.renaelcrepus.appmanager.AppInitTask;
import nc.renaelcrepus.appmanager.AppState;
import nc.renaelcrepus.appmanager.BuildFlags;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.CrashHandler;
import nc.renaelcrepus.appmanager.ProcessNameUtils;

public class OptApplication extends CleanApplication {

    // Uncaught throwables go through CrashHandler, which rethrows them in debug builds.
    public static void initCrashReport(OptApplication application) {
        CrashHandler.debug = BuildFlags.isDebug();
        // The handler installed before is captured here, so CrashHandler receives it along with
        // each thread and throwable.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> CrashHandler.handleUncaught(previous, thread, throwable));
    }

    public boolean isSubProcess() {
        // An app's main process is named after its package by default, so any other name means a
        // sub-process; a null process name also counts as a sub-process.
        return !TextUtils.equals(ProcessNameUtils.getProcessName(), getPackageName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The init task runs once per main process, and only when AppState.initialized is set.
        if (!isSubProcess() && AppState.initialized) {
            new AppInitTask(this).invoke();
        }
    }
}
