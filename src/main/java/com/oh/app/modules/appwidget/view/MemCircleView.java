/*
 * Draws a circular progress ring: a full-circle track arc, with a progress arc over it that starts
 * at the top and whose length follows a percentage. The constructor sizes the stroke, padding and
 * default size from screen density. onMeasure turns the measured size into the arc bounds.
 * setPercent turns a percentage into a sweep angle and requests a redraw, and onDraw paints with
 * that angle.
 */
package com.oh.app.modules.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class MemCircleView extends View {
    public static final int trackColor = Color.parseColor(StringDecoder.decode(new byte[0], new byte[0]));
    public static final int progressColor = Color.parseColor(StringDecoder.decode(new byte[0], new byte[0]));
    public int defaultHeight;
    public final Paint progressPaint;
    public int defaultWidth;
    public int padding;
    public float strokeWidth;
    public float sweepAngle;
    public final RectF arcBounds;
    public final Paint trackPaint;

    public MemCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        new LinkedHashMap();
        this.arcBounds = new RectF();
        this.trackPaint = new Paint();
        this.progressPaint = new Paint();
        // Sizes scale with density and the int casts truncate: at density 2.0 the stroke is 2.6
        // px, the padding 2 px and the default size 64 px.
        float density = getResources().getDisplayMetrics().density;
        this.strokeWidth = 1.3f * density;
        this.padding = (int) (density * 1.0f);
        int defaultSize = (int) (density * 32.0f);
        this.defaultWidth = defaultSize;
        this.defaultHeight = defaultSize;
        this.sweepAngle = 0.0f;
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setColor(trackColor);
        this.trackPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(progressColor);
        this.progressPaint.setAntiAlias(true);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthHint = this.defaultWidth;
        // getDefaultSize uses the density-based hint only for an UNSPECIFIED spec; AT_MOST and
        // EXACTLY take the spec's size.
        int defaultSize = getDefaultSize(widthHint, widthMeasureSpec);
        int heightHint = this.defaultHeight;
        int defaultSize2 = getDefaultSize(heightHint, heightMeasureSpec);
        // Insetting by the padding plus half the stroke keeps the whole stroke inside the view.
        // For a 64 px view with a 2.6 px stroke and 2 px padding, the bounds run from 3.3 to 60.7
        // on each axis.
        float halfStroke = this.strokeWidth / 2;
        float inset = ((float) this.padding) + halfStroke;
        this.arcBounds.set(inset, inset, ((float) defaultSize) - ((float) this.padding) - halfStroke, ((float) defaultSize2) - ((float) this.padding) - halfStroke);
        setMeasuredDimension(defaultSize, defaultSize2);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The track is drawn first so the progress arc lands on top. Angle -90 is twelve
            // o'clock, and a positive sweep goes clockwise from there.
            canvas.drawArc(this.arcBounds, 0.0f, 360.0f, false, this.trackPaint);
            canvas.drawArc(this.arcBounds, -90.0f, this.sweepAngle, false, this.progressPaint);
        }
    }

    public final void setPercent(int percent) {
        // Clamping keeps the sweep within 0..360 degrees. For example, 25 gives 90 degrees, a
        // quarter ring from the top to three o'clock, while 150 is treated as 100 and -5 as 0.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.sweepAngle = ((float) percent) / 100.0f * 360.0f;
        invalidate();
    }
}
