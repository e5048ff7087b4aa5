/*
 * Click handler that opens the clipboard manager screen from the activity held by a
 * HotToolAdapter.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardClickListener2 implements View.OnClickListener {
    public final HotToolAdapter holder;

    public ClipboardClickListener2(HotToolAdapter activityHolder) {
        this.holder = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read when the click happens, not when the listener is built, so whatever
        // the holder holds at that moment is used.
        Activity activity = this.holder.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // SINGLE_TOP together with CLEAR_TOP brings an existing instance of the screen back to the
        // top and finishes the activities above it, instead of stacking a second copy.
        activity.startActivity(new Intent(activity, ClipboardManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
