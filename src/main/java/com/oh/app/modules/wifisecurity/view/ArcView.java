/*
 * Draws a filled pie wedge whose sweep follows an animated angle, and reports each intermediate
 * angle to an optional listener. animateTo builds a linear ValueAnimator from previousAngle to the
 * target. Each frame goes through updateAngle, which stores the value in angle, invalidates so
 * onDraw redraws the wedge, and then calls the listener. Two animator listeners keep the animating
 * flag and previousAngle in step, so the next call starts where the last one stopped.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public final class ArcView extends View {
    /**
     * Current sweep in degrees that onDraw paints; only updateAngle writes it.
     */
    public float angle;
    /**
     * Start value for the next animation: set to the target when an animation ends, or to the
     * drawn angle when a new call cancels the old one.
     */
    public float previousAngle;
    /**
     * Degrees per millisecond used to derive the duration, so at 0.3 a 90 degree move takes 300
     * ms.
     */
    public float angularSpeed;
    /**
     * True from an animation's start until its end listener runs; while it holds, unforced
     * animateTo calls do nothing.
     */
    public AtomicBoolean animating;
    public ValueAnimator animator;
    public final Paint arcPaint;
    public Callback<? super Float, Unit> angleProgressListener;

    public ArcView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcPaint = HashUtils.newPaint(1);
        this.angularSpeed = 0.3f;
        this.arcPaint.setColor(DimenUtils.getColor(R.color.primary_green));
        this.animating = new AtomicBoolean(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Pie slice starting at 134 degrees, sweeping by the current angle
        canvas.drawArc(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), 134.0f, this.angle, true, this.arcPaint);
    }

    public final void setAngleProgressListener(Callback<? super Float, Unit> callback) {
        Preconditions.checkParameterIsNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.angleProgressListener = callback;
    }

    public final void animateTo(float f, boolean z) {
        // Unless forced, a running animation is not interrupted
        if (z || !this.animating.get()) {
            // A forced call takes over from the running animation, where the arc stands now
            if (this.animator != null) {
                this.animator.cancel();
                // This must come after cancel. Cancelling fires onAnimationEnd, whose listener
                // sets previousAngle to the old target, and this line then overwrites it. Example:
                // the arc is at 50 on its way to 200 and the new target is 100, so the wedge
                // animates 50 to 100 rather than jumping to 200 first.
                this.previousAngle = this.angle;
            }
            // When the target equals the start value no animator is created, and the field keeps
            // the previous animator.
            if (f != this.previousAngle) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{this.previousAngle, f});
                // Duration grows with the distance to travel
                ofFloat.setDuration((long) (Math.abs(f - this.previousAngle) / this.angularSpeed));
                ofFloat.setInterpolator(new LinearInterpolator());
                Preconditions.checkExpressionValueIsNotNull(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ofFloat.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The flag is raised here when the animator actually starts, not in
                        // animateTo.
                        ArcView.this.animating.set(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                ofFloat.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Records the target as the next start value; this also runs after a
                        // cancel, which is why animateTo reassigns previousAngle after cancelling.
                        ArcView.this.previousAngle = f;
                        ArcView.this.animating.set(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });
                // Runs on every frame with the interpolated angle.
                ofFloat.addUpdateListener(animation -> updateAngle(this, animation));
                this.animator = ofFloat;
                ofFloat.start();
            }
        }
    }

    /**
     * Copies the animator's current value into the view, schedules a redraw, and passes the same
     * angle to the listener if one is set.
     */
    public static final void updateAngle(ArcView arcView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(arcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            arcView.angle = ((Float) animatedValue).floatValue();
            arcView.invalidate();
            Callback<? super Float, Unit> callback = arcView.angleProgressListener;
            if (callback != null) {
                callback.invoke(Float.valueOf(arcView.angle));
                return;
            }
            return;
        }
        // An animator with no current value ends here with a NullPointerException.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
