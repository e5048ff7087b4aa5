/*
 * Draws two nested rounded-hexagon outlines, each revealed only where a circular mask bitmap
 * covers it, with the two masks spinning in opposite directions. The constructor builds the paints
 * and fills basePath. onSizeChanged fits basePath into two inset rectangles to produce outerPath
 * and innerPath. onDraw strokes each path into its own layer and cuts it with the DST_IN mask,
 * optionally inside a circular clip. The static update methods act as animator callbacks that set
 * alpha, rotation or clip radius and request a redraw.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class TwoHexagonBorderView extends View {

    public final Paint outerPaint;
    public final Paint innerPaint;
    public final Paint maskPaint;
    /**
     * Shape source in its own coordinates; onSizeChanged only reads its bounds and writes
     * transformed copies, leaving it unchanged.
     */
    public final Path basePath;
    public final Path clipPath;
    public final Path outerPath;
    public final Path innerPath;
    public final Bitmap maskBitmap;

    public AnimatorSet animatorSet;
    public float rotation;
    public float circleRadius;
    public boolean clipToCircle;

    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        outerPaint = HashUtils.createPaint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(DimenUtils.getColor(R.color.white_60_transparent));
        outerPaint.setStrokeWidth(DimenUtils.dp(4.15f));

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(DimenUtils.getColor(R.color.white_40_transparent));
        innerPaint.setStrokeWidth(DimenUtils.dp(4.15f));

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps destination pixels only where the mask bitmap is opaque, scaling their
        // alpha by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        basePath = new Path();
        clipPath = new Path();
        outerPath = new Path();
        innerPath = new Path();

        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);

        // Starting clip radius, used only while clipToCircle is true.
        circleRadius = DimenUtils.dpToPx(180);

        // Fills the base hexagon path from its encoded path data
        DimenUtils.debugPath(StringDecoder.decode(new byte[]{}, new byte[]{}), basePath);
    }

    public static final void updateAlpha(TwoHexagonBorderView view, ValueAnimator animator) {
        view.setAlpha((Float) animator.getAnimatedValue());
    }

    public static final void updateRotation(TwoHexagonBorderView view, ValueAnimator animator) {
        // Four full turns per animator cycle: fraction 0.25 gives 360 degrees and fraction 1 gives
        // 1440.
        view.rotation = animator.getAnimatedFraction() * 1440;
        view.postInvalidate();
    }

    public static final void updateCircleRadius(TwoHexagonBorderView view, ValueAnimator animator) {
        view.circleRadius = (Float) animator.getAnimatedValue();
        // Fades the view out as the radius animates, so fraction 0.75 leaves alpha 0.25.
        view.setAlpha(1 - animator.getAnimatedFraction());
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (clipToCircle) {
            clipPath.reset();
            // Rebuilt on every draw because circleRadius can change between frames.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }

        // The offscreen layer confines DST_IN to this stroke, so the mask does not erase what lies
        // beneath the view; here outerPath is stroked with innerPaint.
        int sc1 = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), innerPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(outerPath, innerPaint);
        canvas.save();
        // The mask is enlarged 1.5 times and turned about the view centre, so the visible stretch
        // of outline travels around the hexagon.
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        // Centres the unscaled bitmap; because the scale above is taken about the centre, the
        // bitmap stays centred.
        float left = (getWidth() - maskBitmap.getWidth()) / 2f;
        float top = (getHeight() - maskBitmap.getHeight()) / 2f;
        canvas.drawBitmap(maskBitmap, left, top, maskPaint);
        canvas.restore();
        canvas.restoreToCount(sc1);

        int sc2 = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), outerPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(innerPath, outerPaint);
        canvas.save();
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        // The negative angle turns this mask opposite to the first one.
        canvas.rotate(-rotation, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(maskBitmap, left, top, maskPaint);
        canvas.restore();
        canvas.restoreToCount(sc2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        RectF bounds = new RectF();
        basePath.computeBounds(bounds, true);

        RectF outerBroundsRect = new RectF(
                DimenUtils.dp(10.43f), DimenUtils.dp(10.43f),
                w - DimenUtils.dp(10.43f), h - DimenUtils.dp(10.43f)
        );
        RectF innerBroundsRect = new RectF(
                DimenUtils.dp(42.9f), DimenUtils.dp(42.9f),
                w - DimenUtils.dp(42.9f), h - DimenUtils.dp(42.9f)
        );

        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio and centres the hexagon in a rectangle inset by 10.43 dp,
        // so a non-square view leaves gaps on two sides.
        matrix.setRectToRect(bounds, outerBroundsRect, Matrix.ScaleToFit.CENTER);
        basePath.transform(matrix, outerPath);

        matrix.setRectToRect(bounds, innerBroundsRect, Matrix.ScaleToFit.CENTER);
        // The same mapping into a 42.9 dp inset gives the smaller hexagon; both paths derive from
        // the unchanged basePath.
        basePath.transform(matrix, innerPath);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
