/*
 * Puts the speed dial back to zero between the download and upload stages. The dial counter
 * animates to 0 and the arc animates to the angle that speedToAngle gives for 0. runSpeedTest
 * posts it to the UI thread 800 ms after the download calls are cancelled.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SizeCountAnimator;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public abstract class ResetSpeedAction extends Lambda implements Function0<Unit> {
    public static final void resetArc(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A finishing activity is skipped, so no view is touched after finish has been called.
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        SizeCountAnimator sizeCountAnimator = wifiSecurityTestSpeedActivity.dashSpeedText;
        // dashSpeedText is assigned in onCreate; if it is still null, the uninitialized-property
        // exception is raised instead.
        if (sizeCountAnimator != null) {
            sizeCountAnimator.animateTo(0L, true);
            ((ArcView) wifiSecurityTestSpeedActivity.findViewCached(R.id.arcView)).animateTo(WifiSecurityTestSpeedActivity.speedToAngle(wifiSecurityTestSpeedActivity, 0L), true);
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    protected ResetSpeedAction() {
        super(0);
    }
}
