/*
 * Animator listener that makes one LineDownView line visible as soon as its animation starts. The
 * repeat, cancel and end callbacks only check their argument, so the line stays visible after the
 * animation ends or is cancelled.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.phoneboost.view.LineDownView;

public final class LineDownAnimatorListener2 implements Animator.AnimatorListener {
    /**
     * The line whose visible flag this listener sets; it is held by reference.
     */
    public final LineDownView.Line target;

    public LineDownAnimatorListener2(LineDownView.Line target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.target.visible = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
}
