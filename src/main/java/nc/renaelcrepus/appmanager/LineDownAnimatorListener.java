/*
 * Animator listener that marks a LineDownView line as no longer visible when its animation ends.
 * The start, cancel and repeat callbacks only check that the animator argument is non-null.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.phoneboost.view.LineDownView;

public final class LineDownAnimatorListener implements Animator.AnimatorListener {

    public final LineDownView.Line host;

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled line is
        // hidden too.
        host.visible = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public LineDownAnimatorListener(LineDownView.Line host) {
        this.host = host;
    }

}
