/*
 * Pushes a measured speed value into the speed test screen, animating two number displays and an
 * arc gauge to the same value.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;
import kotlin.Unit;

public abstract class SpeedUpdateCallback extends Lambda implements Callback<Long, Unit> {

    public static final void updateSpeed(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long longValue) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Skipped once the activity is finishing, so a late update does not touch views that are
        // being torn down.
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        SizeCountAnimator sizeCountAnimator = wifiSecurityTestSpeedActivity.dashSpeedText;
        // Both animators must be initialized before the first update; an unset one throws.
        if (sizeCountAnimator == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeCountAnimator.animateTo(longValue, false);
        SizeCountAnimator sizeCountAnimator2 = wifiSecurityTestSpeedActivity.uploadSpeedText;
        if (sizeCountAnimator2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // After this the arc gauge gets the same value, with its angle converted by speedToAngle,
        // so the numbers and the gauge stay in step.
        sizeCountAnimator2.animateTo(longValue, false);
        ((ArcView) wifiSecurityTestSpeedActivity.findViewCached(R.id.arcView)).animateTo(WifiSecurityTestSpeedActivity.speedToAngle(wifiSecurityTestSpeedActivity, longValue), false);
    }

    protected SpeedUpdateCallback() {
        super(0);
    }
}
