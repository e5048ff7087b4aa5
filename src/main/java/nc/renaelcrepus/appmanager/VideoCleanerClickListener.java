/*
 * On a click, launches the special clean screen in its type-two mode from the activity held by the
 * given HotToolAdapter. The activity passes a non-null parameter check before the launch.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.view.View;

public final class VideoCleanerClickListener implements View.OnClickListener {
    public final HotToolAdapter host;

    public VideoCleanerClickListener(HotToolAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // the short-video mode of the special clean screen
        ScanEntryNavigator.INSTANCE.launchSpecialCleanTypeTwo(activity);
    }
}
