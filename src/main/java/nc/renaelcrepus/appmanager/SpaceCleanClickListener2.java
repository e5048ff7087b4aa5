/*
 * Click handler that opens the space-cleaning screen, started from the activity held by a
 * HotToolAdapter.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanClickListener2 implements View.OnClickListener {
    public final HotToolAdapter host;

    public SpaceCleanClickListener2(HotToolAdapter activityHolder) {
        this.host = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        // The host's activity must be non-null; the check throws before any intent is built.
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        Intent intent = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Because of the two flags, if a SpaceCleanActivity is already in the task, the activities
        // above it are cleared. That instance then receives the intent through onNewIntent instead
        // of being recreated.
        activity.startActivity(intent);
    }
}
