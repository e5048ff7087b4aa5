package nc.renaelcrepus.appmanager;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

/** Leaves the app-lock step of the antivirus result screen and goes on fixing the other risks. */
public final class AppLockAction {
    public final AntiVirusDetailActivity activity;

    public AppLockAction(AntiVirusDetailActivity activity) {
        this.activity = activity;
    }

    public final void onExit() {
        activity.runFixItems();
    }
}
