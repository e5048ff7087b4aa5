package nc.renaelcrepus.appmanager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Starts an activity while the app may be in the background: through a PendingIntent, else directly. */
public final class ExternalStarter {
    private ExternalStarter() {
    }

    public static void startExternalStarter(Context context, Intent intent) {
        try {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
