/*
 * Click handler that opens the photo and video cleaning screen, using the activity held by the
 * owning HotToolAdapter.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class PhotoVideoClickListener2 implements View.OnClickListener {

    public PhotoVideoClickListener2(HotToolAdapter adapter) {
        this.owner = adapter;
    }

    public final HotToolAdapter owner;

    @Override
    public final void onClick(View view) {
        Activity activity = owner.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // SINGLE_TOP with CLEAR_TOP reuses an instance of the screen already in the task and
        // closes the activities above it, instead of stacking a second copy.
        activity.startActivity((new Intent(activity, PhotoVideoCleanHomeActivity.class)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
