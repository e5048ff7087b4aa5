package nc.renaelcrepus.appmanager;

import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

/** Run when the scan's progress part has faded out: takes it out of the layout. */
public final class FadeEndAction implements Runnable {
    public final AntiVirusScanActivity activity;

    public FadeEndAction(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewCached(R.id.subScanRootView).setVisibility(View.GONE);
    }
}
