/*
 * Draws expanding rings around the view's center, using one of two modes. While isRippling is set,
 * a repeating one-second animator grows a filled circle and fades it out, and it stops at the end
 * of the first pass after the flag clears, then calls onRippleEnd. Otherwise, if
 * twoRippleShouldRun is set, getTwoRippleAnimator drives two thin rings whose start times are
 * offset.
 */
package com.oh.app.main.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.functions.Function0;

/** Rings that spread out from the hexagon: one filled ripple while scanning, two thin ones while idle. */
public final class HexagonRippleView extends View {

    public final Paint fillPaint;

    public final Paint outerStrokePaint;

    public final Paint innerStrokePaint;

    public float fillScale = 1.0F;

    public float outerScale = 1.0F;

    public float innerScale = 1.0F;

    public boolean isRippling;

    public boolean twoRippleShouldRun;

    /**
     * Invoked once the filled ripple has stopped at a pass boundary.
     */
    public Function0 onRippleEnd;

    public final ValueAnimator rippleAnimator;

    public HexagonRippleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.fillPaint = newPaint(Paint.Style.FILL, 2.0F);
        this.outerStrokePaint = newPaint(Paint.Style.STROKE, 2.0F);
        this.innerStrokePaint = newPaint(Paint.Style.STROKE, 1.0F);
        this.rippleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.rippleAnimator.setInterpolator(new AccelerateInterpolator());
        this.rippleAnimator.setDuration(1000L);
        this.rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rippleAnimator.addUpdateListener(animation -> {
            // The scale runs from 1 to 1.58 while the alpha falls from 255 to 0; at fraction 0.5
            // the scale is 1.29 and the alpha is 127.
            fillScale = animation.getAnimatedFraction() * 0.58F + 1.0F;
            fillPaint.setAlpha((int) ((1.0F - animation.getAnimatedFraction()) * 255));
            postInvalidate();
        });
        this.rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // The check happens only at a repeat, so the current wave always finishes before
                // the ripple stops.
                if (isRippling) {
                    return;
                }
                animation.cancel();
                // Alpha is cleared so the last frame does not leave a faint circle behind.
                fillPaint.setAlpha(0);
                postInvalidate();
                Function0 callback = onRippleEnd;
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    private static Paint newPaint(Paint.Style style, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(style);
        paint.setColor(0xFFFFFFFF);
        // The alpha must be set after setColor, because setColor replaces the alpha with the
        // color's own value; starting at 0 keeps each ring hidden until an animator sets it.
        paint.setAlpha(0);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    // One pass of the two thin idle ripples.
    public final ValueAnimator getTwoRippleAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(290L);
        // Together with the 290 ms delay, one pass lasts 2000 ms.
        animator.setDuration(1710L);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            if (f < 0.71F) {
                // The outer ring grows to about 1.70 times its size and fades out by f = 0.71,
                // where 1.41 x 0.71 is about 1.
                outerScale = 0.7F * f * 1.41F + 1.0F;
                outerStrokePaint.setAlpha((int) ((1.0F - f * 1.41F) * 255));
            } else {
                outerStrokePaint.setAlpha(0);
            }
            if (f >= 0.09F) {
                // The inner ring starts 0.09 later and fades at the same rate, reaching zero near
                // f = 0.80; Math.max stops the alpha from going negative after that point.
                innerScale = (f - 0.09F) * 0.7F + 1.0F;
                innerStrokePaint.setAlpha((int) Math.max(0, (1.0F - (f - 0.09F) * 1.41F) * 255));
            } else {
                innerStrokePaint.setAlpha(0);
            }
            postInvalidate();
        });
        return animator;
    }

    public final void setIsTowRippleShouldRun(boolean shouldRun) {
        this.twoRippleShouldRun = shouldRun;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        // For example, in a 320-pixel-wide square view the base radius is 100, so the filled
        // ripple can reach 158.
        float r = Math.min(cx, cy) / 1.6F;
        // The filled ripple takes priority, so the two thin rings are never drawn at the same time
        // as it.
        if (this.isRippling) {
            canvas.drawCircle(cx, cy, r * this.fillScale, this.fillPaint);
        } else if (this.twoRippleShouldRun) {
            canvas.drawCircle(cx, cy, r * this.outerScale, this.outerStrokePaint);
            canvas.drawCircle(cx, cy, r * this.innerScale, this.innerStrokePaint);
        }
    }
}
