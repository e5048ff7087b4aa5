/*
 * Chains the hexagon reveal cycles of DonePagePreActivity: it is attached to the second hexagon
 * animator of each cycle. When that animator ends, it either starts the next cycle or ends the
 * page. The start, cancel and repeat callbacks only check their argument.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CycleListener implements Animator.AnimatorListener {
    /**
     * The 1-based number of the cycle this listener was attached to; runRevealCycle passes its own
     * argument here.
     */
    public final int cycleCount;
    public final DonePagePreActivity activity;

    public CycleListener(int cycleCount, DonePagePreActivity activity) {
        this.cycleCount = cycleCount;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Since startRevealAnimation begins at 1, this gives exactly three cycles: 1 leads to 2, 2
        // leads to 3, and 3 leads to the slide-out. A cancelled animator still reports an end, so
        // it would also advance the chain.
        if (cycleCount >= 3) {
            DonePagePreActivity.slideOutAndExit(activity);
        } else {
            DonePagePreActivity.continueRevealCycle(activity, cycleCount + 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
