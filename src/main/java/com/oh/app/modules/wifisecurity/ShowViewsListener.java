/*
 * Prepares the incoming item of a transition when the animation starts. It makes the stored image
 * and text view visible but fully transparent, and pushes the image right by 80% of its width.
 * That matches the state updateItemViews sets at value 500, so the slide-in starts without a jump;
 * the other callbacks only null-check their argument.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ShowViewsListener implements Animator.AnimatorListener {

	public final AppCompatImageView imageView;

	public final TextView textView;

	public ShowViewsListener(AppCompatImageView appCompatImageView, TextView textView) {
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
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	@Override
	public void onAnimationStart(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		this.imageView.setVisibility(View.VISIBLE);
		this.textView.setVisibility(View.VISIBLE);
		this.imageView.setAlpha(0.0f);
		this.textView.setAlpha(0.0f);
		// Only the image is offset; the text is not translated, and its alpha stays 0 until
		// updateItemViews sets it to 1 past value 1000. getWidth() is 0 before layout, which would
		// leave no offset.
		this.imageView.setTranslationX(this.imageView.getWidth() * 0.8f);
	}
}
