/*
 * Click handler that opens the clipboard manager screen from the activity held by the given
 * HotToolAdapter.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardClickListener implements View.OnClickListener {
    public final HotToolAdapter holder;

    public ClipboardClickListener(HotToolAdapter activityHolder) {
        this.holder = activityHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity;
        Activity activity2 = this.holder.activity;
        // The activity is read at click time and must be non-null, because it is both the launch
        // context and the caller of startActivity.
        Preconditions.checkNotNull(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity = activity2;
        activity.startActivity(new Intent(activity, ClipboardManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
