/*
 * Draws a circular ripple centered in the view in one of two modes, picked in onDraw. One is a
 * filled circle that grows and fades, driven by the repeating rippleAnimator. The other is two
 * outline rings that spread one after the other, driven by an animator from getTwoRippleAnimator.
 * onSizeChanged fits a base circle into the view, inset on all sides, and both modes scale that
 * path about the center. Each shape is drawn into its own layer, and the base outline is then
 * erased from it where they overlap; the update listeners only write scale and alpha fields and
 * request a redraw.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.RippleAnimatorListener;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.dp1;
import nc.renaelcrepus.appmanager.fq1;

public final class RippleView extends View {
    public final Paint fillPaint;
    public final Paint outerStrokePaint;
    public final Paint innerStrokePaint;
    public final Paint clearPaint;
    public final Path circlePath;
    public final Path scaledPath;
    public float fillScale;
    public float outerScale;
    public float innerScale;
    /**
     * This is the fill mode; when true it takes priority over twoRippleShouldRun in onDraw.
     */
    public boolean rippleActive;
    public boolean twoRippleShouldRun;
    public kotlin.jvm.functions.Function0 onFinished;
    public final ValueAnimator rippleAnimator;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Paint paint = HashUtils.createPaint(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // -1 is opaque white; alpha 0 keeps the shape invisible until a listener raises it.
        paint.setColor(-1);
        paint.setAlpha(0);
        paint.setStrokeWidth(2.0f);
        this.fillPaint = paint;

        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-1);
        paint2.setAlpha(0);
        paint2.setStrokeWidth(2.0f);
        this.outerStrokePaint = paint2;

        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(-1);
        paint3.setAlpha(0);
        paint3.setStrokeWidth(1.0f);
        this.innerStrokePaint = paint3;

        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.STROKE);
        // With DST_OUT this paint removes the layer's pixels under its stroke instead of painting,
        // so its red color never shows.
        paint4.setColor(-65536);
        paint4.setStrokeWidth(1.0f);
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clearPaint = paint4;

        this.circlePath = new Path();
        this.scaledPath = new Path();
        this.fillScale = 0.78f;
        this.outerScale = 0.78f;
        this.innerScale = 0.78f;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // AccelerateInterpolator makes the fraction, and so the fill's growth and fade, start slow
        // and speed up; a repeat count of -1 keeps it looping until cancelled.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000L);
        animator.setRepeatCount(-1);
        animator.addUpdateListener(new FillUpdateListener(this));
        animator.addListener(new RippleAnimatorListener(this, animator));
        this.rippleAnimator = animator;
    }


    /**
     * Sets twoRippleShouldRun at once and returns a new animator that has not been started; the
     * caller must start it. The 290 ms delay plus 1710 ms duration makes one run last two seconds.
     * The rings only show while rippleActive is false.
     */
    public final ValueAnimator getTwoRippleAnimator() {
        this.twoRippleShouldRun = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(290L);

        animator.setDuration(1710L);
        animator.addUpdateListener(new RippleUpdateListener(this));
        return animator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int save;
        if (this.rippleActive) {
            // The layer is composited back through fillPaint, so the alpha set by the fill
            // listener fades the whole disc; the scale is saved on its own so it can be undone
            // before the erase.
            save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.fillPaint, 31);
            canvas.save();
            canvas.scale(this.fillScale, this.fillScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.drawPath(this.scaledPath, this.fillPaint);
        } else if (this.twoRippleShouldRun) {
            save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.outerStrokePaint, 31);
            canvas.save();
            canvas.scale(this.outerScale, this.outerScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.drawPath(this.scaledPath, this.outerStrokePaint);
            canvas.restore();
            // The outer ring's layer is closed here with the base outline erased, so the inner
            // ring gets a separate layer and fades with its own alpha.
            canvas.drawPath(this.scaledPath, this.clearPaint);
            canvas.restoreToCount(save);
            save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.innerStrokePaint, 31);
            canvas.save();
            canvas.scale(this.innerScale, this.innerScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.drawPath(this.scaledPath, this.innerStrokePaint);
        } else {
            // Neither mode is active, so nothing is drawn.
            return;
        }
        // This tail is shared by both modes: it undoes the scale, erases the unscaled base outline
        // and composites the last layer.
        canvas.restore();
        canvas.drawPath(this.scaledPath, this.clearPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A radius-10 circle at the center has 20×20 bounds; setRectToRect with CENTER scales it
        // evenly to the largest size that fits the inset rectangle, and centers it there. Example:
        // a 50 px inset on a 300×200 view gives a 200×100 target, the factor is min(10, 5) = 5,
        // and scaledPath is a radius-50 circle at the center.
        this.circlePath.addCircle(((float) w) / 2.0f, ((float) h) / 2.0f, 10.0f, Path.Direction.CW);
        RectF rectF = new RectF();
        this.circlePath.computeBounds(rectF, true);
        RectF rectF2 = new RectF(DimenUtils.dp(47.45f), DimenUtils.dp(47.45f), ((float) w) - DimenUtils.dp(47.45f), ((float) h) - DimenUtils.dp(47.45f));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        this.circlePath.transform(matrix, this.scaledPath);
    }

    /**
     * Clearing this stops ring drawing in onDraw; getTwoRippleAnimator sets it back to true.
     */
    public final void setIsTowRippleShouldRun(boolean z) {
        this.twoRippleShouldRun = z;
    }

    static class FillUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final RippleView $this;

        FillUpdateListener(RippleView rippleView) {
            this.$this = rippleView;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            // fillScale runs from 1 to 1.58 while the alpha drops from 255 to 0; at fraction 0.5
            // they are 1.29 and 127.
            this.$this.fillScale = (animation.getAnimatedFraction() * 0.58f) + 1.0f;
            this.$this.fillPaint.setAlpha((int) ((1.0f - animation.getAnimatedFraction()) * 255.0f));
            this.$this.postInvalidate();
        }
    }

    static class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final RippleView $this;

        RippleUpdateListener(RippleView rippleView) {
            this.$this = rippleView;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            // The outer ring grows as 1 + 0.987·f and its alpha reaches 0 near f = 0.71, after
            // which it stays hidden and keeps its last scale. The inner ring starts at f = 0.09,
            // grows as 1 + 0.7·(f − 0.09), and its alpha is held at 0 past about f = 0.8. At f =
            // 0.5 the outer ring has scale 1.4935 and alpha 75, and the inner ring has scale 1.287
            // and alpha 107.
            if (animation.getAnimatedFraction() < 0.71f) {
                this.$this.outerScale = ((0.7f * animation.getAnimatedFraction()) * 1.41f) + 1.0f;
                this.$this.outerStrokePaint.setAlpha((int) ((1.0f - (animation.getAnimatedFraction() * 1.41f)) * 255.0f));
            } else {
                this.$this.outerStrokePaint.setAlpha(0);
            }
            // Under the linear interpolator f never goes past 1, so only the lower bound decides.
            if (0.09f <= animation.getAnimatedFraction() && 1.0f >= animation.getAnimatedFraction()) {
                this.$this.innerScale = ((animation.getAnimatedFraction() - 0.09f) * 0.7f) + 1.0f;
                this.$this.innerStrokePaint.setAlpha((int) Math.max(0.0f, (1.0f - ((animation.getAnimatedFraction() - 0.09f) * 1.41f)) * 255.0f));
            } else {
                this.$this.innerStrokePaint.setAlpha(0);
            }
            this.$this.postInvalidate();
        }

    }
}
