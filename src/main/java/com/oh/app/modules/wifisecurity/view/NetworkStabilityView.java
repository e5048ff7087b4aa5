/*
 * Draws a static grid of four horizontal base lines into an offscreen bitmap each time the size
 * changes, and onDraw copies that bitmap to the screen. onSizeChanged also derives unitHeight as
 * one hundredth of the height and stepWidth as one tenth of the width.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class NetworkStabilityView extends View {
    public float progress;
    /**
     * One hundredth of the height, e.g. 3 px for a 300 px tall view.
     */
    public float unitHeight;
    public float stepWidth;
    public float viewWidth;
    public float viewHeight;
    /**
     * Replaced by a fresh bitmap on every size change; onDraw needs it set.
     */
    public Bitmap buffer;
    public int lineCount;
    public float offset;
    public float amplitude;
    public float speed;
    public final Paint baseLinePaint;

    public final Paint bitmapPaint;
    public float strokeWidth;
    public final Paint strokePaint;

    public NetworkStabilityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Green 3 dp stroke with round joins and caps.
        Paint newPaint = HashUtils.newPaint(1);
        newPaint.setColor(DimenUtils.getColor(R.color.primary_green));
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeWidth(DimenUtils.dp(3));
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint = newPaint;
        this.baseLinePaint = new Paint(1);
        this.bitmapPaint = new Paint(1);
        // Uses the system display density rather than the context's; at density 2 this is 1.4 px.
        this.strokeWidth = 0.7f * Resources.getSystem().getDisplayMetrics().density;
        this.baseLinePaint.setColor(DimenUtils.getColor(R.color.network_stability_base_line_color));
        this.baseLinePaint.setStyle(Paint.Style.STROKE);
        this.baseLinePaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        Bitmap bitmap = this.buffer;
        // Drawing before the first size change finds no buffer and throws.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = (float) w;
        this.viewHeight = (float) h;
        this.unitHeight = (float) h / 100.0f;
        this.stepWidth = (float) w / 10.0f;
        // A zero width or height makes Bitmap.createBitmap throw an IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkExpressionValueIsNotNull(createBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buffer = createBitmap;
        Bitmap bitmap = this.buffer;
        if (bitmap != null) {
            // Base lines at the top, at one and two thirds, and at the bottom, kept inside the bitmap
            Canvas canvas = new Canvas(bitmap);
            // The top line is inset by half the stroke so the whole stroke lies inside the bitmap:
            // a 2.1 px stroke puts it at y = 1.05.
            canvas.drawLine(0.0f, (this.strokeWidth / ((float) 2)) + 0.0f, this.viewWidth, (this.strokeWidth / ((float) 2)) + 0.0f, this.baseLinePaint);
            // For a 300 px view the middle lines fall at y = 100 and y = 200.
            canvas.drawLine(0.0f, this.viewHeight / 3.0f, this.viewWidth, this.viewHeight / 3.0f, this.baseLinePaint);
            canvas.drawLine(0.0f, (this.viewHeight / 3.0f) * 2.0f, this.viewWidth, (this.viewHeight / 3.0f) * 2.0f, this.baseLinePaint);
            // The bottom line uses the same half-stroke inset, measured up from the bottom edge.
            canvas.drawLine(0.0f, this.viewHeight - (this.strokeWidth / ((float) 2)), this.viewWidth, this.viewHeight - (this.strokeWidth / ((float) 2)), this.baseLinePaint);
            canvas.save();
            canvas.restore();
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
