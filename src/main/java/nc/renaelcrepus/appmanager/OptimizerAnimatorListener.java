package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends the widget's boost animation: the widget shows the measured memory percent again and can be boosted again. */
public final class OptimizerAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animator) {
        HomeWidgetManager.animatedPercent = -1;
        HomeWidgetManager.percentAnimator = null;
        HomeWidgetManager.INSTANCE.refresh();
    }
}
