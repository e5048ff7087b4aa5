/*
 * Puts a ScanView into its scanning state. The inner background's alpha is faded from 255 to 0
 * over 250 ms, and the view is marked as scanning. A looping scan animator is built once and
 * cached on the view, the ripple is turned on, and the scan animator is started unless it is
 * already running. The class runs as a Kotlin Function0, and invoke returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.oh.app.main.home.bee.view.InnerScanBgView;
import com.oh.app.main.home.bee.view.ScanView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Fades out the inner scan background and starts the repeating scan animation.
public final class ScanAnimationTask extends Lambda implements Function0{

    public final ScanView scanView;

    @Override
    public Object invoke() {
        InnerScanBgView innerView = this.scanView.getScanInnerView().bgView;
        // throw null raises a NullPointerException when the inner scan view has no background
        // view.
        if(innerView==null)
            throw null;
        // Integer steps from 255 to 0 are handed to InnerScanBgView.updateAlpha on each frame, and
        // ScanBgFadeListener gets the animator's start and end events.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{0xFF, 0});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long)250);
        animator.addUpdateListener(animation -> InnerScanBgView.updateAlpha(innerView, animation));
        animator.addListener((Animator.AnimatorListener)(new ScanBgFadeListener(innerView)));
        animator.start();
        ScanView scanView = this.scanView;
        scanView.scanning = true;
        // The animator is built only once and cached on the ScanView, so later invokes reuse it
        // and do not add its two listeners again.
        if (scanView.scanAnimator == null) {
            ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            anim.setDuration(2000L);
            // Each cycle lasts 2000 ms and repeats until the animator is cancelled.
            anim.setRepeatCount(ValueAnimator.INFINITE);
            Preconditions.checkNotNullExpressionValue(anim, "");
            anim.addListener((Animator.AnimatorListener)(new ScanViewAnimListener(scanView)));
            anim.addListener((Animator.AnimatorListener)(new ScanAnimatorListener(scanView)));
            scanView.scanAnimator = (Animator)anim;
        }

        scanView.rippleView.setIsTowRippleShouldRun(true);
        Animator anim1 = scanView.scanAnimator;
        if (anim1 != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), anim1.isRunning());
            // Calling start on a running animator would restart it from the beginning, so it is
            // started only when idle.
            if (!anim1.isRunning()) {
                anim1.start();
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    public ScanAnimationTask(ScanView view) {
        super(0);

        this.scanView = view;
    }
}
