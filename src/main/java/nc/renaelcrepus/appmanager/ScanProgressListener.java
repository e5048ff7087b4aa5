/*
 * Listens for the end of one scan animation on AntiVirusScanActivity and decides what follows. If
 * the activity is not visible, it does nothing. If the scan has finished, it hands off to
 * onScanFinished. Otherwise it starts a 25-second progress animation from the current progress to
 * 100. The start, cancel and repeat callbacks only check their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanProgressListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // When the activity is not visible, no follow-up animation starts and progressAnimating is
        // left as it was.
        if (!activity.isVisible) {
            return;
        }
        // A finished scan goes straight to the completion path instead of animating further.
        if (activity.scanFinished.get()) {
            AntiVirusScanActivity.onScanFinished(activity);
            return;
        }
        // For example, progress 40 animates 40 → 100 over 25000 ms with the activity's
        // interpolator; ScanAnimationUpdater receives each value and ScanAnimationListener
        // receives the end.
        ValueAnimator ofInt = ValueAnimator.ofInt(activity.progress, 100);
        ofInt.setInterpolator(activity.interpolator);
        ofInt.setDuration(25000L);
        ofInt.addUpdateListener(new ScanAnimationUpdater(activity));
        Preconditions.checkExpressionNotNull(ofInt, "");
        ofInt.addListener(new ScanAnimationListener(activity));
        // The animator is stored on the activity before it starts, and progressAnimating is set
        // only after start() has been called.
        activity.progressAnimator = ofInt;
        ValueAnimator progressAnimator = activity.progressAnimator;
        if (progressAnimator != null) {
            progressAnimator.start();
        }
        activity.progressAnimating.set(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public ScanProgressListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }
}
