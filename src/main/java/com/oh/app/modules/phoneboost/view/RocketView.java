/*
 * Draws a rocket-launch animation: a rocket bitmap, a scaled flame bitmap beneath it, and a
 * translucent tapering trail rising from the bottom corners to the rocket's base. State lives in
 * public fields (progress, offsetY, scaleX and the two flame scales). The static update methods
 * set these fields from ValueAnimator values, and each then calls postInvalidate so onDraw
 * repaints from them. progress sets how high the rocket sits, offsetY shifts the whole drawing
 * vertically, and scaleX narrows only the trail. Any AnimatorSet stored in animatorSet is
 * cancelled when the view leaves its window.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RocketView extends View {
    public AnimatorSet animatorSet;
    public Bitmap fireBitmap;
    /**
     * Starting flame scales; they equal what updateScale yields for an animated value of 0.
     */
    public float fireScaleX = 0.767f;
    public float fireScaleY = 0.966f;
    /**
     * Vertical shift applied by onDraw's first translate, so rocket, flame and trail move
     * together; five updaters all write it, so if two run at once the last update wins.
     */
    public float offsetY;
    public final Path outlinePath;
    /**
     * Launch fraction that onDraw uses to place the rocket's base; see the worked numbers there.
     */
    public float progress;
    public Bitmap rocketBitmap;
    /**
     * Horizontal scale applied only to the trail path, around the view's horizontal centre.
     */
    public float scaleX = 1.0f;
    public final Paint trailPaint;
    public final Paint bitmapPaint;

    /**
     * Expects Float animated values; a null value throws NullPointerException. For an animated
     * value of 0.25, progress becomes 0.25 and scaleX 0.75, so the trail narrows as the rocket
     * climbs. postInvalidate lets the redraw request come from any thread.
     */
    public static final void updateProgress(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.progress = ((Float) animatedValue).floatValue();
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                rocketView.scaleX = 1.0f - ((Float) animatedValue2).floatValue();
                rocketView.postInvalidate();
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Copies a Float animated value into offsetY and requests a redraw; a null value throws
     * NullPointerException. updateLaunchOffset, updateTakeOffOffset, updateStartOffset and
     * updateEndOffset do exactly the same.
     */
    public static final void updateHoverOffset(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.offsetY = ((Float) animatedValue).floatValue();
            rocketView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateLaunchOffset(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.offsetY = ((Float) animatedValue).floatValue();
            rocketView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateTakeOffOffset(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.offsetY = ((Float) animatedValue).floatValue();
            rocketView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateStartOffset(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.offsetY = ((Float) animatedValue).floatValue();
            rocketView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateEndOffset(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.offsetY = ((Float) animatedValue).floatValue();
            rocketView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Maps one animated value linearly onto both flame scales: 0 gives 0.767 by 0.966, and 1 gives
     * 0.958 by 0.773, so the flame widens while it shortens.
     */
    public static final void updateScale(RocketView rocketView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rocketView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rocketView.fireScaleX = (0.191f * ((Float) animatedValue).floatValue()) + 0.767f;
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                rocketView.fireScaleY = 0.966f - (((Float) animatedValue2).floatValue() * 0.193f);
                rocketView.postInvalidate();
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Translating first makes offsetY move everything drawn after it, including the trail.
        canvas.translate(0.0f, this.offsetY);
        // Top of the trail, i.e. the rocket's bottom edge, rising with progress
        float f = (((float) getHeight()) - DimenUtils.dpToPx(350)) - ((((float) getHeight()) - DimenUtils.dpToPx(130)) * this.progress);
        float width = getWidth() / 2.0f;
        // The path is rebuilt every frame because its neck follows f; reset discards the previous
        // frame's outline.
        this.outlinePath.reset();
        // The outline runs from the bottom-left corner up a curve to a neck just left of centre at
        // height f. It crosses to just right of centre and runs down a mirrored curve to the
        // bottom-right corner.
        this.outlinePath.moveTo(0.0f, (float) getHeight());
        this.outlinePath.cubicTo(width - DimenUtils.dpToPx(10), ((float) getHeight()) - DimenUtils.dpToPx(30), width - DimenUtils.dpToPx(5), ((float) getHeight()) - DimenUtils.dpToPx(250), width - DimenUtils.dpToPx(5), f);
        float width2 = (float) (getWidth() / 2);
        this.outlinePath.lineTo(DimenUtils.dpToPx(5) + width2, f);
        this.outlinePath.cubicTo(DimenUtils.dpToPx(5) + width, ((float) getHeight()) - DimenUtils.dpToPx(250), width + DimenUtils.dpToPx(10), ((float) getHeight()) - DimenUtils.dpToPx(30), (float) getWidth(), (float) getHeight());
        this.outlinePath.close();
        Bitmap bitmap = this.rocketBitmap;
        // Centres the rocket horizontally with its bottom edge resting on f. Both bitmaps are used
        // without null checks, so the constructor must have loaded them.
        canvas.drawBitmap(bitmap, width - (bitmap.getWidth() / 2), f - ((float) this.rocketBitmap.getHeight()), this.bitmapPaint);
        // save/restore confines the flame scale so it does not distort the trail drawn afterwards.
        canvas.save();
        // Scaling around the flame's top-centre point keeps that point fixed at the rocket's base
        // while the flame resizes.
        canvas.scale(this.fireScaleX, this.fireScaleY, width, f - DimenUtils.dpToPx(5));
        Bitmap bitmap2 = this.fireBitmap;
        // The flame's top sits dpToPx(5) above f, slightly overlapping the bottom of the rocket.
        canvas.drawBitmap(bitmap2, width - (bitmap2.getWidth() / 2), f - DimenUtils.dpToPx(5), this.bitmapPaint);
        canvas.restore();
        // Pivot x is the centre, so the trail shrinks symmetrically; the rocket and flame are
        // already drawn and stay unaffected.
        canvas.scale(this.scaleX, 1.0f, width, 0.0f);
        canvas.drawPath(this.outlinePath, this.trailPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet2 = this.animatorSet;
        // animatorSet stays null unless something assigns it; cancelling stops updates that would
        // keep invalidating a detached view.
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
    }

    public RocketView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Trail paint is filled with the translucent white from the colour resource.
        Paint createPaint = HashUtils.createPaint(1);
        createPaint.setStyle(Paint.Style.FILL);
        createPaint.setColor(DimenUtils.getColor(R.color.white_45_transparent));
        this.trailPaint = createPaint;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; colour -1 is opaque white.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        this.bitmapPaint = paint;
        this.outlinePath = new Path();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        // Both decoded bitmaps are checked here, so a failed decode fails at construction rather
        // than inside onDraw.
        Preconditions.checkNotNull(decodeResource);
        this.rocketBitmap = decodeResource;
        Bitmap decodeBitmapResource = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_phone_boost_rocket_fire);
        Preconditions.checkNotNull(decodeBitmapResource);
        this.fireBitmap = decodeBitmapResource;
    }
}
