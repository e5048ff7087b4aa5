/*
 * Decides at each repeat of a hexagon ripple animation whether it keeps going. While the view's
 * isRippling flag is true, the stored animator is started again. Once the flag is false, the
 * animator is cancelled and the view's onRippleEnd callback, if set, is invoked. The other
 * listener methods only check that their argument is non-null.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.main.home.view.HexagonRippleView;
import kotlin.jvm.internal.Intrinsics;

public final class RippleRepeatListener implements Animator.AnimatorListener {
   public final ValueAnimator animator;
   public final HexagonRippleView rippleView;

   public RippleRepeatListener(HexagonRippleView rippleView, ValueAnimator animator) {
      this.rippleView = rippleView;
      this.animator = animator;
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The flag is read only at a repeat, so clearing isRippling takes effect at the next repeat
      // rather than immediately.
      if (this.rippleView.isRippling) {
         this.animator.start();
      } else {
         // The animator is cancelled before onRippleEnd runs, so the end callback sees the
         // animation already stopped.
         this.animator.cancel();
         kotlin.jvm.functions.Function0 rippleState = this.rippleView.onRippleEnd;
         if (rippleState != null) {
            rippleState.invoke();
         }
      }
   }

   @Override
   public void onAnimationStart(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
