package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

import java.util.LinkedHashMap;

/**
 * Base activity that shows {@link LockSelfActivity} for result (code 301) on start
 * when the lock conditions hold.
 * If that screen returns {@code RESULT_CANCELED}, finishes the current activity.
 * <p>
 * The {@link #skipNextStart} flag skips the check for a single {@link #onStart()}.
 */
@SuppressLint("Registered")
public class AppLockCheckActivity extends DialogActivity {

    /** Compared with the cached value on start; initially -1. */
    public static int lastLockState = -1;

    /** When set, the next onStart skips the lock check once. */
    public boolean skipNextStart;

    {
        new LinkedHashMap();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the lock screen was cancelled, close this screen
        if (requestCode == 301 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (skipNextStart) {
            // Consume the flag without triggering the check
            skipNextStart = false;
            return;
        }

        // Prompt only when the cached value differs and all conditions hold
        if (VersionCache.getCachedVersionCode() != lastLockState
                && RecentStore.hasPendingState()
                && PermissionHelper.hasUsageAccessPermission()
                && PermissionHelper.hasOverlayPermission()) {

            Intent lockIntent = new Intent(this, LockSelfActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Preconditions.checkNotNull(lockIntent,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivityForResult(lockIntent, 301);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
