/*
 * Counts a finished animation toward a shared scan total and tells the scan activity to redraw
 * that total. The start, repeat and cancel callbacks only check their argument, so all counting
 * happens in the end callback.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import org.jetbrains.annotations.NotNull;

public final class AntiVirusAnimListener2 implements Animator.AnimatorListener {

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.countOnEnd) {
            ScanCounter.count++;
            AntiVirusScanActivity.refreshScanCount(this.activity);
        }
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * When true, the end callback does nothing, so the same class can be attached to animations
     * that must not add to the total.
     */
    public final boolean countOnEnd;
    public final AntiVirusScanActivity activity;

    public AntiVirusAnimListener2(boolean countOnEnd, AntiVirusScanActivity activity) {
        this.countOnEnd = countOnEnd;
        this.activity = activity;
    }
}
