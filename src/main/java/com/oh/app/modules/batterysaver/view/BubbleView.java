/*
 * Animates 25 small circles that rise through the view in one decelerating pass. The constructor
 * gives each Bubble a random alpha and radius and wires bubbleUpAnimator to updateBubbles. On each
 * update, updateBubbles moves every bubble up in proportion to the animated fraction, decides
 * whether it is visible and asks for a redraw. onDraw paints only the bubbles marked visible.
 * onSizeChanged records the size that updateBubbles uses for travel distance and for the hiding
 * band.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BubbleView extends View {
    public final ValueAnimator bubbleUpAnimator;
    public final ArrayList<Bubble> bubbles = HashUtils.newArrayList();
    public final Random random = new Random();
    public float speed;
    public int width;
    public int height;
    public Paint paint = new Paint(1);
    /**
     * maxRadius is exclusive, because nextInt(17 - 10) + 10 gives radii from 10 through 16.
     */
    public final int maxRadius = 17;
    public final int minRadius = 10;
    public final int bubbleCount = 25;
    public float offsetY;

    public static final class Bubble {
        public float y;
        /**
         * -1 is the colour int 0xFFFFFFFF, opaque white, and its alpha is replaced by the alpha
         * field when drawn.
         */
        public int color = -1;
        public int alpha = 255;
        public boolean visible;
        public int radius;
        public float x;
        public float startY;
    }

    public BubbleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParamNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParamNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkValueNotNull(valueAnimatorOfFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbleUpAnimator = valueAnimatorOfFloat;
        int i = this.bubbleCount;
        for (int i2 = 0; i2 < i; i2++) {
            Bubble bubble = new Bubble();
            // nextInt(255) yields 0 to 254, so no bubble is fully opaque.
            bubble.alpha = this.random.nextInt(255);
            bubble.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.bubbles.add(bubble);
        }
        // Once started, the animator waits 360ms, then runs a single 1400ms pass that eases out,
        // so the bubbles slow near the end.
        this.bubbleUpAnimator.setDuration(1400L);
        this.bubbleUpAnimator.setStartDelay(360L);
        this.bubbleUpAnimator.setInterpolator(new DecelerateInterpolator());
        this.bubbleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                BubbleView.updateBubbles(BubbleView.this, valueAnimator);
            }
        });
    }

    public static final void updateBubbles(BubbleView bubbleView, ValueAnimator valueAnimator) {
        Preconditions.checkParamNotNull(bubbleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<Bubble> it = bubbleView.bubbles.iterator();
        while (true) {
            boolean z = true;
            if (!it.hasNext()) {
                bubbleView.postInvalidate();
                return;
            }
            Bubble next = it.next();
            // Each bubble travels twice the view height over the whole pass, so with height 400
            // and fraction 0.5, y is startY - 400. A height of 0 before layout leaves y at startY.
            next.y = next.startY - (bubbleView.height * 2 * valueAnimator.getAnimatedFraction());
            float f = next.y;
            int i = next.radius;
            if (!(f < i) || !(f > bubbleView.height - i)) {
                // Bubbles near the top in the middle part of the view are hidden
                if (f < DimenUtils.dpToPx(16) + i) {
                    float f2 = next.x;
                    float f3 = bubbleView.width;
                    float f4 = f3 / 6.0f;
                    // The band is x strictly between width/6 and 5*width/6. With width 600, a
                    // bubble whose x lies between 100 and 500 vanishes once y drops below 16dp
                    // plus its radius, while bubbles at the sides stay visible.
                    if (f2 > f4 && f2 < 5 * f4) {
                        z = false;
                    }
                }
            } else {
                z = false;
            }
            next.visible = z;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParamNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (Bubble bubble : this.bubbles) {
            if (bubble.visible) {
                // setColor resets the paint's alpha from the colour, so setAlpha must follow it
                // for the bubble's own alpha to take effect.
                this.paint.setColor(bubble.color);
                this.paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius, this.paint);
            }
        }
    }

    public final ValueAnimator getBubbleUpAnimator() {
        return this.bubbleUpAnimator;
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // updateBubbles reads these on every frame, so a size change during the animation changes
        // the travel distance and band edges at once.
        this.width = i;
        this.height = i2;
    }
}
