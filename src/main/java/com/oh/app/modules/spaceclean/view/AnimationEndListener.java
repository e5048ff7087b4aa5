/*
 * Adapts a nullable no-argument callback to Android's Animator listener interface so that it runs
 * once an animation finishes. The start, repeat and cancel events only check that the animator
 * argument is non-null.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AnimationEndListener implements Animator.AnimatorListener {

    public final Function0 callback;

    public AnimationEndListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so the callback also runs when
     * the animation is cancelled. A null callback is skipped.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
