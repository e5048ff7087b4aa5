/*
 * Click handler that opens the space-clean screen from the activity held by its owning
 * HotToolAdapter.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Reads owner.activity at click time, not at construction, so it uses whatever activity
        // the adapter holds at that moment.
        final Activity activity = this.owner.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // SINGLE_TOP with CLEAR_TOP brings an existing SpaceCleanActivity to the front and closes
        // activities above it, rather than stacking a second copy.
        Intent addFlags = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNullExpressionValue(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(addFlags);
    }

    public final HotToolAdapter owner;

    public SpaceCleanClickListener(@org.jetbrains.annotations.NotNull HotToolAdapter owner) {
        super();
        this.owner = owner;
    }
}
