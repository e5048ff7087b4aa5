/*
 * Click handler that opens the app manager screen. It reads the activity from the HotToolAdapter
 * at click time, not when the listener is built, and starts the app manager from that activity.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.appmanager.AppManagerActivity;

public final class AppManagerEntryClickListener implements View.OnClickListener {

    public final HotToolAdapter host;

    @Override
    public final void onClick(View v) {
        Activity holderActivity = host.activity;
        Preconditions.checkNotNullParameter(holderActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // SINGLE_TOP with CLEAR_TOP makes Android reuse an app manager instance already on the
        // back stack and drop the activities above it, instead of pushing another copy.
        Intent intent = new Intent(holderActivity, AppManagerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNullExpressionValue(intent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        holderActivity.startActivity(intent);
    }

    public AppManagerEntryClickListener(HotToolAdapter host) {
        this.host = host;
    }

}
