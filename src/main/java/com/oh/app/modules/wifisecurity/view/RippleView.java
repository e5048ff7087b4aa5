/*
 * Draws a hexagon ripple: a thin white band between two scaled copies of one rounded hexagon
 * outline, whose opacity rises and then falls over each animator cycle. onSizeChanged builds the
 * outline, fitted to the width and centered in the view. Each animator update computes alpha,
 * rebuilds ripplePath from basePath at the current scale and at a slightly smaller one, and
 * invalidates. onDraw then fills ripplePath at that alpha.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.UiUtils;

/**
 * Ripple animation view for WiFi security scanning
 */
public final class RippleView extends View {
    /**
     * Used as the peak alpha out of 255, not as a radius; updateFrame scales it by the fade curve.
     */
    public final int maxRadius = 102;
    public final float startScale = 0.7714286f;
    public final float endScale = 2.0357141f;
    
    public final Path basePath = new Path();
    public final Paint paint = new Paint();
    public int alpha;
    public final Path scaledPath = new Path();
    public ValueAnimator animator;
    public final Matrix matrix = new Matrix();
    /**
     * Scale gap between the outer and inner outline of the band; the 0.01 default holds only until
     * onSizeChanged derives it from 1.7dp.
     */
    public float strokeOffset = 0.01f;
    public final Path ripplePath = new Path();
    
    public RippleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        
        new LinkedHashMap<>();
        
        // Initialize paint
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        
        // The range 0..5900 splits into a 2400-unit fade-in and a 3500-unit fade-out, so alpha
        // peaks at about 41% of the range.
        animator = ValueAnimator.ofInt(0, 2400 + 3500);
        animator.setDuration(1520L);
        BuilderDecoder.configure(animator);
        animator.addUpdateListener(animation -> updateFrame(this, animation));
    }
    
    public static final void updateFrame(RippleView view, ValueAnimator animator) {
        // Example: value 1200 gives 102*0.5 = 51, 2400 gives the peak 102, 4150 gives 102*(1-0.5)
        // = 51, and 5900 gives 0.
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        // Fade in over the first 2400 units, then fade out over the remaining 3500
        view.alpha = value <= 2400
                ? (int) (view.maxRadius * (value / 2400.0f))
                : (int) (view.maxRadius * (1.0f - ((value - 2400.0f) / 3500.0f)));
        
        float fraction = animator.getAnimatedFraction();
        Path path = view.ripplePath;
        // Outer scale for this frame; the inner outline uses this value minus strokeOffset.
        float scale = BuilderDecoder.interpolate(view.endScale, view.startScale, fraction, view.startScale);
        
        view.matrix.setScale(scale, scale, view.getWidth() / 2.0f, view.getHeight() / 2.0f);
        // Transforming into a destination overwrites ripplePath, so the band is rebuilt each frame
        // instead of accumulating outlines; scaling about the view center keeps both outlines
        // concentric.
        view.basePath.transform(view.matrix, path);
        
        float offset = scale - view.strokeOffset;
        view.matrix.setScale(offset, offset, view.getWidth() / 2.0f, view.getHeight() / 2.0f);
        view.basePath.transform(view.matrix, view.scaledPath);
        
        // With even-odd filling, the inner outline cancels inside the outer one, so only the ring
        // between them is painted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addPath(view.scaledPath);
        view.invalidate();
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        basePath.reset();
        
        // Rounded hexagon outline in a 792-unit design box
        basePath.moveTo(410.3f, 62.2f);
        basePath.lineTo(410.0f, 62.0f);
        basePath.cubicTo(401.2f, 57.2f, 390.4f, 57.2f, 381.7f, 62.2f);
        basePath.lineTo(114.1f, 216.6f);
        basePath.cubicTo(105.3f, 221.7f, 99.8f, 231.2f, 99.8f, 241.5f);
        basePath.lineTo(99.8f, 550.4f);
        basePath.cubicTo(99.8f, 560.7f, 105.3f, 570.2f, 114.1f, 575.3f);
        basePath.lineTo(381.6f, 729.8f);
        basePath.cubicTo(390.4f, 734.9f, 401.5f, 734.9f, 410.3f, 729.8f);
        basePath.lineTo(677.8f, 575.3f);
        basePath.cubicTo(
                686.6f, 570.2f,
                692.1f, 560.7f,
                692.1f, 550.4f
        );
        basePath.lineTo(692.1f, 241.5f);
        basePath.cubicTo(
                692.1f, 231.2f,
                686.6f, 221.7f,
                677.8f, 216.6f
        );
        basePath.lineTo(410.3f, 62.2f);
        basePath.close();
        
        Matrix matrix = new Matrix();
        // Fits the 792-unit box to 0.703*1.2 = 0.8436 of the width. For example, w = 1000 gives
        // scale 1.0652, a box about 843.6px wide, and an x offset of 500 - 421.8 = 78.2px.
        float scale = ((w / 792.0f) * 0.703f) * 1.2f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(
                (w / 2.0f) - ((scale * 792.0f) / 2.0f),
                (h / 2.0f) - ((scale * 792.0f) / 2.0f)
        );
        
        // Without a destination this rewrites basePath in place, which is why it is reset first.
        basePath.transform(matrix);
        
        // Dividing by half the width cancels the width: the band between scale and scale -
        // strokeOffset comes out about 0.84 * 1.7dp wide on any view size.
        strokeOffset = UiUtils.dpToPx(1.7f) / (w / 2.0f);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        
        // Skips drawing while alpha is 0, at the start and end of a cycle.
        if (alpha > 0) {
            paint.setAlpha(alpha);
            canvas.drawPath(ripplePath, paint);
        }
    }
}
