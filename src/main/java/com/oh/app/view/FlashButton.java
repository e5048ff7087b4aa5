/*
 * A button that sweeps a highlight image across its face in a repeating animation. onSizeChanged
 * scales the highlight to the button's height and builds an opaque mask the size of the view.
 * startAnimation runs a looping animator that moves flashOffset and invalidates. onDraw composites
 * the highlight and the mask in an off-screen layer above the normal button drawing. The animating
 * flag is shared: clearing it stops the flash drawing at once and makes the animator cancel itself
 * at its next repeat. onDetachedFromWindow clears the flag and cancels the animator directly. The
 * touch state chooses the compositing mode at each cycle boundary.
 */
package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.BitmapUtils;

public final class FlashButton extends AppCompatButton {
    /**
     * Used for the layer, the highlight and the mask; its xfermode is set only around the mask
     * draw and is reset to null after it.
     */
    public final Paint maskPaint;
    public boolean animating;
    public boolean pressed;
    /**
     * Left x of the highlight; it starts at minus the image width, just off the left edge.
     */
    public float flashOffset;
    public Bitmap flashBitmap;
    public Bitmap maskBitmap;
    /**
     * Zero until onSizeChanged sets it to twice the highlight width plus the button width.
     */
    public float travelDistance;
    public PorterDuffXfermode xfermode;
    /**
     * -1 is ValueAnimator.INFINITE and loops forever. It is read only when startAnimation builds
     * the animator, so a later change applies from the next start.
     */
    public int repeatCount;
    public ValueAnimator animator;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        maskPaint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        repeatCount = -1;
        Drawable drawableResource = context.getResources().getDrawable(R.drawable.button_flash);
        Preconditions.checkNotNullExpressionValue(drawableResource, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(drawableResource, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawableResource, Bitmap.Config.ARGB_8888);
        // If drawableToBitmap returns null, a 1x1 transparent bitmap is used, so the size math
        // never sees null.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Preconditions.checkNotNullExpressionValue(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        flashBitmap = bitmap;
        flashOffset = -bitmap.getWidth();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(-1);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // Both BitmapUtils fields are filled lazily with -1 meaning unset: the first caches the
        // screen width in pixels, the second the display density.
        if (BitmapUtils.defaultColorValue == -1) {
            BitmapUtils.defaultColorValue = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        // A button wider than the screen, taller than 100dp, or needing more than 5x scaling gets
        // no new highlight or mask here.
        if (w > BitmapUtils.defaultColorValue) {
            return;
        }
        float height = h;
        if (BitmapUtils.defaultAlphaValue == -1.0f) {
            BitmapUtils.defaultAlphaValue = Resources.getSystem().getDisplayMetrics().density;
        }
        if (height > 100.0f * BitmapUtils.defaultAlphaValue) {
            return;
        }
        // Example: a 48px-tall button and a 24px-tall image give 2.0, so a 60px-wide image becomes
        // 120px.
        float intrinsicf = height / flashBitmap.getHeight();
        if (intrinsicf > 5.0f) {
            return;
        }
        Bitmap flashBitmap = this.flashBitmap;

        int dstw = (int) (flashBitmap.getWidth() * intrinsicf);

        // Scale the flash bitmap so that its height matches the button's height
        Preconditions.checkNotNullParameter(flashBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int srcWidth = flashBitmap.getWidth();
        // Clamped to at least 1 so the scale factors below never divide by zero.
        if (srcWidth <= 0) {
            srcWidth = 1;
        }
        int srcHeight = flashBitmap.getHeight();
        if (srcHeight <= 0) {
            srcHeight = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) dstw / srcWidth, height / srcHeight);
        Bitmap bitmap = Bitmap.createBitmap(flashBitmap, 0, 0, srcWidth, srcHeight, matrix, true);

        Preconditions.checkNotNullExpressionValue(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        flashBitmap = bitmap;
        this.flashBitmap = flashBitmap;
        // Example: a 120px highlight on a 300px button gives 540, so the sweep runs from -120 to
        // 420, fully past the right edge.
        travelDistance = 2f * flashBitmap.getWidth() + w;
        // Filled fully opaque with the white maskPaint over the whole view.
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Preconditions.checkNotNullExpressionValue(mask, StringDecoder.decode(new byte[]{}, new byte[]{}));
        maskBitmap = mask;
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawRect(new RectF(0f, 0f, w, height), maskPaint);
    }

    public final void startAnimation() {
        // Keeps repeated calls from stacking animators.
        if (animating) {
            return;
        }
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> {
            // The sweep runs during the first part of each cycle, the rest is a pause
            if (animation.getAnimatedFraction() < 0.31034482f) {
                // 3.2222223 is the reciprocal of 0.31034482, so the offset covers all of
                // travelDistance within the sweep window, about 450ms of the 1450ms cycle.
                // Afterwards the highlight rests off the right edge.
                flashOffset = animation.getAnimatedFraction() * travelDistance * 3.2222223f + -flashBitmap.getWidth();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (animating) {
                    // While the button is held, CLEAR wipes the layer and no band shows that
                    // cycle. Otherwise SRC_IN draws the white mask only where the highlight has
                    // alpha, giving a band shaped like the image.
                    xfermode = new PorterDuffXfermode(pressed ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
                } else {
                    // Posted to run after this callback. This is how the animator stops when
                    // animating is cleared without a cancel, as BottomButtonLayout does.
                    post(() -> animation.cancel());
                }
            }
        });
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1450).setInterpolator(new LinearInterpolator());
        animator.start();
        // Kept so that onDetachedFromWindow can cancel it.
        this.animator = animator;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag also lets startAnimation run again after the view is reattached.
        animating = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // No mask is made for a button too large for the flash
        if (!animating || maskBitmap == null) {
            return;
        }
        // The off-screen layer keeps the CLEAR or SRC_IN step from touching the background and
        // text drawn by super.
        int canvasLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(flashBitmap, flashOffset, 0.0f, this.maskPaint);
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskPaint);
        maskPaint.setXfermode(null);
        canvas.restoreToCount(canvasLayer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Preconditions.checkNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // pressed is read only by the repeat listener, so a press changes the flash from
                // the next cycle onward.
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        // The super call keeps normal press and click handling.
        return super.onTouchEvent(event);
    }

}
