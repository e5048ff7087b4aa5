/*
 * Draws 25 translucent circles that slide down the view. The constructor picks a random alpha and
 * radius for each bubble. updateBubble, shaped as a ValueAnimator update handler, sets a bubble's
 * y from the animator fraction and the cached height, marks whether it is visible, and asks for a
 * redraw. onDraw paints only the bubbles marked visible.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * bubble down
 */
public final class BubbleDownView extends View {

    public BubbleDownView(Context context,
                          AttributeSet attrs) {

        super(context, attrs, 0);
        for (int i = 0; i < bubbleCount; i++) {
            Bubble bubble = new Bubble();
            // nextInt(255) gives 0 to 254, so a bubble is never fully opaque.
            bubble.alpha = random.nextInt(255);
            // nextInt(17 - 10) + 10 gives radii from 10 to 16 inclusive.
            bubble.radius = random.nextInt(maxRadius - minRadius) + minRadius;
            bubbles.add(bubble);
        }
    }

    public int width;

    public int height;

    public final int maxRadius = 17;

    public final int minRadius = 10;

    public final int bubbleCount = 25;

    public float unusedFloat;

    public float animatedOffset;

    public final ArrayList<Bubble> bubbles = HashUtils.newList();

    public final Random random = new Random();

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatorSet animatorSet;

    // Moves the bubble down by up to twice the view height and updates its visibility
    public static final void updateBubble(Bubble bubble, BubbleDownView view, ValueAnimator animator) {
        float startY = bubble.startY;
        // Twice the height lets a bubble travel well past the bottom. With height 1000, fraction
        // 0.25 and startY -50, y is 0.25 * 2000 - 50 = 450.
        float distance = view.height * 2;
        float y = animator.getAnimatedFraction() * distance + startY;
        bubble.y = y;
        int radius = bubble.radius;
        // This is false only when y is both below the radius and above height minus radius.
        bubble.visible = !(y < radius) || !(y > view.height - radius);
        // postInvalidate schedules onDraw and may be called off the UI thread.
        view.postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is cached for updateBubble; before the first layout height is 0, so y stays at
        // startY.
        width = w;
        height = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for(Bubble bubble:bubbles){
            if (bubble.visible) {
                // setColor also replaces the paint alpha, so setAlpha must come after it.
                paint.setColor(bubble.color);
                paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * bubble
     */
    public static final class Bubble {

        public int radius;

        public float x;

        public float y;

        /**
         * As an ARGB int, -1 is opaque white.
         */
        public int color = -1;

        public int alpha = 255;

        /**
         * Bubbles start hidden and are skipped by onDraw until updateBubble marks them.
         */
        public boolean visible;

        public long startTime;

        public float startY;
    }
}
