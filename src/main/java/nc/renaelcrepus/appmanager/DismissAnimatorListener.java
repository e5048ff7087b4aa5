/*
 * Chains the second stage of a card's dismissal. When the fade animator from DangerousItem2 ends,
 * it slides the holder's item view left by its full width over 500 ms, then passes the item to
 * ItemDismissListener. Android also calls onAnimationEnd after a cancel, so a cancelled fade still
 * starts the slide. The other callbacks only null-check their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

public final class DismissAnimatorListener implements Animator.AnimatorListener {
    public final DangerousViewHolder holder;
    public final DangerousItem2 item;

    public DismissAnimatorListener(DangerousViewHolder cardViewHolder, DangerousItem2 dangerousItem2) {
        this.holder = cardViewHolder;
        this.item = dangerousItem2;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AnimatorBuilder viewAnimator = ViewAnimator.animate(this.holder.itemView);
        // The width is read when the fade ends. A view 1080 px wide moves to -1080, just past the
        // left edge.
        viewAnimator.translationX(-(float) this.holder.itemView.getWidth());
        viewAnimator.setDuration(500);
        viewAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        viewAnimator.setListener(new ItemDismissListener(this.item));
        viewAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
