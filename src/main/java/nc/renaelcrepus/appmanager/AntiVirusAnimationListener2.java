/*
 * Keeps a scan counter moving on the antivirus scan screen. Each time an animation ends with no
 * pending state, it adds one to a shared static counter and asks the activity to refresh its shown
 * count. Start, repeat and cancel events only null-check their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusAnimationListener2 implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    public AntiVirusAnimationListener2(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The counter moves only when ScanCounterKt reports no pending state, so an end event that
        // arrives while a state is pending leaves the count unchanged.
        if (!ScanCounterKt.hasPendingState()) {
            // ScanCounter.count is static and shared by every listener instance. It is incremented
            // before the refresh call, so the activity can read the new value.
            ScanCounter.count++;
            AntiVirusScanActivity.refreshScanCount(this.activity);
        }
    }
}
