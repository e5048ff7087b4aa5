/*
 * Click listener that opens DownloadCleanerActivity from the activity held by the given
 * HotToolAdapter.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

public final class DownloadCleanerClickListener implements View.OnClickListener {

    public final HotToolAdapter fragment;

    public DownloadCleanerClickListener(HotToolAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.activity;
        NullChecks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // SINGLE_TOP with CLEAR_TOP reuses an instance already in the task, closing activities
        // above it, instead of stacking a new copy.
        Intent intent = new Intent(activity, DownloadCleanerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
