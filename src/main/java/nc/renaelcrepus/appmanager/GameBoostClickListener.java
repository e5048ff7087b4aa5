/*
 * Handles a click by opening GameBoostActivity from the activity held by a HotToolAdapter. The
 * intent flags reuse an existing instance instead of stacking a new copy.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.gameboost.GameBoostActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GameBoostClickListener implements View.OnClickListener {
   public final HotToolAdapter host;

    public GameBoostClickListener(HotToolAdapter holder) {
        super();
        this.host = holder;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read from the adapter at click time, not stored earlier; if it is null,
        // the check below throws before any launch.
        Activity activity = this.host.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(new Intent(activity, GameBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
