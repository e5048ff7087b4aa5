/*
 * Decides where the CPU scan screen goes once its animation ends. When the activity's circuitNodes
 * list is empty, it opens the done page with the CPU cooler title and result text. Otherwise it
 * opens CpuDetailActivity and records the current time. Both paths finish the scan activity.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class CpuScanEndListener extends AnimatorListenerAdapter {
    public final CpuScanActivity activity;

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the activity's isStarted flag is false, the listener does nothing, so no screen is
        // launched and the scan activity is not finished.
        if (!this.activity.isStarted) {
            return;
        }
        if (this.activity.circuitNodes.size() == 0) {
            Activity hostActivity = this.activity;
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = hostActivity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkExpression(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);
            String string2 = hostActivity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkExpression(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(string2);
            doneParam.type = 2;
            DonePageUtils.INSTANCE.launchPreActivity(hostActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            hostActivity.finish();
            return;
        }
        Activity hostActivity = this.activity;
        // The boolean extra set to true is the only data handed to the detail screen.
        Intent intent = new Intent(hostActivity, CpuDetailActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        hostActivity.startActivity(intent);
        hostActivity.overridePendingTransition(R.anim.none, R.anim.none);
        hostActivity.finish();

        // Runs only on the detail path, because the empty-list path returns before reaching it;
        // the time is stored only when details are shown.
        CallAssistantPrefs.setLastTime(System.currentTimeMillis());
    }

    public CpuScanEndListener(CpuScanActivity activity) {
        this.activity = activity;
    }
}
