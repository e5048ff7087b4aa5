package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

/** Run when a group's selection changed in the download cleaner: redraws every tab's list and updates the delete button. */
public final class RefreshAction implements fq1<dp1> {
    public final DownloadCleanerActivity activity;

    public RefreshAction(DownloadCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public dp1 㦡() {
        RecyclerView[] views = {activity.allRecyclerView, activity.imageRecyclerView, activity.videoRecyclerView,
                activity.documentRecyclerView, activity.otherRecyclerView};
        for (RecyclerView view : views) {
            if (view != null && view.getAdapter() != null) {
                view.getAdapter().notifyDataSetChanged();
            }
        }
        DownloadCleanerActivity.updateDeleteButton(activity);
        return dp1.㦡;
    }
}
