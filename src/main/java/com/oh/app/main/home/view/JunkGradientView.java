/*
 * Paints this view's background as a two-color gradient running from the top-right corner to the
 * bottom-left, and starts in the has-junk palette. The constructor resolves four colors into two
 * fixed pairs and builds one GradientDrawable that the constructor, updateColors and
 * JunkView.updateJunkState all reuse. updateColors is meant to be called from a ValueAnimator
 * update: it blends each no-junk color toward its has-junk counterpart by the animated fraction
 * and re-applies the shared drawable.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class JunkGradientView extends View {

    /**
     * Shared with JunkView.updateJunkState, which swaps its colors directly instead of going
     * through updateColors.
     */
    public final GradientDrawable drawable;

    public final int noGarbageColorLight;
    public final int noGarbageColorDark;
    public final int hasGarbageColorLight;
    public final int hasGarbageColorDark;
    public final int[] noGarbageColors;
    public final int[] hasGarbageColors;

    public final ArgbEvaluator argbEvaluator;

    public JunkGradientView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TR_BL);

        noGarbageColorLight = DimenUtils.getColor(R.color.main_no_garbage_color_light);
        noGarbageColorDark = DimenUtils.getColor(R.color.main_no_garbage_color_dark);
        hasGarbageColorLight = DimenUtils.getColor(R.color.main_has_garbage_color_light);
        hasGarbageColorDark = DimenUtils.getColor(R.color.main_has_garbage_color_dark);

        // Index 0 is the dark color, so with TR_BL it sits at the top-right end; updateColors
        // writes its blends in the same order.
        noGarbageColors = new int[]{noGarbageColorDark, noGarbageColorLight};
        hasGarbageColors = new int[]{hasGarbageColorDark, hasGarbageColorLight};

        argbEvaluator = new ArgbEvaluator();

        drawable.setColors(hasGarbageColors);
        setBackground(drawable);
    }

    /**
     * colors must hold at least two slots and is overwritten in place. A fraction of 0 yields the
     * no-junk pair and 1 yields the has-junk pair, with blends in between.
     */
    public static final void updateColors(final int[] colors, final JunkGradientView view, final ValueAnimator it) {
        final float f = it.getAnimatedFraction();
        final Integer valueDark = (Integer) view.argbEvaluator.evaluate(f, view.noGarbageColorDark, view.hasGarbageColorDark);
        if (valueDark == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[0] = valueDark;

        final Integer valueLight = (Integer) view.argbEvaluator.evaluate(f, view.noGarbageColorLight, view.hasGarbageColorLight);
        if (valueLight == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[1] = valueLight;

        view.drawable.setColors(colors);
        view.setBackground(view.drawable);
    }
}
