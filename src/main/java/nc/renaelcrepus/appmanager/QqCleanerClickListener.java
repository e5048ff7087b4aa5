/*
 * Opens the special clean screen from the hot tool list with the host adapter's activity, after
 * that activity passes the parameter null check.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.view.View;

public final class QqCleanerClickListener implements View.OnClickListener {
    public final HotToolAdapter host;

    public QqCleanerClickListener(HotToolAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // the QQ mode of the special clean screen
        ScanEntryNavigator.INSTANCE.launchSpecialCleanTypeOne(activity);
    }
}
