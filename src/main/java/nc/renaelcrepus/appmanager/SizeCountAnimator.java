/*
 * Animates a byte count shown in two TextViews, counting linearly from the last shown value to a
 * target. animateTo builds a ValueAnimator whose duration grows with the distance to cover. On
 * each frame, updateText formats the value with ByteSizeFormatter and splits the result into a
 * number part and a unit part. The animating flag is set when an animation starts and cleared when
 * it ends, so calls without force are ignored while a count is running. currentValue holds the
 * starting point for the next count.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class SizeCountAnimator {
   /**
    * This is true from the start of the latest animation until its onAnimationEnd.
    */
   public AtomicBoolean animating;
   public ValueAnimator animator;
   /**
    * This is where the next count begins. It is set to the target when an animation ends, or to
    * the frame reached when a forced call takes over.
    */
   public long currentValue;
   /**
    * Duration in milliseconds is the distance divided by this value. For example, 40,960,000 bytes
    * take 10,000 ms, and 8,192 bytes take 2 ms.
    */
   public final float divisor;
   public final TextView numberView;
   public final TextView unitView;

   public SizeCountAnimator(TextView numberView, TextView unitView) {
      Intrinsics.checkNotNullParameter(numberView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.numberView = numberView;
      this.unitView = unitView;
      this.divisor = 4096.0F;
      this.animating = new AtomicBoolean(false);
   }

   public static final void updateText(SizeCountAnimator sizeAnimator, ValueAnimator valueAnimator) {
      Intrinsics.checkNotNullParameter(sizeAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = valueAnimator.getAnimatedValue();
      if (animatedValue != null) {
         float value = (Float)animatedValue;
         // Each frame value is cut to whole bytes before formatting. Formatting with withSpace
         // true supplies the space that the split below relies on.
         String text = Intrinsics.stringPlus(ByteSizeFormatter.INSTANCE.format((long)value, true), StringDecoder.decode(new byte[]{}, new byte[]{}));
         // the formatted text is "<number> <unit>"
         sizeAnimator.numberView.setText((CharSequence)StringUtils.split(text, new String[]{" "}, false, 0, 6).get(0));
         sizeAnimator.unitView.setText((CharSequence)StringUtils.split(text, new String[]{" "}, false, 0, 6).get(1));
      } else {
         // The animator is built with ofFloat, so a null animated value is not expected here.
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   /**
    * A call without force is dropped while a count is running; with force, it replaces the running
    * count.
    */
   public final void animateTo(long target, boolean force) {
      if (force || !this.animating.get()) {
         // A forced call takes over from the running count, where the number stands now
         if (this.animator != null) {
            this.animator.cancel();
            // cancel() fires the old animator's onAnimationEnd, which sets currentValue to the old
            // target and clears animating. This line then overwrites currentValue with the frame
            // actually reached.
            this.currentValue = (long)(float)(Float)this.animator.getAnimatedValue();
         }
         // When the target equals the current value, no animator is started, and the field keeps
         // the previous one.
         if (target != this.currentValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{(float)this.currentValue, (float)target});
            // The cast to long truncates, so a distance under 4096 bytes gives a duration of 0 and
            // the text jumps straight to the target.
            valueAnimator.setDuration((long)((float)Math.abs(target - this.currentValue) / this.divisor));
            valueAnimator.setInterpolator(new LinearInterpolator());
            Intrinsics.checkNotNullExpressionValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            valueAnimator.addListener(new Animator.AnimatorListener() {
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
               }

               @Override
               public void onAnimationStart(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  // This marks the count as running, which blocks later calls that do not pass
                  // force.
                  SizeCountAnimator.this.animating.set(true);
               }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationCancel(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  // This also runs when the animation is cancelled, so currentValue becomes the
                  // target unless a forced call overwrites it afterwards.
                  SizeCountAnimator.this.currentValue = target;
                  SizeCountAnimator.this.animating.set(false);
               }

               @Override
               public void onAnimationRepeat(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationStart(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }
            });
            // On every frame, the animated value is rendered into both views.
            valueAnimator.addUpdateListener(animation -> updateText(this, animation));
            // The animator is kept so that a later call can cancel it and read the position it
            // reached.
            this.animator = valueAnimator;
            valueAnimator.start();
         }
      }
   }
}
