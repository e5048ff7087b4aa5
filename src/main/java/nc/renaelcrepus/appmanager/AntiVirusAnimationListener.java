/*
 * Animation listener for the antivirus scan screen. Each callback first checks that its animator
 * argument is non-null, and only the end callback does anything more: when the listener was built
 * with showResult false, it increments the shared ScanCounter.count and then passes the held
 * activity to AntiVirusScanActivity.refreshScanCount.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusAnimationListener implements Animator.AnimatorListener {
    public final boolean showResult;
    public final AntiVirusScanActivity activity;

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AntiVirusAnimationListener(boolean showResult, AntiVirusScanActivity antiVirusScanActivity) {
        this.showResult = showResult;
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With showResult true, ending the animation leaves both the counter and the activity
        // untouched.
        if (!this.showResult) {
            ScanCounter.count++;
            AntiVirusScanActivity.refreshScanCount(this.activity);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
