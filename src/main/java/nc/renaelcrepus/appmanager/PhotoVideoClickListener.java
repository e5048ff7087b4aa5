/*
 * Click handler that opens PhotoVideoCleanHomeActivity from the activity held by the given
 * HotToolAdapter, adding fixed intent flags to the launch.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class PhotoVideoClickListener implements View.OnClickListener {

    public final HotToolAdapter holder;

    public PhotoVideoClickListener(HotToolAdapter activityHolder) {
        this.holder = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read on each click rather than at construction, so it reflects the
        // holder's field at click time.
        Activity activity = this.holder.activity;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, PhotoVideoCleanHomeActivity.class).addFlags(
                603979776));
    }
}
