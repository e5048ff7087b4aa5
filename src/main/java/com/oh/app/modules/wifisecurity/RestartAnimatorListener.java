/*
 * Chains one animator to another: when the animator it listens to ends, it starts the
 * ValueAnimator passed to its constructor, and the other callbacks only null-check their argument.
 * The scan activity hangs it on the progress animator, so the fade-out begins as soon as progress
 * completes.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.ValueAnimator;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RestartAnimatorListener implements Animator.AnimatorListener {

	public final ValueAnimator animator;

	public RestartAnimatorListener(ValueAnimator valueAnimator) {
		this.animator = valueAnimator;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		// Because Android's cancel() also delivers onAnimationEnd, a cancelled source still starts
		// this animator.
		this.animator.start();
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	@Override
	public void onAnimationStart(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
	}
}
