/*
 * Animates a two-colour diagonal gradient background from the has-garbage colours, through the mid
 * colours, to the no-garbage colours. The constructor loads six colours and shows the has-garbage
 * pair. playColorSequence waits 960 ms, then runs two 280 ms linear animators in sequence. Each
 * update blends colours into a shared int array, passes the dark colour to the caller's callback
 * and pushes the array into the drawable. onDetachedFromWindow cancels the running set.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.EmptyResult;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.jvm.functions.Function1;

public final class JunkScanBackgroundView extends View {

    public final int noGarbageLightColor;
    public final int noGarbageDarkColor;
    public final int hasGarbageLightColor;
    public final int hasGarbageDarkColor;
    public final int midGarbageLightColor;
    public final int midGarbageDarkColor;

    /**
     * One drawable is reused for every frame; only its colours change.
     */
    public final GradientDrawable gradientDrawable;
    public final ArgbEvaluator colorEvaluator;

    public AnimatorSet animatorSet;

    public JunkScanBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradientDrawable = gradientDrawable;
        this.noGarbageLightColor = DimenUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageDarkColor = DimenUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageLightColor = DimenUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageDarkColor = DimenUtils.getColor(R.color.main_has_garbage_color_dark);
        this.midGarbageLightColor = DimenUtils.getColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageDarkColor = DimenUtils.getColor(R.color.junk_mid_garbage_color_dark);
        this.colorEvaluator = new ArgbEvaluator();
        // The view starts on the has-garbage pair, which animateToMidGarbage blends from, so the
        // first animated frame does not jump.
        this.gradientDrawable.setColors(new int[]{this.hasGarbageDarkColor, this.hasGarbageLightColor});
        setBackground(this.gradientDrawable);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null until playColorSequence has run.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * On every frame, callback receives the current dark (first) gradient colour as an Integer,
     * before the background is updated.
     */
    public final void playColorSequence(Function1<? super Integer, ?> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // This array is shared by both update lambdas. Each update overwrites both slots before it
        // reads them, so these starting values never reach the drawable.
        int[] colors = {this.noGarbageDarkColor, this.noGarbageLightColor};
        ValueAnimator toMidAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(280);
        toMidAnimator.setInterpolator(linearInterpolator);
        toMidAnimator.addUpdateListener(given -> animateToMidGarbage(colors, this, callback, given));
        ValueAnimator toNoneAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(280);
        toNoneAnimator.setInterpolator(linearInterpolator);
        toNoneAnimator.addUpdateListener(given -> animateToNoGarbage(colors, this, callback, given));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        // With the delay, the background settles on the no-garbage pair about 960 + 280 + 280 =
        // 1520 ms after the call.
        animatorSet.setStartDelay(960);
        // The order matters. The second animator starts from the mid colours where the first one
        // ends, so there is no jump between the stages.
        animatorSet.playSequentially(toMidAnimator, toNoneAnimator);
        animatorSet.start();
    }

    public static final void animateToMidGarbage(int[] colors, JunkScanBackgroundView view, Function1 callback, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fraction 0 gives hasGarbageDarkColor and fraction 1 gives midGarbageDarkColor. The light
        // slot below is blended the same way.
        Object value = view.colorEvaluator.evaluate(animation.getAnimatedFraction(), view.hasGarbageDarkColor, view.midGarbageDarkColor);
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            colors[0] = (Integer) value;
            value = view.colorEvaluator.evaluate(animation.getAnimatedFraction(), view.hasGarbageLightColor, view.midGarbageLightColor);
            if (value == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                colors[1] = (Integer) value;
                // Only the dark slot is reported; the light colour stays internal to the drawable.
                callback.invoke(colors[0]);
                view.gradientDrawable.setColors(colors);
                view.setBackground(view.gradientDrawable);
            }
        }
    }

    public static final void animateToNoGarbage(int[] colors, JunkScanBackgroundView view, Function1 callback, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Mirrors animateToMidGarbage from the mid colours to the no-garbage colours. At fraction
        // 1 both slots hold the no-garbage pair, the same colours JunkDoneBackgroundView shows.
        Object value = view.colorEvaluator.evaluate(animation.getAnimatedFraction(), view.midGarbageDarkColor, view.noGarbageDarkColor);
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            colors[0] = (Integer) value;
            value = view.colorEvaluator.evaluate(animation.getAnimatedFraction(), view.midGarbageLightColor, view.noGarbageLightColor);
            if (value == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                colors[1] = (Integer) value;
                callback.invoke(colors[0]);
                view.gradientDrawable.setColors(colors);
                view.setBackground(view.gradientDrawable);
            }
        }
    }

}
