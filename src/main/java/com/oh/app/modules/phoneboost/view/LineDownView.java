/*
 * Draws 20 white vertical streaks that move down the view. Each streak grows longer and fades as
 * the animator fraction rises. init sets up a shared white paint with a thin stroke and creates
 * the lines. updateLine, shaped as a ValueAnimator update handler, derives each line's position,
 * length and alpha from the fraction and the cached height. onDraw paints only the lines marked
 * visible.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class LineDownView extends View {

    public LineDownView(
            Context context,
            AttributeSet attrs
    ) {

        super(context, attrs, 0);
        init();
    }

    public int width;

    public int height;

    public final int lineCount = 20;

    public float travelDistance;

    public final ArrayList<Line> lines = HashUtils.newList();

    public final Random random = new Random();

    public Paint paint;

    public AnimatorSet animatorSet;

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The width is converted from dp, so the stroke keeps the same physical thickness across
        // screen densities.
        paint.setStrokeWidth(DimenUtils.dpToPx(1.5f));
        paint.setColor(Color.WHITE);
        for (int i = 0; i < lineCount; i++) {
            lines.add(new Line());
        }
    }

    // Moves the line down by the view height while it grows longer and fades out
    public static final void updateLine(Line line, LineDownView view, ValueAnimator animator) {
        float distance = view.height;
        // With height 800, fraction 0.5 and startOffset -100, startY is 0.5 * 800 - 100 = 300.
        line.startY = animator.getAnimatedFraction() * distance + line.startOffset;
        float maxAlpha = line.maxAlpha;
        // The cast truncates: at fraction 0.5 with maxAlpha 127 the alpha is 63, and at fraction 1
        // it is 0.
        line.alpha = (int) ((1 - animator.getAnimatedFraction()) * maxAlpha);
        float maxLength = line.maxLength;
        // Length grows from 0 to maxLength, the reverse of the fade, so a streak is longest just
        // as it vanishes.
        line.length = animator.getAnimatedFraction() * maxLength;
        view.postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is cached for updateLine; before the first layout height is 0 and lines do not
        // move.
        width = w;
        height = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for(Line line:lines){
            if (line.visible) {
                // Only the alpha changes per line; the RGB stays white from init.
                paint.setAlpha(line.alpha);
                // The segment is vertical at x, running from startY down to startY plus length.
                canvas.drawLine(line.x, line.startY, line.x, line.startY + line.length, paint);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // The animator set is only cancelled if it was ever assigned.
            animatorSet.cancel();
        }
    }

    /**
     * line
     */
    public static final class Line {

        public float x;

        public long startTime;

        public float startY;

        public float startOffset;

        /**
         * This is computed for each line at construction from 450 through DimenUtils.scale.
         */
        public float maxLength = DimenUtils.scale(450);

        public int alpha = 127;

        public float length;

        /**
         * 127 is about half of 255, so a line starts at roughly half opacity.
         */
        public int maxAlpha = 127;

        /**
         * Lines start hidden and are skipped by onDraw until this flag is set.
         */
        public boolean visible;
    }
}
