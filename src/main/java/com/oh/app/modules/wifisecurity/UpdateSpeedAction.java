/*
 * Pushes one download sample to the screen on the UI thread. It stores the value in currentSpeed,
 * animates both the dial counter and the download counter to it, and moves the arc to the angle
 * speedToAngle gives. runSpeedTest posts it once per 100 ms sample, and openDonePage later reads
 * currentSpeed as the download result.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SizeCountAnimator;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public abstract class UpdateSpeedAction extends Lambda implements Callback<Long, Unit> {

    public static final void updateSpeed(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long j) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        // Stored before the view checks, so the done page still gets the newest sample even if a
        // counter is missing.
        wifiSecurityTestSpeedActivity.currentSpeed = j;
        SizeCountAnimator sizeCountAnimator = wifiSecurityTestSpeedActivity.dashSpeedText;
        // Both counters must already be set by onCreate; a null one raises the
        // uninitialized-property exception.
        if (sizeCountAnimator != null) {
            sizeCountAnimator.animateTo(j, false);
            SizeCountAnimator sizeCountAnimator2 = wifiSecurityTestSpeedActivity.downloadSpeedText;
            if (sizeCountAnimator2 != null) {
                sizeCountAnimator2.animateTo(j, false);
                ((ArcView) wifiSecurityTestSpeedActivity.findViewCached(R.id.arcView)).animateTo(WifiSecurityTestSpeedActivity.speedToAngle(wifiSecurityTestSpeedActivity, j), false);
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    protected UpdateSpeedAction() {
        super(0);
    }
}
