/*
 * Drives the antivirus scan screen from a ValueAnimator of Integer values. Each frame stores the
 * value as the activity's scan progress and shows it in the percentage label. It also maps the
 * animation fraction onto the upper half of the progress bar.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.view.TypefaceTextView;

public final class ScanAnimationUpdater
		implements ValueAnimator.AnimatorUpdateListener
{

	public final AntiVirusScanActivity activity;

	@Override
	public final void onAnimationUpdate(ValueAnimator it)
	{
		AntiVirusScanActivity scanActivity = this.activity;
		Object animatedValue = it.getAnimatedValue();
		// A non-Integer value fails here with ClassCastException.
		if (animatedValue != null)
			scanActivity.scanProgress = (Integer) animatedValue;
		else {
			throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		((TypefaceTextView) this.activity.findViewCached(R.id.scanPercentageLabel)).setText(String.valueOf(this.activity.scanProgress));

		// Maps fraction 0..1 to 0.5..1. For example, a fraction of 0.4 gives 0.5 + 0.2 = 0.7, so
		// the bar value never drops below 0.5 during this animation.
		this.activity.offsetFraction = 0.5F + it.getAnimatedFraction() * 0.5F;
		((AntivirusProgressBar) this.activity.findViewCached(R.id.virusScanProgressBar)).setProgress(this.activity.offsetFraction);
	}

	public ScanAnimationUpdater(AntiVirusScanActivity activity)
	{
		this.activity = activity;
	}
}
