/*
 * Listener on an AntiVirusScanActivity animation that moves the screen to its next step when that
 * animation ends. The end callback cancels the activity's scanLoopAnimator, fades the cached
 * subScanRootView out, and leaves the follow-up to FadeEndAction through withEndAction. The other
 * callbacks only check that the animator argument is non-null.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

/**
 * Animator listener for the subScanRootView fade-out.
 * <p>
 * On animation end: stops the scan loop animator, then fades subScanRootView alpha to 0
 * over 180ms, then runs FadeEndAction.
 */
public final class ScanViewFadeListener implements Animator.AnimatorListener {

    public final AntiVirusScanActivity activity;

    public ScanViewFadeListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator valueAnimator = this.activity.scanLoopAnimator;
        // scanLoopAnimator must be assigned before this animation ends; if it is still null, an
        // uninitialized-property exception is thrown.
        if (valueAnimator == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The loop is cancelled before the fade starts, and withEndAction runs FadeEndAction only
        // when the fade completes.
        valueAnimator.cancel();
        ((ConstraintLayout) this.activity.findViewCached(R.id.subScanRootView)).animate().alpha(0.0f).setDuration(180L).withEndAction(new FadeEndAction(this.activity)).start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
