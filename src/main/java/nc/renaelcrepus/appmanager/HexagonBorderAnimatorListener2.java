/*
 * Animator listener that makes the given TwoHexagonBorderView visible as soon as the animation
 * starts, so the view can stay hidden until then; the end, cancel and repeat callbacks only check
 * that their argument is not null.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.animation.Animator;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

public final class HexagonBorderAnimatorListener2 implements android.animation.Animator.AnimatorListener {


	@Override
	public void onAnimationStart(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * Set once at construction and never changed or cleared by the listener.
	 */
	public final TwoHexagonBorderView view;

	public HexagonBorderAnimatorListener2(TwoHexagonBorderView view) {
		this.view = view;
	}
}
