/*
 * Item animator for the notification list. Added rows slide in from the right and removed rows
 * slide out to the left, each over the width of the root view. preAnimateAddImpl first places a
 * new row one root-view width to the right, and animateAddImpl then animates its translation back
 * to zero. Each listener is attached only while the animator's view reference still holds its
 * view.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.BaseItemAnimator;
import nc.renaelcrepus.appmanager.ViewAnimator;

public final class SwipeItemAnimator extends BaseItemAnimator {
    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, int change) {
        final AnimatorBuilder animator = ViewAnimator.animate(viewHolder.itemView);
        animator.setTranslationX(0f);
        animator.setInterpolator(mInterpolator);
        final BaseItemAnimator.AddListener listener = new BaseItemAnimator.AddListener(viewHolder);
        final View view = animator.viewRef.get();
        if (view != null) {
            animator.setListener(view, listener);
        }
        animator.start();
    }

    @Override
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
        // Starting one root-view width to the right puts the row past the visible edge before it
        // slides in.
        final int sWidth = viewHolder.itemView.getRootView().getWidth();
        viewHolder.itemView.setTranslationX(sWidth);
        return true;
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, int change) {
        final AnimatorBuilder animator = ViewAnimator.animate(viewHolder.itemView);
        // The negative root width moves the row left by the same distance the add animation starts
        // from.
        animator.setTranslationX(-(float) viewHolder.itemView.getRootView().getWidth());
        animator.setInterpolator(mInterpolator);
        final BaseItemAnimator.RemoveListener listener = new BaseItemAnimator.RemoveListener(viewHolder);
        final View view = animator.viewRef.get();
        if (view != null) {
            animator.setListener(view, listener);
        }
        animator.start();
    }
}
