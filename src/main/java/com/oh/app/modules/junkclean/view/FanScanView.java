/*
 * Draws a rotating fan bitmap clipped to a vector outline, plus a cover bitmap that fades in and
 * shrinks inside the same outline. The constructor loads both bitmaps and hands fanPath to
 * DimenUtils.loadPath. onSizeChanged fits that outline into fittedPath, which onDraw clips to on
 * every frame. startScanAnimation runs five animators together, and their static update methods
 * write rotation, showCover, coverScale, paint alpha and view scale before asking for a redraw.
 * onDetachedFromWindow cancels that set.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class FanScanView extends View {

    public Bitmap fanBitmap;
    public Bitmap coverBitmap;

    public Paint fanPaint = HashUtils.createPaint(1);
    public Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path fanPath = new Path();
    public final Path fittedPath = new Path();
    public final Path clipPath = new Path();
    public final Matrix rotateMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();

    /**
     * Value in degrees. updateRotation sets it from 0 to 720, which is two full turns over the
     * rotate animator.
     */
    public float rotation;

    public AnimatorSet animatorSet;

    /**
     * Stays false until the cover animator starts, so onDraw skips the cover branch early in the
     * scan. Nothing here sets it back to false.
     */
    public boolean showCover;
    /**
     * Defaults to 0f. While it is 0, the scaled clip collapses to the centre point, so the cover
     * stays invisible until updateCoverScale writes a value.
     */
    public float coverScale;

    public FanScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan);
        Preconditions.checkNotNull(fanBitmap);
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan_cover);
        Preconditions.checkNotNull(coverBitmap);
        DimenUtils.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), fanPath);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final RectF srcRect = new RectF();
        fanPath.computeBounds(srcRect, true);
        // The target box is inset by 55dp on every side. For example, in a 400x400 px view where
        // dpToPx(55) returns 110, the box runs from (110,110) to (290,290).
        final RectF dstRect = new RectF(DimenUtils.dpToPx(55), DimenUtils.dpToPx(55), w - DimenUtils.dpToPx(55), h - DimenUtils.dpToPx(55));
        final Matrix matrix = new Matrix();
        // CENTER keeps the outline's aspect ratio and centres it in the box. In a non-square view
        // the outline is not stretched; the longer axis gets extra margin.
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
        // The result goes into fittedPath and fanPath is left unchanged. Each size change
        // therefore re-fits from the original coordinates instead of stacking transforms.
        fanPath.transform(matrix, fittedPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // clipPath is rebuilt from fittedPath on every frame because the cover branch transforms
        // it in place. Without the reset, the cover scale would compound from frame to frame.
        clipPath.reset();
        clipPath.addPath(fittedPath);
        canvas.clipPath(clipPath);
        // The fan turns about the view centre, offset by 1.5 degrees. The cover reuses this matrix
        // below, so both bitmaps turn together.
        rotateMatrix.setRotate(rotation - 1.5f, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(fanBitmap, rotateMatrix, fanPaint);
        if (showCover) {
            scaleMatrix.setScale(coverScale, coverScale, getWidth() / 2f, getHeight() / 2f);
            // This second clip intersects the first. The cover is confined to the outline shrunk
            // by coverScale about the centre; for example, at 0.5 it is a half-size copy of the
            // outline.
            clipPath.transform(scaleMatrix);
            canvas.clipPath(clipPath);
            canvas.drawBitmap(coverBitmap, rotateMatrix, coverPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is read into a local before the null check. It is null if startScanAnimation
        // was never called.
        AnimatorSet set = animatorSet;
        if (set != null) {
            set.cancel();
        }
    }

    /**
     * Builds a new AnimatorSet on each call and stores it in animatorSet, the set that
     * onDetachedFromWindow cancels.
     */
    public final void startScanAnimation() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ValueAnimator in = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkNotNullExpressionValue(in, "");
        // This 200 ms zoom-in drives updateFanZoomIn. The view scale goes from 0 to 1 and the fan
        // alpha rises to 0xCC.
        in.setDuration(200L);
        in.addUpdateListener(given -> updateFanZoomIn(FanScanView.this, given));
        in.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The view is made visible when the zoom starts, so a layout can keep it hidden
                // until the scan begins.
                FanScanView.this.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        ValueAnimator rotate = ValueAnimator.ofFloat(0f, 1f);
        rotate.setInterpolator(linearInterpolator);
        // Linear over 3000 ms, so the 720 degrees turn at a constant 240 degrees per second.
        rotate.setDuration(3000L);
        rotate.addUpdateListener(given -> updateRotation(FanScanView.this, given));

        // This animator fades the cover alpha from 0 to 255 through updateCoverAlpha. Its start
        // listener turns showCover on.
        ValueAnimator cover = HashUtils.createAnimator(new float[]{0f, 1f},
                linearInterpolator, 3190L, 310L);
        Preconditions.checkNotNullExpressionValue(cover, "");
        cover.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FanScanView.this.showCover = true;
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        cover.addUpdateListener(given -> updateCoverAlpha(FanScanView.this, given));

        ValueAnimator coverToScale = HashUtils.createAnimator(new float[]{1f, 0f},
                linearInterpolator, 3480L, 440L);
        // Values run from 1 to 0. updateCoverScale uses the animated value rather than the
        // fraction, so the cover clip shrinks as this animator plays.
        coverToScale.addUpdateListener(given -> updateCoverScale(FanScanView.this, given));

        ValueAnimator fanOut = HashUtils.createAnimator(new float[]{1f, 0f},
                linearInterpolator, 3840L, 120L);
        // The animated value runs from 1 to 0, so view scale and fan alpha fall together. For
        // example, at 0.5 the view is half size and the alpha is (int)(0.5*204)=102.
        fanOut.addUpdateListener(given -> updateFanZoomOut(FanScanView.this, given));

        AnimatorSet set = new AnimatorSet();
        animatorSet = set;
        // playTogether starts all five animators at once. Any staggering between them comes only
        // from the arguments passed to createAnimator.
        set.playTogether(in, rotate, cover, coverToScale, fanOut);
        set.start();
    }

    public static final void updateRotation(FanScanView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // For example, a fraction of 0.25 gives 180 degrees.
        view.rotation = animation.getAnimatedFraction() * 720;
        view.postInvalidate();
    }

    public static final void updateCoverAlpha(FanScanView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fraction maps to alpha 0 to 255, truncated. For example, 0.5 gives 127.
        view.coverPaint.setAlpha((int) (animation.getAnimatedFraction() * 255));
        view.postInvalidate();
    }

    public static final void updateCoverScale(FanScanView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj = animation.getAnimatedValue();
        // The value is null-checked before the Float unboxing cast.
        if (obj == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.coverScale = (Float) obj;
            view.postInvalidate();
        }
    }

    public static final void updateFanZoomIn(FanScanView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setScaleX(animation.getAnimatedFraction());
        view.setScaleY(animation.getAnimatedFraction());
        // 0xCC is 204, so the fan peaks at 80% opacity; a fraction of 0.5 gives 102. The setScaleX
        // and setScaleY calls above already cause a redraw, so no postInvalidate call is made
        // here.
        view.fanPaint.setAlpha(
                (int) (0xCC * animation.getAnimatedFraction()));
    }

    public static final void updateFanZoomOut(FanScanView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value = animation.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.setScaleX((Float) value);
            // The value is re-read for each property. Within one callback every read returns the
            // same value, so scale and alpha stay in step.
            value = animation.getAnimatedValue();
            if (value == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                view.setScaleY((Float) value);
                value = animation.getAnimatedValue();
                if (value == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                view.fanPaint.setAlpha(
                        (int) ((Float) value * 0xCC));
                view.postInvalidate();
            }
        }
    }

}
