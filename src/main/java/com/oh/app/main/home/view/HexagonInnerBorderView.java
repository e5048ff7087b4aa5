/*
 * Draws a hexagonal band in the junk-state gradient, with an optional rotating scan highlight
 * inside the band. onSizeChanged fits the parsed outline twice: borderPath with a 1-pixel inset
 * and innerPath inset by DimenUtils.dp(8.3F), and it resets the gradient to the has-junk colors.
 * onDraw fills the outer hexagon, then, when rotatingMaskEnabled is set, draws the scan color in
 * an offscreen layer cut by a rotating circle mask. Last it covers the middle with the inner
 * hexagon, so both the gradient band and the scan show only between the two outlines. The static
 * helpers are animator steps that change the rotation, scan alpha, scan color or gradient read by
 * the next onDraw.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class HexagonInnerBorderView extends View {

    public final Path hexagonPath;

    public final Path borderPath;

    public final Path innerPath;

    public final int noJunkColor0;

    public final int noJunkColor1;

    public final int noJunkColor2;

    public final int[] noJunkColors;

    public final Paint borderPaint;

    public final int hasJunkColor0;

    public final int hasJunkColor1;

    public final int hasJunkColor2;

    public final int[] hasJunkColors;

    public final float[] gradientStops;

    public Shader gradient;

    public final Paint fillPaint;

    public final Paint maskPaint;

    /**
     * Runs from 0 to 1; updateRotation maps its fraction to the rotation angle.
     */
    public final ValueAnimator rotationAnimator;

    public float rotation;

    public final int scanStartColor;

    public final Paint scanPaint;

    /**
     * Turns the rotating scan layer in onDraw on or off; while false, rotation and scanPaint have
     * no visible effect.
     */
    public boolean rotatingMaskEnabled;

    public float centerX;

    public float centerY;

    public float radius;

    /**
     * Decoded once in the constructor and drawn unscaled, centered on the view, as the alpha mask
     * for the scan layer.
     */
    public final Bitmap maskBitmap;

    public HexagonInnerBorderView(Context context,
        AttributeSet attrs) {
        super(context, attrs, 0);
        this.noJunkColor0 =
            DimenUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_0);
        this.noJunkColor1 =
            DimenUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_1);
        this.noJunkColor2 =
            DimenUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_2);
        this.hasJunkColor0 =
            DimenUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_0);
        this.hasJunkColor1 =
            DimenUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_1);
        this.hasJunkColor2 =
            DimenUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_2);
        this.scanStartColor = DimenUtils.getColor(R.color.main_hexagon_scan_start_color);
        this.noJunkColors = new int[]{this.noJunkColor0, this.noJunkColor1, this.noJunkColor2};
        this.hasJunkColors = new int[]{this.hasJunkColor0, this.hasJunkColor1, this.hasJunkColor2};
        this.gradientStops = new float[]{0.0F, 0.33333334F, 1.0F};
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.borderPaint.setStrokeWidth(1.0F);
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth(1.0F);
        this.scanPaint = new Paint(1);
        this.scanPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.scanPaint.setColor(this.scanStartColor);
        this.scanPaint.setStrokeWidth(1.0F);
        this.maskPaint = new Paint();
        // DST_IN keeps what is already in the layer only where the mask bitmap is opaque, scaled
        // by the mask's alpha.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.hexagonPath = new Path();
        this.borderPath = new Path();
        this.innerPath = new Path();
        this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.png_main_circle_mask);
        this.rotationAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Build the hexagon outline from its encoded point list.
        DimenUtils.parsePath(StringDecoder
            .decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }

    // Animator step: turns the mask counter-clockwise by one full turn over the animation.
    public static final void updateRotation(HexagonInnerBorderView view, ValueAnimator animator) {
        // Fraction 0.25 gives -90 degrees; a negative canvas rotation turns the mask
        // counter-clockwise.
        view.rotation = animator.getAnimatedFraction() * -360;
        view.postInvalidate();
    }

    // Animator step: applies the animated alpha to the scan paint.
    public static final void updateScanAlpha(HexagonInnerBorderView view, ValueAnimator animator) {
        // The cast requires an animator that yields Integer values, such as one built with ofInt;
        // a float animator would throw ClassCastException.
        view.scanPaint.setAlpha((Integer) animator.getAnimatedValue());
    }

    // Switches the gradient to the has-junk or no-junk colors.
    public static final void setHasJunk(boolean hasJunk, HexagonInnerBorderView view) {
        view.gradient = hasJunk ? new RadialGradient(view.centerX, view.centerY, view.radius,
            view.hasJunkColors, view.gradientStops, Shader.TileMode.CLAMP)
            : new RadialGradient(view.centerX, view.centerY, view.radius,
                view.noJunkColors, view.gradientStops, Shader.TileMode.CLAMP);
        view.invalidate();
    }

    // Animator step: blends all gradient colors from no-junk to has-junk and the scan color to white.
    public static final void updateAnimatedGradient(int[] animColors, ArgbEvaluator evaluator,
        HexagonInnerBorderView view, ValueAnimator animation) {
        // All three gradient colors move from their no-junk to has-junk values by the same
        // fraction, written into the caller's array, which needs at least three slots.
        Object color = evaluator.evaluate(animation.getAnimatedFraction(), view.noJunkColor0, view.hasJunkColor0);
        animColors[0] = ((Integer) color).intValue();
        color = evaluator.evaluate(animation.getAnimatedFraction(), view.noJunkColor1, view.hasJunkColor1);
        animColors[1] = ((Integer) color).intValue();
        color = evaluator.evaluate(animation.getAnimatedFraction(), view.noJunkColor2, view.hasJunkColor2);
        animColors[2] = ((Integer) color).intValue();
        // No invalidate is posted here, so the new gradient and scan color appear on the next
        // redraw that something else requests.
        view.gradient = new RadialGradient(view.centerX, view.centerY, view.radius, animColors,
            view.gradientStops, Shader.TileMode.CLAMP);
        Paint scanPaint = view.scanPaint;
        Object scanColor = evaluator.evaluate(animation.getAnimatedFraction(),
            view.scanStartColor, Color.WHITE);
        // setColor also replaces the alpha, so each step overrides any alpha set by
        // updateScanAlpha with the blended alpha of scanStartColor and opaque white.
        scanPaint.setColor(((Integer) scanColor).intValue());
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.borderPaint.setShader(this.gradient);
        this.fillPaint.setShader(this.gradient);
        canvas.drawPath(this.borderPath, this.borderPaint);
        if (this.rotatingMaskEnabled) {
            // Draw the scan border in its own layer and cut it with the rotating circle mask.
            int rotationLayer = canvas
                .saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.scanPaint, 31);
            canvas.drawPath(this.borderPath, this.scanPaint);
            // The rotation comes after the path is drawn, so only the mask bitmap turns, about the
            // view center.
            canvas.rotate(this.rotation, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
            canvas.drawBitmap(this.maskBitmap, (float) (this.getWidth() - this.maskBitmap.getWidth()) / 2.0F,
                (float) (this.getHeight() - this.maskBitmap.getHeight()) / 2.0F, this.maskPaint);
            // Restoring composites the masked scan onto the gradient and drops the rotation, so
            // the inner path below is drawn unrotated.
            canvas.restoreToCount(rotationLayer);
        }
        // The inner hexagon repaints the middle with the same gradient, hiding any scan drawn
        // there and leaving it visible only in the band.
        canvas.drawPath(this.innerPath, this.fillPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF hexagonBounds = new RectF();
        this.hexagonPath.computeBounds(hexagonBounds, true);
        RectF scaledBounds = new RectF(1.0F, 1.0F, (float) w - 1.0F, (float) h - 1.0F);
        Matrix pathTransformMatrix = new Matrix();
        pathTransformMatrix.setRectToRect(hexagonBounds, scaledBounds, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(pathTransformMatrix, this.borderPath);
        // If dp(8.3F) returns 16.6, a 300 by 200 view gets the target rect 16.6..283.4 by
        // 16.6..183.4; the same CENTER fit keeps both hexagons concentric and alike in shape.
        pathTransformMatrix.setRectToRect(hexagonBounds, new RectF(DimenUtils.dp(8.3F), DimenUtils.dp(8.3F),
            (float) w - DimenUtils.dp(8.3F), (float) h - DimenUtils.dp(8.3F)), Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(pathTransformMatrix, this.innerPath);
        this.centerX = (float) w / 2.0F;
        this.centerY = (float) h / 10.0F;
        this.radius = w * 9 / 10.0F;
        // Unlike the background view, every size change replaces the gradient, discarding any
        // no-junk or animated colors set earlier.
        this.gradient = new RadialGradient(this.centerX, this.centerY, this.radius,
            this.hasJunkColors, this.gradientStops, Shader.TileMode.CLAMP);
    }

}
