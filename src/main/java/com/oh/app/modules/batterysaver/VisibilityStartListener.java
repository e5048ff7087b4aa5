/*
 * Animator listener that makes the view it holds visible when the animator reports its start. Its
 * other callbacks only check that the animator argument is not null.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.view.View;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 在动画开始时将 View 可见性设置为可见
 */
public final class VisibilityStartListener implements Animator.AnimatorListener {
    /**
     * Holds the view for the listener's whole life, so a listener instance serves exactly one
     * view.
     */
    public VisibilityStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Visibility is only ever set to VISIBLE here and never reset when the animation ends or
        // is cancelled.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public final View view;
}
