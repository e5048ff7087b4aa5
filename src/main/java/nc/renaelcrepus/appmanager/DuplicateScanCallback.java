/*
 * Refreshes the duplicate-photo list after a junk deletion finishes. onDeleted posts
 * refreshDuplicates to the activity's handler, and that method hands the activity's photo adapter
 * the groups returned by ItemRegistry.copyGroups.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

public final class DuplicateScanCallback implements JunkDeleter.DeleteCallback {
    public final DuplicatePhotosActivity activity;
    
    public DuplicateScanCallback(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDeleted() {
        DuplicatePhotosActivity target = this.activity;
        // The refresh is queued instead of run inline, so it runs later on the handler's looper
        // thread.
        target.handler.post(() -> refreshDuplicates(target));
    }
    
    public static final void refreshDuplicates(DuplicatePhotosActivity activity) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        ItemAdapter itemAdapter = activity.photoAdapter;
        if (itemAdapter == null) {
            Preconditions.fail(
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Ends this branch with a NullPointerException even if fail returns normally.
            throw null;
        }
        itemAdapter.submitItems(ItemRegistry.copyGroups(),false);
    }
}
