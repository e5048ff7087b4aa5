package nc.renaelcrepus.appmanager;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/** Property animation of one view (ViewPropertyAnimatorCompat), set up step by step and then started. */
public final class AnimatorBuilder {
    public final WeakReference<View> viewRef;
    public final ViewPropertyAnimatorCompat animator;

    public AnimatorBuilder(View view) {
        this.viewRef = new WeakReference<>(view);
        this.animator = ViewCompat.animate(view);
    }

    public AnimatorBuilder alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public AnimatorBuilder setAlpha(float value) {
        return alpha(value);
    }

    public AnimatorBuilder translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public AnimatorBuilder setTranslationX(float value) {
        return translationX(value);
    }

    public AnimatorBuilder translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public AnimatorBuilder setTranslationY(float value) {
        return translationY(value);
    }

    public AnimatorBuilder scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public AnimatorBuilder scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public AnimatorBuilder duration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public AnimatorBuilder setDuration(long duration) {
        return duration(duration);
    }

    public AnimatorBuilder startDelay(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public AnimatorBuilder setStartDelay(long delay) {
        return startDelay(delay);
    }

    public AnimatorBuilder delay(long delay) {
        return startDelay(delay);
    }

    public AnimatorBuilder interpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public AnimatorBuilder setInterpolator(Interpolator interpolator) {
        return interpolator(interpolator);
    }

    public AnimatorBuilder withEndAction(Runnable action) {
        animator.withEndAction(action);
        return this;
    }

    public AnimatorBuilder setEndAction(Runnable action) {
        return withEndAction(action);
    }

    /** Listens to the animation of view, the view this builder animates. */
    public AnimatorBuilder withListener(View view, ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public AnimatorBuilder setListener(View view, ViewPropertyAnimatorListener listener) {
        return withListener(view, listener);
    }

    public AnimatorBuilder setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void start() {
        animator.start();
    }
}
