/*
 * On each unlock reported by LockAppOverlay, notifies the callback registered through
 * AppColorCache.setColorCallback, if any, and then increments an integer counter in
 * AppColorCache.prefs, reading 0 when it is absent.
 */
package nc.renaelcrepus.appmanager;

/**
 * 应用解锁回调：通知颜色回调并累加存储中的计数
 */
public final class AppColorCallback implements LockAppOverlay.UnlockCallback {
    @Override
    public final void onUnlock(String packageName) {
        AppColorCache.ColorReadyCallback callback = AppColorCache.colorCallback;
        if (callback != null) {
            callback.onColorReady(packageName);
        }

        AppColorCache.prefs
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AppColorCache.prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1);
    }
}
