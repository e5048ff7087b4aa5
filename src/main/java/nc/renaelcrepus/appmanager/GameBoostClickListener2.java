/*
 * Opens the game-boost screen from the hot-tool adapter's activity when its view is clicked.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.gameboost.GameBoostActivity;

public final class GameBoostClickListener2 implements View.OnClickListener {
    public final HotToolAdapter host;

    public GameBoostClickListener2(HotToolAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP reuses a GameBoostActivity already in the task, closing the
        // activities above it, instead of stacking another one.
        activity.startActivity(new Intent(activity, GameBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
