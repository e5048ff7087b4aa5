package nc.renaelcrepus.appmanager;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

// After the shown photo is deleted: closes the page when no photo is left, else refreshes the pager and strip.
public final class CompleteShowCallback implements JunkDeleter.DeleteCallback {
    public final CompleteShowActivity activity;

    public CompleteShowCallback(CompleteShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        CompleteShowActivity target = this.activity;
        target.handler.post(() -> refreshPages(target));
    }

    public static final void refreshPages(CompleteShowActivity activity) {
        if (CompleteDataHolder.getCount() == 0) {
            activity.finish();
            return;
        }
        activity.pagerAdapter.notifyDataSetChanged();
        activity.navigationAdapter.notifyDataSetChanged();
        activity.updatePageInfo(CompleteDataHolder.currentIndex);
    }
}
