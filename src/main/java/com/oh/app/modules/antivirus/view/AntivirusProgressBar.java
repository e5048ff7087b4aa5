/*
 * Draws a horizontal progress bar over a bitmap strip that scrolls endlessly. A ValueAnimator,
 * created on the first size change, moves offsetX from 0 to the bitmap's width every 3 seconds and
 * repeats. Each frame stores the new offset and redraws. onDraw paints two copies of the bitmap
 * side by side, then fills a rectangle whose width is progress times the view width. setProgress
 * stores a new value and requests a redraw from any thread.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AntivirusProgressBar extends View {
    /**
     * Anti-aliased opaque white paint, used for both the bitmaps and the progress fill.
     */
    public final Paint paint;
    public final Bitmap progressBitmap;
    /**
     * Treated as a fraction of the view width; the code does not clamp it, and values above 1 are
     * clipped at the right edge.
     */
    public float progress;
    public ValueAnimator offsetAnimator;
    /**
     * Current scroll position, between 0 and the bitmap width.
     */
    public float offsetX;

    public static final void onOffsetAnimationUpdate(AntivirusProgressBar antivirusProgressBar, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(antivirusProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            // Unboxes the animator's Float; postInvalidate queues a redraw without requiring the
            // UI thread.
            antivirusProgressBar.offsetX = (float) animatedValue;
            antivirusProgressBar.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        canvas.drawBitmap(this.progressBitmap, this.offsetX, 0.0f, this.paint);
        // The second copy sits one bitmap width to the left, so the strip has no gap. With a 100px
        // bitmap and offsetX 30, the copies span −70..30 and 30..130, together covering 0..100.
        canvas.drawBitmap(this.progressBitmap, this.offsetX - ((float) this.progressBitmap.getWidth()), 0.0f, this.paint);
        // With progress 0.5 on a 400px-wide view, this fills x 0..200 across the full height.
        canvas.drawRect(0.0f, 0.0f, this.progress * ((float) getWidth()), (float) getHeight(), this.paint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The animator is built only once, even if the size changes later; its range depends only
        // on the bitmap width, not on the view size.
        if (this.offsetAnimator == null) {
            this.offsetAnimator = ValueAnimator.ofFloat(0.0f, (float) this.progressBitmap.getWidth());
            ValueAnimator valueAnimator = this.offsetAnimator;
            Preconditions.checkNotNull(valueAnimator);
            valueAnimator.setDuration(3000);
            ValueAnimator valueAnimator2 = this.offsetAnimator;
            Preconditions.checkNotNull(valueAnimator2);
            valueAnimator2.setInterpolator(new LinearInterpolator());
            ValueAnimator valueAnimator3 = this.offsetAnimator;
            Preconditions.checkNotNull(valueAnimator3);
            valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AntivirusProgressBar.onOffsetAnimationUpdate(AntivirusProgressBar.this, valueAnimator);
                }
            });
            ValueAnimator valueAnimator4 = this.offsetAnimator;
            Preconditions.checkNotNull(valueAnimator4);
            // −1 means ValueAnimator.INFINITE; each cycle restarts at 0, and the two bitmap copies
            // make that jump invisible.
            valueAnimator4.setRepeatCount(-1);
            ValueAnimator valueAnimator5 = this.offsetAnimator;
            Preconditions.checkNotNull(valueAnimator5);
            valueAnimator5.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.offsetAnimator != null) {
            // Stops the endless animation so it no longer updates a view that has left the window.
            this.offsetAnimator.cancel();
        }
    }

    public final void setProgress(float f) {
        this.progress = f;
        postInvalidate();
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getProgress() {
        return this.progress;
    }

    public AntivirusProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.paint = new Paint(1);
        this.paint.setColor(-1);
        // Loaded once per view; checkNotNull fails construction if the resource cannot be decoded.
        Bitmap bitmap = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_antivirus_scan_progress_backage);
        Preconditions.checkNotNull(bitmap);
        this.progressBitmap = bitmap;
    }
}
