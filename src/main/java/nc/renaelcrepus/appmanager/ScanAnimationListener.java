/*
 * Handles the end of a scan animation on AntiVirusScanActivity; its other three callbacks run only
 * a kr1 check on the animator. Nothing happens unless the activity is visible and scanProgress is
 * exactly 100. When it is, either the tick view appears and plays, or the danger image appears
 * and, if shouldAnimateDanger is set, has its color animated. In both cases virusScanLinear then
 * slides by -72.6 dp and the result page opens.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.animation.Animator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.AntivirusTickView;

public final class ScanAnimationListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    public ScanAnimationListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    public void onAnimationCancel(Animator animator) {
        kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void onAnimationEnd(Animator animator) {
        kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntiVirusScanActivity antiVirusScanActivity = this.activity;
        // Any other progress value, or a hidden activity, leaves the end of the animation with no
        // effect.
        if (antiVirusScanActivity.isVisible && antiVirusScanActivity.scanProgress == 100) {
            if (!antiVirusScanActivity.hasThreats) {
                ((AntivirusTickView) antiVirusScanActivity._$_findCachedViewById(R.id.virusScanTickImageView)).setVisibility(View.VISIBLE);
                ((AntivirusTickView) this.activity._$_findCachedViewById(R.id.virusScanTickImageView)).playAnimation();
            } else {
                int dangerImageId = R.id.virusScanDangerImageView;
                ((AppCompatImageView) antiVirusScanActivity._$_findCachedViewById(dangerImageId)).setVisibility(View.VISIBLE);
                // The danger image is shown either way; only its color animation depends on this
                // flag.
                if (this.activity.shouldAnimateDanger.get()) {
                    AntiVirusScanActivity antiVirusScanActivity2 = this.activity;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) antiVirusScanActivity2._$_findCachedViewById(dangerImageId);
                    kr1.ࠁ(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    antiVirusScanActivity2.animateDangerColor(appCompatImageView);
                }
            }
            AntiVirusScanActivity antiVirusScanActivity3 = this.activity;
            // The offset is given in dp and converted to pixels so the slide distance matches on
            // any screen density.
            float dpToPx = DimenUtils.dpToPx(-72.6f);
            int scanLinearId = R.id.virusScanLinear;
            LinearLayout linearLayout = (LinearLayout) antiVirusScanActivity3._$_findCachedViewById(scanLinearId);
            kr1.ࠁ(linearLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            antiVirusScanActivity3.createSlideOutAnimator(0, dpToPx, linearLayout).start();
            // Runs right after the slide animator starts, not after it finishes.
            AntiVirusScanActivity.openResultPage(this.activity);
        }
    }

    public void onAnimationRepeat(Animator animator) {
        kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void onAnimationStart(Animator animator) {
        kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
