package nc.renaelcrepus.appmanager;

/**
 * Hears from the lock screen that an app was unlocked and tells the lock engine, which keeps it
 * unlocked as the re-lock mode says (until the screen goes off, or until the app is left).
 */
public final class LockListener implements AppColorCache.ColorReadyCallback {
    @Override
    public void onColorReady(String packageName) {
        AppLockManager.INSTANCE.addLockedPackage(packageName);
    }
}
