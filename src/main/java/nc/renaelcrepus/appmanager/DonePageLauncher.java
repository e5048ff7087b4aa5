/*
 * Opens the done page activity with no transition animation and leaves the given item in a static
 * field.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.donepage.DonePageLitePreActivity;

public final class DonePageLauncher {
    public static BaseSizeItem pendingCallback;

    public static final void launch(Activity activity, BaseSizeItem sizeItem) {

        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(sizeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored before the activity starts. Each launch overwrites the previous value.
        pendingCallback = sizeItem;
        Intent intent = new Intent(activity, DonePageLitePreActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance on the back stack and
        // removes the activities above it, instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Zero resource ids turn off the enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }
}
