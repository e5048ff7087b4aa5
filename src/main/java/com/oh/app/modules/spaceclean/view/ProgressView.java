/*
 * Draws a pill-shaped progress bar in one of two modes. In determinate mode it shows a white
 * rounded bar over a rounded background; in indeterminate mode it shows a scrolling scan image
 * clipped to the pill shape. setProgress picks the mode through the progress field, starts or
 * cancels the looping scan animator, and moves progressRect either at once or through a short
 * animator. Animator updates write progressRect or scanOffset and call invalidate, and onDraw
 * reads those fields.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BitmapUtils;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public final class ProgressView extends View {
    /**
     * Opaque pill shape the size of the view, used as the clipping source when drawing the
     * indeterminate state. It is null until the first onSizeChanged.
     */
    public Bitmap maskBitmap;
    public final Bitmap scanBitmap;
    public final Paint paint;
    public final Paint backgroundPaint;
    public final RectF backgroundRect;
    public final RectF progressRect;
    public final PorterDuffXfermode xfermode;
    /**
     * -1 means indeterminate scan mode and 0 to 100 means determinate. It starts at -1, so a new
     * view draws the scan layout until setProgress is called.
     */
    public int progress;
    public ValueAnimator scanAnimator;

    public float scanOffset;
    public float cornerRadius;

    /**
     * Runs on each frame of the determinate fill animator. The animated float becomes the right
     * edge of progressRect at full height, and a redraw is requested; a null value throws
     * NullPointerException.
     */
    public static final void updateProgressRect(ProgressView progressView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RectF rectF = progressView.progressRect;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rectF.set(0.0f, 0.0f, ((Float) animatedValue).floatValue(), progressView.getHeight());
            progressView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateScanOffset(ProgressView progressView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            progressView.scanOffset = ((Float) animatedValue).floatValue();
            progressView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        Context context2 = getContext();
        Preconditions.checkNotNullExpressionValue(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = BitmapUtils.decodeBitmapResource(context2, R.drawable.space_scan_progress_bg);
        Preconditions.checkNotNull(bitmap);
        this.scanBitmap = bitmap;
        this.paint = new Paint();
        this.backgroundPaint = new Paint();
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        // DST_IN keeps the layer's pixels only where the mask drawn on top is opaque, which trims
        // the scan images to the pill.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.progress = -1;
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-1);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The offset runs from 0 to one bitmap width over 3 seconds and repeats forever (-1 is
        // ValueAnimator.INFINITE). The loop shows no jump because at the end the second copy sits
        // exactly where the first one started.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, this.scanBitmap.getWidth());
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanAnimator = animator;
        animator.setDuration(3000L);
        ValueAnimator valueAnimator = this.scanAnimator;
        if (valueAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator.setRepeatCount(-1);
        ValueAnimator valueAnimator2 = this.scanAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ProgressView.updateScanOffset(ProgressView.this, valueAnimator);
                }
            });
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Determinate mode paints the whole rounded background first, then the white progress
            // rect over it with the same corner radius.
            if (this.progress >= 0) {
                RectF rectF = this.backgroundRect;
                float radius = this.cornerRadius;
                canvas.drawRoundRect(rectF, radius, radius, this.backgroundPaint);
                RectF rectF2 = this.progressRect;
                float radius2 = this.cornerRadius;
                canvas.drawRoundRect(rectF2, radius2, radius2, this.paint);
                return;
            }
            // Indeterminate state: two copies of the scan bitmap scroll side by side, clipped by the rounded mask
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), this.paint, 31);
            // The offscreen layer lets the mask clip only the scan images, not the content already
            // under the view. Flag 31 is Canvas.ALL_SAVE_FLAG.
            canvas.drawBitmap(this.scanBitmap, this.scanOffset, 0.0f, null);
            Bitmap bitmap = this.scanBitmap;
            // The second copy sits one bitmap width to the left, so with a 200px bitmap and offset
            // 50 the copies cover -150 to 250 with no gap between them.
            canvas.drawBitmap(bitmap, this.scanOffset - bitmap.getWidth(), 0.0f, null);
            this.paint.setXfermode(this.xfermode);
            Bitmap mask = this.maskBitmap;
            if (mask != null) {
                canvas.drawBitmap(mask, 0.0f, 0.0f, this.paint);
                // The xfermode must be reset because this shared paint also draws the progress bar
                // and the mask, which would otherwise be composited with DST_IN.
                this.paint.setXfermode(null);
                // Restoring to the saved count composites the clipped layer onto the view's
                // canvas.
                canvas.restoreToCount(saveLayer);
                return;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float height = h;
        // A height of 40 gives a radius of 20, turning both ends of each rounded rect into
        // semicircles.
        this.cornerRadius = height / 2.0f;
        this.backgroundRect.set(0.0f, 0.0f, w, height);
        // Bitmap.createBitmap throws for a zero width or height. The mask is rebuilt on every size
        // change so it matches the current bounds.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpressionValue(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maskBitmap = bitmap;
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            RectF rectF = this.backgroundRect;
            float radius = this.cornerRadius;
            // The mask is drawn with the white paint, whose xfermode is null outside onDraw,
            // giving an opaque pill on a transparent background.
            canvas.drawRoundRect(rectF, radius, radius, this.paint);
            return;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void setProgress(int percent, boolean animate, Function0<Unit> onEnd) {
        // Negative values switch to the looping scan animation; others are clamped to 100
        int clamped = 100;
        // For example, -5 becomes -1, 40 stays 40 and 150 becomes 100.
        if (percent < 0) {
            clamped = -1;
        } else if (percent <= 100) {
            clamped = percent;
        }
        this.progress = clamped;
        // Only an argument of exactly -1 starts the scan animator; any other value cancels it.
        if (percent == -1) {
            ValueAnimator valueAnimator = this.scanAnimator;
            if (valueAnimator != null) {
                valueAnimator.start();
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ValueAnimator valueAnimator2 = this.scanAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.cancel();
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        if (animate) {
            if (percent >= 0) {
                // The fill grows from 0 to that share of the current width. For example, a 300px
                // view at 40 percent animates the right edge to 120px over 500ms.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, getWidth() * percent / 100.0f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ProgressView.updateProgressRect(ProgressView.this, valueAnimator);
                    }
                });
                animator.setDuration(500L);
                animator.start();
                Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // onEnd runs when this fill animator ends. The path with animation and a negative
                // percent, and the immediate path below, never call it.
                animator.addListener(new AnimationEndListener(onEnd));
                return;
            }
            return;
        }
        // Without animation the bar jumps to its final width at once. Before layout getWidth() is
        // 0, so the bar stays empty.
        this.progressRect.set(0.0f, 0.0f, getWidth() * percent / 100.0f, getHeight());
        invalidate();
    }
}
