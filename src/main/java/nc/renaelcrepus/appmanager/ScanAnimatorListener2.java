/*
 * Animator listener for the antivirus scan screen whose only work happens at animation end: when
 * showResult is false it increments the shared scan counter and asks the activity to refresh its
 * scan count. The start, cancel and repeat callbacks only check their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimatorListener2 implements Animator.AnimatorListener {

    public final boolean showResult;
    public final AntiVirusScanActivity activity;

    public ScanAnimatorListener2(final boolean showResult, final AntiVirusScanActivity activity) {
        this.showResult = showResult;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With showResult true nothing happens at the end, so the counter grows only for
        // animations run without a result.
        if (!showResult) {
            ScanCounter.count++;
            AntiVirusScanActivity.refreshScanCount(activity);
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
