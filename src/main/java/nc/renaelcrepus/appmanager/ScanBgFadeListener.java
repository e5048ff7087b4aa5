package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.bee.view.InnerScanBgView;

/** When the scanning sweep of the bee skin's inner button has faded out, its rotation stops. */
public final class ScanBgFadeListener extends AnimatorListenerAdapter {
    public final InnerScanBgView innerView;

    public ScanBgFadeListener(InnerScanBgView innerView) {
        this.innerView = innerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.innerView.rotationAnimator.cancel();
    }
}
