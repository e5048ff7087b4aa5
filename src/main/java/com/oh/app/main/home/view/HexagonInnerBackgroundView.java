/*
 * Fills a hexagon with a radial gradient whose outer color shows whether junk was found. The
 * outline is parsed once in the constructor. onSizeChanged fits it to the view into scaledPath and
 * fixes the gradient geometry, and onDraw fills that path with whatever shader is current. The
 * static helpers swap the shader, either to one of two fixed color sets or to a per-frame blend,
 * and they reuse the center and radius from the last onSizeChanged, so they only give the intended
 * geometry after layout.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class HexagonInnerBackgroundView extends View {

    public final Path hexagonPath;

    public final Path scaledPath;

    public final Paint paint;

    public final int noJunkColor;

    public final int hasJunkColor;

    public final int[] noJunkColors;

    public final int[] hasJunkColors;

    /**
     * Stops 0, 1/3 and 1 put the first color at the center, the second at a third of the radius
     * and the third (the junk-state color) at the edge, and CLAMP holds that edge color beyond the
     * radius.
     */
    public final float[] gradientStops;

    public Shader gradient;

    public float centerX;

    public float centerY;

    public float radius;

    public HexagonInnerBackgroundView(Context context,
        AttributeSet attrs) {
        super(context, attrs, 0);
        this.noJunkColor = DimenUtils.getColor(R.color.main_inner_hexagon_no_junk_background);
        this.hasJunkColor = DimenUtils
            .getColor(R.color.main_inner_hexagon_has_junk_background);
        this.noJunkColors = new int[]{DimenUtils
            .getColor(R.color.white_92_transparent), DimenUtils
            .getColor(R.color.white_95_transparent), DimenUtils
            .getColor(R.color.main_inner_hexagon_no_junk_background)};
        this.hasJunkColors = new int[]{DimenUtils
            .getColor(R.color.white_92_transparent), DimenUtils
            .getColor(R.color.white_95_transparent), DimenUtils
            .getColor(R.color.main_inner_hexagon_has_junk_background)};
        this.gradientStops = new float[]{0.0F, 0.33333334F, 1.0F};
        // Flag 1 turns on anti-aliasing, and FILL_AND_STROKE with a 1-pixel stroke grows the fill
        // about half a pixel past the path.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeWidth(1.0F);
        this.hexagonPath = new Path();
        this.scaledPath = new Path();
        // Build the hexagon outline from its encoded point list.
        DimenUtils.parsePath(StringDecoder
            .decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }

    // Switches the gradient to the has-junk or no-junk colors.
    public static final void updateGradient(boolean hasJunk, HexagonInnerBackgroundView view) {
        view.gradient = hasJunk ? new RadialGradient(view.centerX, view.centerY, view.radius,
            view.hasJunkColors, view.gradientStops, Shader.TileMode.CLAMP)
            : new RadialGradient(view.centerX, view.centerY, view.radius,
                view.noJunkColors, view.gradientStops, Shader.TileMode.CLAMP);
        view.invalidate();
    }

    // Animator step: blends the outer gradient color from no-junk to has-junk.
    public static final void updateAnimatedGradient(int[] colors, ArgbEvaluator evaluator,
        HexagonInnerBackgroundView view, ValueAnimator valueAnimator) {
        // ArgbEvaluator blends each ARGB channel separately: fraction 0 gives noJunkColor, 1 gives
        // hasJunkColor, 0.5 the channel-wise midpoint.
        Object object = evaluator.evaluate(valueAnimator.getAnimatedFraction(), view.noJunkColor, view.hasJunkColor);
        // Only the outer slot is written; slots 0 and 1 keep whatever the caller put in the shared
        // array, and a shorter array would throw.
        colors[2] = ((Integer) object).intValue();
        view.gradient = new RadialGradient(view.centerX, view.centerY, view.radius,
            colors, view.gradientStops, Shader.TileMode.CLAMP);
        // postInvalidate, unlike invalidate in updateGradient, may be called from a thread other
        // than the UI thread.
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setShader(this.gradient);
        canvas.drawPath(this.scaledPath, this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF hexagonBounds = new RectF();
        this.hexagonPath.computeBounds(hexagonBounds, true);
        // The 1-pixel inset keeps the half-pixel stroke outside the path from being clipped at the
        // view edges.
        RectF scaledHexagonBounds = new RectF(1.0F, 1.0F, (float) w - 1.0F, (float) h - 1.0F);
        Matrix pathTransformMatrix = new Matrix();
        // CENTER scales uniformly to fit and centers, so the hexagon keeps its aspect ratio,
        // leaving bands on the looser axis.
        pathTransformMatrix.setRectToRect(hexagonBounds, scaledHexagonBounds, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(pathTransformMatrix, this.scaledPath);
        this.centerX = (float) w / 2.0F;
        // The gradient center sits a tenth of the way down, not at mid-height: for w=300, h=200
        // the center is (150, 20) and the radius is 270.
        this.centerY = (float) h / 10.0F;
        this.radius = w * 9 / 10.0F;
        // A gradient already chosen by a helper is kept, even though its center and radius may be
        // from an older size; on first layout the has-junk colors are used.
        if (this.gradient == null) {
            this.gradient = new RadialGradient(this.centerX, this.centerY, this.radius,
                this.hasJunkColors, this.gradientStops, Shader.TileMode.CLAMP);
        }
    }
}
