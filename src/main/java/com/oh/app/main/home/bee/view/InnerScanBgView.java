/*
 * Draws a circular scan-button background: a filled disc with a white outline, a cog-shaped path,
 * a gradient border ring and a gradient glow disc, plus a rotating sweep-gradient ring while
 * `rotating` is true. The constructor resolves colors, builds the cog outline in design units,
 * configures the paints and creates a repeating 0–360 animator whose frames go through
 * `updateRotation`. `onSizeChanged` derives the center, the radii and the path scale, and creates
 * the shaders that `onDraw` relies on. The border and glow radii are multiplied by `buttonScale`,
 * which callers set through `setButtonScale` to make the button pulse.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class InnerScanBgView extends View {
    /**
     * Colors for the glow radial gradient, one for each entry of `gradientStops`.
     */
    public final int[] glowColors;
    /**
     * Starts with the three no-junk border colors and is used when the border shader is first
     * built.
     */
    public final int[] borderColors;
    /**
     * Gradient positions as fractions of `gradientRadius`; with CLAMP, any point past 1 keeps the
     * last color.
     */
    public final float[] gradientStops;
    public float centerX;
    public float centerY;
    /**
     * Set in onSizeChanged and multiplied by `buttonScale` at draw time, like `borderRadius`.
     */
    public float glowRadius;
    public float borderRadius;
    public RadialGradient glowGradient;
    public RadialGradient borderGradient;
    /**
     * Radius of both radial gradients: 0.9 of the view width.
     */
    public float gradientRadius;

    public final int noJunkBorderColor0;
    public final int noJunkBorderColor1;
    public final int noJunkBorderColor2;

    public final int junkBorderColor0;
    public final int junkBorderColor1;
    public final int junkBorderColor2;
    public final int scanStartColor;
    public final int noGarbageColor;
    public final int cogColor;

    public Paint fillPaint;
    public Paint strokePaint;
    public Paint cogPaint;

    /**
     * Radius of the filled disc and its white outline, chosen so the 8px outline ends exactly at
     * the view edge.
     */
    public float radius;

    /**
     * Holds the cog outline; onSizeChanged rescales it in place, so after the first layout it is
     * in view pixels.
     */
    public Path hexagonPath;

    public SweepGradient sweepShader;

    public int sweepColor;
    /**
     * Only when true does onDraw rotate the canvas and draw the sweep ring.
     */
    public boolean rotating;
    /**
     * Angle in degrees, written by `updateRotation` from the animator.
     */
    public float rotationAngle;
    public Paint scanPaint;

    public Paint glowPaint;
    /**
     * Scale factor for the border and glow circles; 1.0 draws them at full size.
     */
    public float buttonScale;

    public Paint borderPaint;
    public ValueAnimator rotationAnimator;

    public InnerScanBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap<>();
        this.noJunkBorderColor0 = DimenUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_0);
        this.noJunkBorderColor1 = DimenUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_1);
        this.noJunkBorderColor2 = DimenUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_2);
        this.junkBorderColor0 = DimenUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_0);
        this.junkBorderColor1 = DimenUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_1);
        this.junkBorderColor2 = DimenUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_2);
        this.glowColors = new int[]{
                DimenUtils.getColor(R.color.white_92_transparent),  
                DimenUtils.getColor(R.color.white_95_transparent),  
                DimenUtils.getColor(R.color.main_inner_hexagon_no_junk_background)  
        };
        DimenUtils.getColor(R.color.white_92_transparent);
        DimenUtils.getColor(R.color.white_95_transparent);
        DimenUtils.getColor(R.color.main_inner_hexagon_has_junk_background);
        this.borderColors = new int[]{this.noJunkBorderColor0, this.noJunkBorderColor1, this.noJunkBorderColor2};
        this.gradientStops = new float[]{0f, 0.33333334f, 1f};
        this.scanStartColor = DimenUtils.getColor(R.color.main_scan_no_junk_start_color);
        DimenUtils.getColor(R.color.main_scan_has_junk_start_color);
        this.noGarbageColor = DimenUtils.getColor(R.color.main_no_garbage_color_dark);

        DimenUtils.getColor(R.color.main_has_garbage_color_dark);
        this.sweepColor = this.scanStartColor;

        this.cogColor = DimenUtils.getColor(R.color.cog_no_junk_color);

        DimenUtils.getColor(R.color.cog_has_junk_color);
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.cogPaint = new Paint();
        // Cog outline in design coordinates; scaled to the view in onSizeChanged
        Path path = new Path();
        path.moveTo(474.7f, 460.3f);
        path.lineTo(590.1f, 588.5f);
        path.lineTo(558.4f, 617.1f);
        path.lineTo(445.7f, 491.8f);
        path.lineTo(524.6f, 640.2f);
        path.lineTo(486.9f, 660.2f);
        path.lineTo(407.9f, 511.5f);
        path.lineTo(448.6f, 674.7f);
        path.lineTo(407.2f, 685.0f);
        path.lineTo(366.5f, 521.7f);
        path.lineTo(366.5f, 689.9f);
        path.lineTo(323.8f, 689.9f);
        path.lineTo(323.8f, 521.7f);
        path.lineTo(283.1f, 685.0f);
        path.lineTo(241.7f, 674.7f);
        path.lineTo(282.4f, 511.5f);
        path.lineTo(203.4f, 660.2f);
        path.lineTo(165.7f, 640.2f);
        path.lineTo(244.6f, 491.8f);
        path.lineTo(131.6f, 617.1f);
        path.lineTo(99.9f, 588.5f);
        path.lineTo(215.3f, 460.3f);
        path.lineTo(246.3f, 488.2f);
        path.lineTo(246.4f, 487.9f);
        path.lineTo(283.2f, 507.5f);
        path.lineTo(283.2f, 507.4f);
        path.lineTo(323.8f, 517.5f);
        path.lineTo(366.1f, 517.5f);
        path.lineTo(406.7f, 507.4f);
        path.lineTo(406.7f, 507.5f);
        path.lineTo(443.5f, 487.9f);
        path.lineTo(443.6f, 488.2f);
        path.lineTo(474.7f, 460.3f);
        path.close();
        path.moveTo(616.3f, 131.1f);
        path.lineTo(640.8f, 166.1f);
        path.lineTo(502.8f, 262.7f);
        path.lineTo(659.7f, 202.5f);
        path.lineTo(675.0f, 242.4f);
        path.lineTo(517.8f, 302.7f);
        path.lineTo(684.7f, 282.2f);
        path.lineTo(689.9f, 324.6f);
        path.lineTo(523.0f, 345.0f);
        path.lineTo(690.0f, 365.5f);
        path.lineTo(684.8f, 407.9f);
        path.lineTo(517.9f, 387.4f);
        path.lineTo(675.0f, 447.7f);
        path.lineTo(659.7f, 487.6f);
        path.lineTo(502.8f, 427.4f);
        path.lineTo(640.8f, 524.0f);
        path.lineTo(616.3f, 559.0f);
        path.lineTo(475.0f, 460.0f);
        path.lineTo(498.9f, 425.8f);
        path.lineTo(498.7f, 425.7f);
        path.lineTo(513.6f, 386.8f);
        path.lineTo(513.6f, 386.8f);
        path.lineTo(518.7f, 344.9f);
        path.lineTo(513.6f, 303.0f);
        path.lineTo(513.6f, 303.0f);
        path.lineTo(498.7f, 264.1f);
        path.lineTo(498.9f, 264.0f);
        path.lineTo(475.0f, 230.0f);
        path.lineTo(616.3f, 131.1f);
        path.close();
        path.moveTo(73.7f, 131.1f);
        path.lineTo(215.0f, 230.0f);
        path.lineTo(191.1f, 264.2f);
        path.lineTo(191.3f, 264.3f);
        path.lineTo(176.4f, 303.2f);
        path.lineTo(176.4f, 303.2f);
        path.lineTo(171.3f, 345.1f);
        path.lineTo(176.4f, 387.0f);
        path.lineTo(176.4f, 387.0f);
        path.lineTo(191.3f, 425.9f);
        path.lineTo(191.1f, 426.0f);
        path.lineTo(215.0f, 460.0f);
        path.lineTo(73.7f, 558.9f);
        path.lineTo(49.2f, 523.9f);
        path.lineTo(187.2f, 427.3f);
        path.lineTo(30.3f, 487.6f);
        path.lineTo(15.0f, 447.7f);
        path.lineTo(172.2f, 387.4f);
        path.lineTo(5.2f, 407.9f);
        path.lineTo(0.0f, 365.5f);
        path.lineTo(167.0f, 345.0f);
        path.lineTo(0.0f, 324.5f);
        path.lineTo(5.2f, 282.1f);
        path.lineTo(172.1f, 302.6f);
        path.lineTo(15.0f, 242.3f);
        path.lineTo(30.3f, 202.4f);
        path.lineTo(187.2f, 262.6f);
        path.lineTo(49.2f, 166.0f);
        path.lineTo(73.7f, 131.1f);
        path.close();
        path.moveTo(283.2f, 182.6f);
        path.lineTo(283.2f, 182.5f);
        path.lineTo(246.4f, 202.1f);
        path.lineTo(246.3f, 201.8f);
        path.lineTo(215.3f, 229.7f);
        path.lineTo(99.9f, 101.5f);
        path.lineTo(131.6f, 72.9f);
        path.lineTo(244.3f, 198.1f);
        path.lineTo(165.4f, 49.8f);
        path.lineTo(203.1f, 29.8f);
        path.lineTo(282.1f, 178.5f);
        path.lineTo(241.5f, 15.2f);
        path.lineTo(282.9f, 4.9f);
        path.lineTo(323.6f, 168.2f);
        path.lineTo(323.6f, 0.0f);
        path.lineTo(366.3f, 0.0f);
        path.lineTo(366.3f, 168.2f);
        path.lineTo(407.1f, 4.9f);
        path.lineTo(448.5f, 15.2f);
        path.lineTo(407.8f, 178.4f);
        path.lineTo(486.8f, 29.7f);
        path.lineTo(524.5f, 49.7f);
        path.lineTo(445.6f, 198.1f);
        path.lineTo(558.4f, 72.9f);
        path.lineTo(590.1f, 101.5f);
        path.lineTo(474.7f, 229.7f);
        path.lineTo(443.7f, 201.8f);
        path.lineTo(443.6f, 202.1f);
        path.lineTo(406.8f, 182.5f);
        path.lineTo(406.8f, 182.6f);
        path.lineTo(366.2f, 172.5f);
        path.lineTo(323.9f, 172.5f);
        path.lineTo(283.2f, 182.6f);
        path.close();
        this.hexagonPath = path;
        this.scanPaint = new Paint();
        this.glowPaint = new Paint();
        this.borderPaint = new Paint();
        this.buttonScale = 1.0f;

        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);  
        // This width matches the 8 subtracted from the width for `radius`: at w=400, radius is
        // 196, so the stroke spans 192..200.
        this.strokePaint.setStrokeWidth(8f);  
        this.strokePaint.setColor(0xFFFFFFFF);  
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);  
        this.fillPaint.setColor(this.noGarbageColor);
        
        this.cogPaint.setAntiAlias(true);
        this.cogPaint.setColor(this.cogColor);

        this.scanPaint.setAntiAlias(true);
        this.scanPaint.setStyle(Paint.Style.STROKE);
        // Wide stroke, so the scan ring drawn at radius - 48 covers 40px on each side of its
        // centerline.
        this.scanPaint.setStrokeWidth(80f);

        // One animator cycle is a full turn of the scan ring, in degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 360.0F);
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rotationAnimator = animator;
        // A count of -1 is ValueAnimator.INFINITE, so the ring keeps turning, 1200 ms per turn,
        // until the animator is stopped.
        animator.setRepeatCount(-1);
        HashUtils.initAnimator(this.rotationAnimator);
        this.rotationAnimator.setDuration(1200L);
        // Each frame stores the angle and requests a redraw through the static helper.
        this.rotationAnimator.addUpdateListener(animation -> updateRotation(this, animation));
        this.glowPaint.setAntiAlias(true);
        this.glowPaint.setStyle(Paint.Style.FILL_AND_STROKE); 
        this.glowPaint.setStrokeWidth(1f);

        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);  
        this.borderPaint.setStrokeWidth(8f);  
    }
    
    @Override 
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The horizontal center is used for the shaders; `centerY`, at a tenth of the height, puts
        // the radial gradients' center near the top.
        this.centerX = ((float) w) / 2f;  
        this.centerY = ((float) h) / 10.0f;  
        this.gradientRadius = ((float) (w * 9)) / 10.0f;
        // Example: w=400 gives centerX 200, gradientRadius 360 and radius 196.
        this.radius = (((float) w) - 8.0f) / 2.0f;  

        Matrix matrix = new Matrix();
        RectF rectF = new RectF();
        // Target box inset by 16px on each side, so the cog stays clear of the white outline.
        RectF rectF2 = new RectF(16.0f, 16.0f, (((float) w) - 8.0f) - 8.0f, (((float) h) - 8.0f) - 8.0f);
        this.hexagonPath.computeBounds(rectF, true);
        // CENTER keeps the cog's aspect ratio and centers it in the box.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        // The path is overwritten, but its bounds are recomputed on each call, so every size
        // change refits it to the new box.
        this.hexagonPath.transform(matrix, this.hexagonPath);
        
        // Created only on the first size change, so later layouts keep the first center.
        if (this.sweepShader == null) {
            this.sweepShader = new SweepGradient(this.centerX, this.centerX, 0, this.sweepColor);
        }
        this.scanPaint.setShader(this.sweepShader);
        
        // Example: centerX 200 gives r = 200 - 8 - 80 - 8 = 104, so glowRadius is 96 and
        // borderRadius is 100.
        float r = (this.centerX - 8.0f) - 80.0f - 8.0f;
        this.glowRadius = r - 8.0f;  
        this.borderRadius = r - 4.0f;

        // Both radial shaders are built once. Later size changes keep the first center and radius.
        if (this.glowGradient == null) {
            RadialGradient radialGradient = new RadialGradient(this.centerX, this.centerY, this.gradientRadius, this.glowColors, this.gradientStops, Shader.TileMode.CLAMP);
            this.glowGradient = radialGradient;
            this.glowPaint.setShader(radialGradient);
        }
        if (this.borderGradient == null) {
            RadialGradient radialGradient2 = new RadialGradient(this.centerX, this.centerY, this.gradientRadius, this.borderColors, this.gradientStops, Shader.TileMode.CLAMP);
            this.borderGradient = radialGradient2;
            this.borderPaint.setShader(radialGradient2);
        }
        invalidate();
    }
    
    /**
     * Applies an animator's value as the scan ring's alpha. The cast requires an Integer-valued
     * animator, such as one from ofInt. A null value throws.
     */
    public static final void updateAlpha(InnerScanBgView view, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = view.scanPaint;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            paint.setAlpha((Integer) animatedValue);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Copies the animator's Float angle into `rotationAngle` and invalidates, so onDraw redraws
     * the ring at the new angle. A null value throws.
     */
    public static final void updateRotation(InnerScanBgView view, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            view.rotationAngle = (Float) animatedValue;
            view.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    public final float getButtonScale() {
        return this.buttonScale;
    }

    @Override 
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // All circles are centered at (width/2, width/2), so they sit in the top square of the
        // view. Draw order sets stacking: the fill goes first so the outline, cog, border and glow
        // paint over it.
        if (canvas != null) {
            canvas.drawCircle(((float) getWidth()) / 2f, ((float) getWidth()) / 2f, this.radius, this.fillPaint);
        }
        
        if (canvas != null) {
            canvas.drawCircle(((float) getWidth()) / 2f, ((float) getWidth()) / 2f, this.radius, this.strokePaint);
        }
        
        if (canvas != null) {
            // The cog is drawn before the border and glow, so those two can cover parts of it.
            canvas.drawPath(this.hexagonPath, this.cogPaint);
        }

        if (canvas != null) {
            // With stroke 8 and radius 100 at full scale, the border ring spans 96..104.
            canvas.drawCircle(((float) getWidth()) / 2f, ((float) getWidth()) / 2f, this.borderRadius * this.buttonScale, this.borderPaint);
        }

        if (canvas != null) {
            // Drawn after the border. At full scale its radius of 96 meets the border's inner
            // edge.
            canvas.drawCircle(((float) getWidth()) / 2f, ((float) getWidth()) / 2f, this.glowRadius * this.buttonScale, this.glowPaint);
        }

        if (this.rotating) {
            if (canvas != null) {
                // The rotation is applied last, so only the scan ring below it turns.
                canvas.rotate(this.rotationAngle, ((float) getWidth()) / 2f, ((float) getWidth()) / 2f);
            }
            if (canvas != null) {
                // Example: radius 196 gives 196 - 40 - 4 - 4 = 148. With the 80px stroke, the ring
                // covers 108..188.
                canvas.drawCircle(((float) getWidth()) / 2f, ((float) getWidth()) / 2f, (this.radius - 40f) - 4f - 4f, this.scanPaint);
            }
        }
    }
    
    /**
     * Only stores the value; the caller must invalidate this view for the new scale to be drawn.
     */
    public final void setButtonScale(float buttonScale) {
        this.buttonScale = buttonScale;
    }
}
