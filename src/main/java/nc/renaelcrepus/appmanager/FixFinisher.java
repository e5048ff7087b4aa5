package nc.renaelcrepus.appmanager;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

/** Ends "fix all" on the antivirus result page: the cards slide out and the done page follows. */
public final class FixFinisher implements Runnable {
    public final AntiVirusDetailActivity activity;

    public FixFinisher(AntiVirusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AntiVirusDetailActivity.playExitAnimation(activity);
    }
}
