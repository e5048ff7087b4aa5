/*
 * Draws an endlessly spinning arc over a faint full-circle track, for use as an indeterminate
 * progress indicator. Two infinite one-second animators run together in one AnimatorSet. One
 * rotates the arc's start angle a full turn. The other grows the arc's sweep to a half circle and
 * shrinks it back. Their listeners write the angles into fields that onDraw reads. The animation
 * is rebuilt whenever the view's size changes and cancelled when the view leaves its window.
 */
package com.oh.app.main.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;

/**
 * Desc: 周期的半圆更新进度条
 */
public final class UpdateProgressBar extends View {
    /**
     * Paint for the faint full circle drawn behind the moving arc.
     */
    public final Paint trackPaint;
    public final Paint progressPaint;
    /**
     * Start angle in degrees for the moving arc, written by onStartAngleUpdate and read by onDraw.
     */
    public float startAngle;
    /**
     * Sweep in degrees for the moving arc, from 0 up to 180, written by onSweepAngleUpdate.
     */
    public float sweepAngle;
    /**
     * Oval that both arcs are drawn in; it stays empty until the first size change, so nothing
     * visible is drawn before then.
     */
    public final RectF arcBounds;
    /**
     * The running pair of animators; it is null until the first size change.
     */
    public AnimatorSet animatorSet;

    public UpdateProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint trackPaint = HashUtils.newPaint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(DimenUtils.dp2px(1f));
        this.trackPaint = trackPaint;
        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(R.color.primary_green));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(DimenUtils.dp2px(1f));
        this.progressPaint = progressPaint;
        this.startAngle = 0f;
        this.sweepAngle = 0f;
        this.arcBounds = new RectF();
    }

    @Override
    public void onSizeChanged(int i, int i1, int i2, int i3) {
        super.onSizeChanged(i, i1, i2, i3);
        // The oval is inset by 1 pixel at the top-left and by 1dp at the bottom-right, which
        // leaves room for the 1dp stroke at the view's edges.
        this.arcBounds.set(1f, 1f, getWidth() - DimenUtils.dp2pxInt(1), getHeight() - DimenUtils.dp2pxInt(1));
        // Keyframes 0, 180, 0 let the sweep grow and shrink within each one-second cycle. At
        // fraction 0.5 the sweep is 180 and the start angle is 90, so a half circle is drawn from
        // the right-hand side around through the bottom.
        ValueAnimator sweepAngleAnimator = ValueAnimator.ofFloat(new float[]{0f, 180f, 0f});
        sweepAngleAnimator.setDuration(1_000L);
        sweepAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAngleAnimator.addUpdateListener(animation -> onSweepAngleUpdate(this, animation));
        // Going from -90 to 270 makes one full clockwise turn each cycle, starting from the top.
        ValueAnimator startAngleAnimator = ValueAnimator.ofFloat(new float[]{-90f, 270f});
        startAngleAnimator.setDuration(1_000L);
        startAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngleAnimator.addUpdateListener(animation -> onStartAngleUpdate(this, animation));
        // Each size change builds new animators, so the old set is cancelled first; otherwise two
        // sets would write the same fields.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(sweepAngleAnimator, startAngleAnimator);
        this.animatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animators once the view is detached.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }

    /**
     * Only this listener requests a redraw. Both animators tick together in the same set, so the
     * sweep written by the other listener is picked up by the same frame.
     */
    public static final void onStartAngleUpdate(UpdateProgressBar bar, ValueAnimator animator) {
        bar.startAngle = (Float) animator.getAnimatedValue();
        bar.postInvalidate();
    }

    public static final void onSweepAngleUpdate(UpdateProgressBar bar, ValueAnimator animator) {
        bar.sweepAngle = (Float) animator.getAnimatedValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A full 360-degree track is drawn first, so the moving arc is painted on top of it.
        canvas.drawArc(this.arcBounds, 0f, 360f, false, trackPaint);
        canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, progressPaint);
    }

}
