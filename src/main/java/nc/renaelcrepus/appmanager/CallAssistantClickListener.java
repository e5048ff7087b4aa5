/*
 * Click handler that opens the call assistant for the host adapter's activity through
 * BlockListRepository.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.view.View;

import nc.renaelcrepus.tna.moc.BlockListRepository;

public final class CallAssistantClickListener implements View.OnClickListener {
    public final HotToolAdapter host;

    public CallAssistantClickListener(HotToolAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        // Throws the Kotlin null-parameter exception if the adapter's activity is null, so null
        // never reaches startCallAssistant.
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlockListRepository.instance.startCallAssistant(activity);
    }
}
