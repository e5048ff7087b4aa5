/*
 * Animator listener that brings particles of a ScanPoleView back to life each time the animation
 * repeats. The start, end and cancel callbacks only null-check their argument. On each repeat,
 * onAnimationRepeat changes at most one particle and mutates the particle objects in the view's
 * list directly.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.ScanPoleView;

public final class PoleAnimatorListener implements Animator.AnimatorListener {
   public final ScanPoleView poleView;

   public PoleAnimatorListener(ScanPoleView view) {
      this.poleView = view;
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
      Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Revive the first dead particle with a random angle, scale and alpha
      for (ScanPoleView.Particle particle : this.poleView.particles) {
         if (particle.alive) {
            continue;
         }

         ScanPoleView view = this.poleView;
         Preconditions.checkNotNullExpressionValue(particle, StringDecoder.decode(new byte[]{}, new byte[]{}));

         if (view == null) {
            throw null;
         }
         particle.alive = true;
         particle.life = 1.0F;
         // A whole degree 0–359 is scaled to radians with 3.14 standing in for pi. For example, 90
         // gives 90/360*3.14*2 = 1.57.
         particle.angle = (float)RandomSource.DEFAULT.nextInt(360) / 360.0F * 3.14F * 2.0F;
         // The scale falls in [1.0, 1.2), because nextFloat is below 1.
         particle.scale = 1.0F + RandomSource.DEFAULT.nextFloat() * 0.2F;
         // The cast truncates, so maxAlpha runs from 77 to 152. For example, nextFloat 0.999 gives
         // 77 + 75 = 152.
         particle.maxAlpha = 77 + (int)(RandomSource.DEFAULT.nextFloat() * (float)76);
         // Stopping here revives at most one particle per repeat, so dead particles come back
         // gradually rather than all at once.
         break;
      }
   }

   @Override
   public void onAnimationStart(Animator animation) {
      Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
