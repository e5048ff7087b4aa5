/*
 * Forwards each frame of a ValueAnimator to HomeWidgetManager: the animated value is stored in the
 * static animatedPercent field, and applyAnimatedPercent is called afterwards, so the field is
 * always set before it is applied.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;

// مستمع لتحديث قيمة الحركة
public final class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {

    public static final AnimatedValueListener INSTANCE = new AnimatedValueListener();

    // حفظ القيمة الحالية للحركة وتطبيقها
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            // A null animated value throws instead of leaving animatedPercent stale; the cast
            // below assumes the animator produces Integer values.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        HomeWidgetManager.animatedPercent = (Integer) animatedValue;
        HomeWidgetManager.INSTANCE.applyAnimatedPercent();
    }
}
