/*
 * Animator listener that sets the given ImageView to VISIBLE when the animation it is attached to
 * starts; its repeat, cancel and end callbacks only check their argument. createIconAnimator in
 * the junk-clean activity attaches one to each icon's flight animator, and that method also sets
 * the view visible when it builds the animator.
 */
package com.oh.app.modules.junkclean;

import android.view.View;
import android.animation.Animator;
import android.widget.ImageView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class IconShowListener implements Animator.AnimatorListener {

    /**
     * The view this listener reveals; set once in the constructor and never reassigned.
     */
    public final ImageView view;

    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public IconShowListener(ImageView imageView) {
        this.view = imageView;
    }

    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.view.setVisibility(View.VISIBLE);
    }

    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
