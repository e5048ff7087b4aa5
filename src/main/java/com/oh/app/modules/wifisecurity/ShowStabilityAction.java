/*
 * Shows the ping value as the stability result and then opens the result page. showStability is
 * posted to the UI thread by runPingTest. It writes the value into the stability title with the
 * number colored, resets the stability view's wave fields and starts a Timer task that receives
 * the finish callback. When that callback runs, openDonePage is posted two seconds later.
 * openDonePage hands the ping value, the last download speed and the last upload value to the done
 * page and then finishes the activity.
 */
package com.oh.app.modules.wifisecurity;

import android.text.SpannableString;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.DimenUtils;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StabilityTimerTask;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public abstract class ShowStabilityAction extends Lambda implements Callback<Long, Unit> {
    public static final void showStability(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long j) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        TextView textView = (TextView) wifiSecurityTestSpeedActivity.findViewCached(R.id.stabilityTitleView);
        String string = wifiSecurityTestSpeedActivity.getResources().getString(R.string.wifi_security_speed_test_stability_text, Long.valueOf(j));
        SpannableString spannableString = new SpannableString(string);
        // The colored span starts at character 6 and covers as many characters as the number has
        // digits, so for j = 35 it spans indices 6 to 8; the formatted text must place the value
        // at index 6.
        DimenUtils.setSpanColor(spannableString, R.color.degree_text_selected, 6, String.valueOf(j).length() + 6);
        textView.setText(spannableString);
        NetworkStabilityView stabilityView = (NetworkStabilityView) wifiSecurityTestSpeedActivity.findViewCached(R.id.stabilityView);

        // Runs when the stability animation ends: opens the result page after a short delay
        final class StabilityFinishedCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Checked again because the callback fires after the timer-driven animation, when
                // the activity may already be finishing.
                if (!wifiSecurityTestSpeedActivity.isFinishing()) {
                    WifiSecurityTestSpeedActivity target = wifiSecurityTestSpeedActivity;
                    // handler was created on the main thread, so openDonePage runs on the UI
                    // thread 2000 ms after the animation ends.
                    target.handler.postDelayed(() -> openDonePage(target, j), 2000L);
                }
                return Unit.INSTANCE;
            }

            StabilityFinishedCallback() {
                super(0);
            }
        }

        StabilityFinishedCallback callback = new StabilityFinishedCallback();
        if (stabilityView == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A negative value leaves the view idle and starts no timer, so the callback and the done
        // page never run for it.
        if (j >= 0L) {
            stabilityView.speed = 0.0f;
            // progress and amplitude both start at half the view height, while speed and offset
            // start at zero, before the timer task changes them.
            float f = stabilityView.progress = stabilityView.viewHeight / 2.0f;
            stabilityView.offset = 0.0f;
            stabilityView.amplitude = f;
            Timer timer = new Timer();
            // The first tick comes after 100 ms and then one every 1000 ms; the task is given the
            // timer itself and the finish callback.
            timer.schedule(new StabilityTimerTask(stabilityView, timer, callback), 100L, 1000L);
        }
    }

    private static void openDonePage(WifiSecurityTestSpeedActivity target, long stabilityValue) {
        Preconditions.checkNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // currentSpeed holds the last download sample written by updateSpeed, and totalTraffic
        // holds the last upload value written by runUploadTest.
        long downloadSpeed = target.currentSpeed;
        long uploadSpeed = target.totalTraffic;
        if (!target.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = target.getString(R.string.wifi_security_speed_test);
            Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(title);
            String subtitle = target.getString(R.string.wifi_security_speed_test_finished);
            Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setSubtitle(subtitle);
            param.stability = stabilityValue;
            param.downloadSpeed = downloadSpeed;
            param.uploadSpeed = uploadSpeed;
            DonePageUtils.INSTANCE.startDonePage(target, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Finishing right after starting the done page removes this screen, so going back from
            // the result does not return to the test.
            target.finish();
        }
    }

    protected ShowStabilityAction() {
        super(0);
    }
}
