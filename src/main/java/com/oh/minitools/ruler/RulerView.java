package com.oh.minitools.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/** An on-screen ruler: centimetres along the left edge, inches along the right, from the display's density. */
public final class RulerView extends View {

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float pixelsPerCm;
    public final float pixelsPerInch;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        pixelsPerInch = metrics.ydpi;
        pixelsPerCm = metrics.ydpi / 2.54F;
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(metrics.density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * metrics.scaledDensity);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth();
        float unit = pixelsPerCm / 10;
        for (int mm = 0; mm * unit <= getHeight(); mm++) {
            float y = mm * unit;
            float length = mm % 10 == 0 ? width / 6 : mm % 5 == 0 ? width / 9 : width / 14;
            canvas.drawLine(0, y, length, y, linePaint);
            if (mm % 10 == 0) {
                canvas.drawText(String.valueOf(mm / 10), length + 4, y + textPaint.getTextSize() / 2, textPaint);
            }
        }
        unit = pixelsPerInch / 16;
        for (int sixteenth = 0; sixteenth * unit <= getHeight(); sixteenth++) {
            float y = sixteenth * unit;
            float length = sixteenth % 16 == 0 ? width / 6 : sixteenth % 8 == 0 ? width / 8
                : sixteenth % 4 == 0 ? width / 11 : width / 16;
            canvas.drawLine(width - length, y, width, y, linePaint);
            if (sixteenth % 16 == 0) {
                String label = String.valueOf(sixteenth / 16);
                canvas.drawText(label, width - length - 4 - textPaint.measureText(label),
                    y + textPaint.getTextSize() / 2, textPaint);
            }
        }
    }
}
