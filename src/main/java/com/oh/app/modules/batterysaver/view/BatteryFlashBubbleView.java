/*
 * Draws a battery flash icon with a bubble image blended into it, and the bubble slides upward on
 * a looping animation. The constructor decodes both bitmaps and builds flashAnimator. Each
 * animator update goes through updateOffset into animatedOffset and asks for a redraw. onDraw
 * paints the flash into an offscreen layer and then paints the bubble with SRC_ATOP, so the bubble
 * shows only inside the flash shape. onSizeChanged supplies the width and height that onDraw uses
 * for the layer bounds and for centring.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BatteryFlashBubbleView extends View {
    public Bitmap flashBitmap;
    public Bitmap bubbleBitmap;
    /**
     * Set only in onSizeChanged, so both stay 0 until the first layout and a draw before then has
     * zero layer bounds.
     */
    public float width;
    public float height;
    public Paint bitmapPaint = new Paint(1);
    public Paint xferPaint = new Paint(1);
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    /**
     * Pixels the bubble is lifted above its start position, from 0 up to the end value of
     * flashAnimator.
     */
    public int animatedOffset;
    public ValueAnimator flashAnimator;

    public BatteryFlashBubbleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParamNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParamNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, DimenUtils.dpToPx(74));
        Preconditions.checkValueNotNull(valueAnimatorOfInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashAnimator = valueAnimatorOfInt;
        Bitmap bitmapFlash = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_battery_saver_flash);
        Preconditions.checkNotNull(bitmapFlash);
        this.flashBitmap = bitmapFlash;
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_battery_saver_bubble);
        Preconditions.checkNotNull(bitmapDecodeResource);
        this.bubbleBitmap = bitmapDecodeResource;
        // One sweep lasts 10 seconds. A repeat count of -1 equals ValueAnimator.INFINITE, so each
        // sweep restarts from 0 and the bubble jumps back to its lowest point.
        this.flashAnimator.setDuration(10000L);
        this.flashAnimator.setRepeatCount(-1);
        HashUtils.setupAnimator(this.flashAnimator);
        this.flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                BatteryFlashBubbleView.updateOffset(BatteryFlashBubbleView.this, valueAnimator);
            }
        });
        // xferPaint serves as both the layer paint and the bubble paint, so both carry SRC_ATOP,
        // while the flash uses bitmapPaint in the default mode.
        this.xferPaint.setXfermode(this.xfermode);
    }

    /**
     * Copies the animator's current Integer into animatedOffset, then calls postInvalidate, which
     * schedules onDraw and may be called off the UI thread.
     */
    public static final void updateOffset(BatteryFlashBubbleView batteryFlashBubbleView, ValueAnimator valueAnimator) {
        Preconditions.checkParamNotNull(batteryFlashBubbleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        batteryFlashBubbleView.animatedOffset = ((Integer) animatedValue).intValue();
        batteryFlashBubbleView.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The layer lets SRC_ATOP blend the bubble only against the flash pixels drawn into it. 31
        // is Canvas.ALL_SAVE_FLAG, and restoreToCount merges the layer back.
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, this.width, this.height, this.xferPaint, 31);
        // The flash is centred horizontally and sits 9dp below the vertical centre. The bubble
        // starts 50dp below centre, and animatedOffset lifts it, so at the end of a sweep it sits
        // 24dp above centre (50 - 74).
        canvas.drawBitmap(this.flashBitmap, (this.width - this.flashBitmap.getWidth()) / 2.0f, ((this.height - this.flashBitmap.getHeight()) / 2.0f) + DimenUtils.dpToPx(9), this.bitmapPaint);
        // The bubble is drawn with SRC_ATOP, so it only shows where the flash icon is
        canvas.drawBitmap(this.bubbleBitmap, (this.width - this.bubbleBitmap.getWidth()) / 2.0f, (((this.height - this.bubbleBitmap.getHeight()) / 2.0f) + DimenUtils.dpToPx(50)) - this.animatedOffset, this.xferPaint);
        canvas.restoreToCount(iSaveLayer);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        // Records the new size without calling super and ignores the old size.
        this.width = i;
        this.height = i2;
    }
}
