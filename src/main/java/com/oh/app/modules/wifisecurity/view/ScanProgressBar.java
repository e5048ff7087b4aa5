/*
 * Draws a horizontal progress bar: a translucent white rectangle filling the view, with an opaque
 * white rectangle drawn over it from the left edge whose width is progress times the view width.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BuilderDecoder;

/**
 * Progress bar showing WiFi security scanning progress
 */
public final class ScanProgressBar extends View {
    public final Paint backgroundPaint = BuilderDecoder.createPaint(1);
    public float progress = 0.0f;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint progressPaint = new Paint(1);
    
    public ScanProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        
        backgroundPaint.setColor(context.getResources().getColor(R.color.white_40_transparent));
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        progressPaint.setColor(context.getResources().getColor(R.color.white_100_transparent));
        progressPaint.setStyle(Paint.Style.FILL);
    }
    
    public final float getProgress() {
        return progress;
    }
    
    public final void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate only queues a redraw, so progress can also be set from a thread other
        // than the UI thread.
        postInvalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // The progress rectangle is drawn second so it covers the background; progress is read as
        // a fraction, e.g. 0.25 on a 400px-wide bar fills 100px.
        super.onDraw(canvas);
        
        // Draw background
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), backgroundPaint);
        
        // Draw progress
        canvas.drawRect(0.0f, 0.0f, getWidth() * progress, getHeight(), progressPaint);
    }
}
