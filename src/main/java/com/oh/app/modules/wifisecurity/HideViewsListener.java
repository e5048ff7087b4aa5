/*
 * Hides a pair of views once an animation finishes. On end it sets the stored image and text view
 * to GONE, and the other three callbacks only check their argument for null. The scan activity
 * attaches it to each item transition animator, so the outgoing item stops taking layout space
 * after it has faded out.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class HideViewsListener implements Animator.AnimatorListener {

	public final AppCompatImageView imageView;

	public final TextView textView;

	public HideViewsListener(AppCompatImageView appCompatImageView, TextView textView) {
		this.imageView = appCompatImageView;
		this.textView = textView;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		// GONE rather than INVISIBLE, so the next transition's views can take the freed space in
		// the layout.
		this.imageView.setVisibility(View.GONE);
		this.textView.setVisibility(View.GONE);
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
