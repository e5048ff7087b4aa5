/*
 * Animator listener that makes one image view visible when its animation starts; the other
 * callbacks only check their argument.
 */
package com.oh.app.modules.phoneboost;

import android.view.View;
import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ViewShowOnStartListenerB implements Animator.AnimatorListener {
    public final AppCompatImageView view;

    public ViewShowOnStartListenerB(AppCompatImageView view2) {
        super();
        view = view2;
    }

    @Override
    public void onAnimationCancel(Animator p1) {
        Preconditions.checkNotNullParameter(p1, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator p1) {
        Preconditions.checkNotNullParameter(p1, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator p1) {
        Preconditions.checkNotNullParameter(p1, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator p1) {
        Preconditions.checkNotNullParameter(p1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // PhoneBoostEmitActivity.animateStarIn attaches this to each star's pop animator, so the
        // star turns visible as its delayed pop begins.
        view.setVisibility(View.VISIBLE);
    }
}
