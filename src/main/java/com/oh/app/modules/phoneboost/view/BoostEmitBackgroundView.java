/*
 * Paints a diagonal two-stop gradient as the view's background and steps its colors through three
 * pairs: has-garbage, then mid-garbage, then no-garbage. The constructor starts on the has-garbage
 * pair, with the dark color first. The static update methods are shaped as ValueAnimator update
 * handlers. Each blends both stops by the animator's fraction into a caller-owned array, passes
 * the dark stop to a callback, and puts the same drawable back as the background. Any
 * colorAnimator still set is cancelled when the view leaves its window.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.DimenUtils;
import kotlin.jvm.functions.Function1;

/**
 * 渐变等级色 color emit background
 */
public final class BoostEmitBackgroundView extends View {

    /**
     * One drawable is reused for the whole life of the view; the update methods change its colors
     * in place rather than making a new one per frame.
     */
    public final GradientDrawable gradientDrawable = new GradientDrawable();

    public BoostEmitBackgroundView(Context context,
                                    AttributeSet attrs) {

        super(context, attrs, 0);
        // Field initializers run before the constructor body, even those written below it, so the
        // color fields are already resolved when init reads them.
        init();
    }

    public final int noGarbageColorLight = DimenUtils.getColor(R.color.main_no_garbage_color_light);

    public final int noGarbageColorDark = DimenUtils.getColor(R.color.main_no_garbage_color_dark);

    public final int hasGarbageColorLight = DimenUtils.getColor(R.color.main_has_garbage_color_light);

    public final int hasGarbageColorDark = DimenUtils.getColor(R.color.main_has_garbage_color_dark);

    public final int junkMidGarbageColorLight = DimenUtils.getColor(R.color.junk_mid_garbage_color_light);

    public final int junkMidGarbageColorDark = DimenUtils.getColor(R.color.junk_mid_garbage_color_dark);

    /**
     * evaluate returns Object, so each result is cast back to Integer by the update methods.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public AnimatorSet colorAnimator;

    private final void init() {
        // TR_BL puts colors[0] (the dark stop) at the top-right corner and colors[1] at the
        // bottom-left.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        gradientDrawable.setColors(new int[] {hasGarbageColorDark, hasGarbageColorLight});
        setBackground(gradientDrawable);
    }

    // Blends the gradient from the mid-garbage colors towards the no-garbage colors
    public static final void updateToNoGarbageColors(int[] colors, BoostEmitBackgroundView view, Function1 callback, ValueAnimator animator) {
        // The fraction runs from 0, the mid dark color, to 1, the no-garbage dark color; at 0.5
        // each ARGB channel sits halfway between the two. The colors array must hold at least two
        // entries and is reused on every frame.
        colors[0] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.junkMidGarbageColorDark, view.noGarbageColorDark);
        colors[1] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.junkMidGarbageColorLight, view.noGarbageColorLight);
        // Only the dark stop is reported, so a listener can match its own color to this
        // background.
        callback.invoke(colors[0]);
        view.gradientDrawable.setColors(colors);
        view.setBackground(view.gradientDrawable);
    }

    // Blends the gradient from the has-garbage colors towards the mid-garbage colors
    public static final void updateToMidGarbageColors(int[] colors, BoostEmitBackgroundView view, Function1 callback, ValueAnimator animator) {
        // Same index order as init, dark at 0 and light at 1, so this step starts exactly where
        // the initial gradient left off.
        colors[0] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.hasGarbageColorDark, view.junkMidGarbageColorDark);
        colors[1] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.hasGarbageColorLight, view.junkMidGarbageColorLight);
        callback.invoke(colors[0]);
        view.gradientDrawable.setColors(colors);
        view.setBackground(view.gradientDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // colorAnimator is only cancelled if it was ever assigned.
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
    }

}
