/*
 * Paints a full-size rectangle with a vertical gradient: the no-garbage color fills the top 90% of
 * the height, then it fades to transparent at the bottom. The shader is built from the fixed color
 * and position arrays on the first size change and attached to the paint that onDraw fills with.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DimenUtils;

public final class JunkGradientView extends View {
    public final int noGarbageColor;
    public final int hasGarbageColor;
    public final int[] gradientColors;
    public final float[] gradientPositions;
    public final Paint paint;
    public LinearGradient gradient;

    public JunkGradientView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new LinkedHashMap<>();
        this.noGarbageColor = DimenUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageColor = DimenUtils.getColor(R.color.main_has_garbage_color_dark);
        int[] iArr = new int[3];
        // Both of the first two stops get the no-garbage color, so the band from 0 to 0.9 is one
        // flat color; stop 2 is 0, a fully transparent ARGB value.
        for (int i = 0; i < 2; i++) {
            iArr[i] = this.noGarbageColor;
        }
        iArr[2] = 0;
        this.gradientColors = iArr;
        this.gradientPositions = new float[]{0.0f, 0.9f, 1.0f};
        new ArgbEvaluator();
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        this.paint = paint2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built only once, against the first height, so a later height change
        // reuses it and its end stays at the first h. For h = 400 the fade runs from y = 360 to
        // 400.
        if (this.gradient == null) {
            this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) h, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
        }
        this.paint.setShader(this.gradient);
    }
}
