package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.bee.view.ScanView;

/** Starts the bee skin's first ripple and button pulse when its repeating scan animation starts. */
public final class ScanViewAnimListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    public ScanViewAnimListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.scanView.rippleView.getTwoRippleAnimator().start();
        this.scanView.getScanInnerView().getCleanButtonScaleAnimator().start();
    }
}
