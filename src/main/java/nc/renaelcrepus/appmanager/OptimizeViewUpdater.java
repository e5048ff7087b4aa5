/*
 * Works as the callback the battery saver optimize activity calls when optimizing finishes. It
 * holds the bitmaps, the shared int-array slots and the index given at construction, and on finish
 * it hands them to the activity's bottom view to start its optimize animation. The view work is
 * always posted to the UI thread.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The four fields are set once, and onFinished passes them on unchanged.
 */
public final class OptimizeViewUpdater implements BatterySaverOptimizeActivity.OptimizeCallback {
    public final BatterySaverOptimizeActivity activity;
    public final List<Bitmap> items;
    public final AtomicReferenceArray<int[]> itemArray;
    public final int index;

    public OptimizeViewUpdater(BatterySaverOptimizeActivity activity, List<Bitmap> items, AtomicReferenceArray<int[]> itemArray, int index) {
        this.activity = activity;
        this.items = items;
        this.itemArray = itemArray;
        this.index = index;
    }

    /**
     * Static, so the same update can run without an instance; it looks up the cached bottom view
     * by id, so the activity must have that view in its layout.
     */
    public static final void updateOptimizeView(BatterySaverOptimizeActivity activity, List<Bitmap> items, AtomicReferenceArray<int[]> itemArray, int index) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[] {},new byte[] {} ));
        Preconditions.checkNotNull(items, StringDecoder.decode(new byte[] {},new byte[] {} ));
        Preconditions.checkNotNull(itemArray, StringDecoder.decode(new byte[] {},new byte[] {} ));
        ((OptimizeBottomView) activity.findCachedView(R.id.batterySaverOptimizeBottomView))
                .startOptimizeAnimation(items, itemArray, index);
    }

    @Override
    public void onFinished() {
        // Views may only be touched on the UI thread, so the update is posted through the
        // activity; if onFinished is already on that thread, Android runs it at once.
        activity.runOnUiThread(() -> {
            updateOptimizeView(activity, items, itemArray, index);
        });
    }
}
