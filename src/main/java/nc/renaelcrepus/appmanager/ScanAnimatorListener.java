/*
 * Keeps a ScanView's ripple and button pulses running each time a repeating scan animation
 * repeats. It stops that animation once the view's scanning flag turns false. The other three
 * callbacks only check their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.main.home.bee.view.ScanView;
import kotlin.jvm.internal.Intrinsics;

public final class ScanAnimatorListener implements Animator.AnimatorListener {
    public final ScanView scanView;

    public ScanAnimatorListener(ScanView scanView) {
        super();
        this.scanView = scanView;
    }

    /**
     * On every repeat, both child animators restart together. Because the scanning flag is checked
     * only here, clearing it stops the loop at the next repeat boundary, not at once; the
     * animators just restarted still finish their run.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanView view = this.scanView;
        view.rippleView.getTwoRippleAnimator().start();
        this.scanView.getScanInnerView().getCleanButtonScaleAnimator().start();
        if (!this.scanView.scanning) {
            animation.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // End, cancel and start do nothing beyond rejecting a null animator.
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
