/*
 * Draws a filled hexagon that fills the view, and, while playing is set, a 60-degree bright arc
 * turning around it. The static update methods are animator steps that change the arc's angle, the
 * fill color and the arc's alpha, and then request a redraw; the hexagon's shape is rebuilt
 * whenever the size changes.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;

/** The large hexagon behind the scan button; while scanning a bright arc turns around its border. */
public final class HexagonOuterBackgroundView extends View {

    public final Paint fillPaint;

    public final Paint sweepPaint;

    public final Path hexagonPath = new Path();

    public final int noJunkColor;

    public final int hasJunkColor;

    public final ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);

    /**
     * The arc is drawn only while this is true.
     */
    public boolean playing;

    /**
     * The arc's angle in degrees, from 0 to 360.
     */
    public float rotation;

    public HexagonOuterBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.noJunkColor = DimenUtils.getColor(R.color.main_outer_large_hexagon_no_junk_background);
        this.hasJunkColor = DimenUtils.getColor(R.color.main_outer_large_hexagon_has_junk_background);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.noJunkColor);
        this.sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.sweepPaint.setStyle(Paint.Style.STROKE);
        this.sweepPaint.setStrokeWidth(DimenUtils.dp(3.0F));
        this.sweepPaint.setColor(0xFFFFFFFF);
    }

    // Animator step: turns the bright arc by one full turn over the animation.
    public static final void onRotateUpdate(HexagonOuterBackgroundView view, ValueAnimator animator) {
        // For example, a fraction of 0.25 gives 90 degrees, a quarter turn.
        view.rotation = animator.getAnimatedFraction() * 360;
        view.postInvalidate();
    }

    // Animator step: blends the fill color from no-junk to has-junk.
    public static final void onJunkColorUpdate(HexagonOuterBackgroundView view, ArgbEvaluator evaluator,
        ValueAnimator animator) {
        // Fraction 0 gives the no-junk color and 1 gives the has-junk color, with ARGB blends in
        // between.
        Object color = evaluator.evaluate(animator.getAnimatedFraction(), view.noJunkColor, view.hasJunkColor);
        view.fillPaint.setColor((Integer) color);
        view.postInvalidate();
    }

    // Animator step: applies the animated alpha (255..0) to the turning arc.
    public static final void applyBackgroundAlpha(HexagonOuterBackgroundView view, ValueAnimator animator) {
        // The animator must produce Integer values, because a float animator would make this cast
        // fail.
        view.sweepPaint.setAlpha((Integer) animator.getAnimatedValue());
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(this.hexagonPath, this.fillPaint);
        if (this.playing) {
            float cx = getWidth() / 2.0F;
            float cy = getHeight() / 2.0F;
            // The radius is pulled in by the stroke width, so the arc's stroke stays inside the
            // view.
            float r = Math.min(cx, cy) - this.sweepPaint.getStrokeWidth();
            // Canvas angle 0 points to three o'clock, so subtracting 90 starts the arc at twelve
            // o'clock when rotation is 0.
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, this.rotation - 90, 60, false, this.sweepPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cx = w / 2.0F;
        float cy = h / 2.0F;
        // The 1-pixel inset keeps the anti-aliased edge inside the view; for a 200 x 100 view, cx
        // is 100, cy is 50 and r is 49.
        float r = Math.min(cx, cy) - 1.0F;
        // Without the reset, each size change would add six more points to the old outline.
        this.hexagonPath.reset();
        for (int i = 0; i < 6; i++) {
            // Vertices sit every 60 degrees, starting at -90, so the first vertex is at the top:
            // (100, 1) in the 200 x 100 example.
            double angle = Math.toRadians(60 * i - 90);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                this.hexagonPath.moveTo(x, y);
            } else {
                this.hexagonPath.lineTo(x, y);
            }
        }
        this.hexagonPath.close();
    }
}
