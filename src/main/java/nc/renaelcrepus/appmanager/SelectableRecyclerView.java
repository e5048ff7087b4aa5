/*
 * A RecyclerView that tracks selected preview groups and reports their total selected size.
 * getSelectedSize adds up each group's own selected size from selectedItems and returns 0 when the
 * list is empty.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectableRecyclerView<T extends BaseModel> extends RecyclerView {
    /**
     * Never assigned in this class; callers set it.
     */
    public ItemAdapter<PreviewGroup<ImagePreviewAdapterItem<T>>> adapter;
    public final ArrayList<PreviewGroup<ImagePreviewAdapterItem<T>>> selectedItems;

    public final long getSelectedSize() {
        long total = 0;
        Iterator<PreviewGroup<ImagePreviewAdapterItem<T>>> it = this.selectedItems.iterator();
        while (it.hasNext()) {
            total += it.next().getSelectedSize();
        }
        return total;
    }

    public SelectableRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Bit 4 of the mask selects the default style of 0.
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        // Starts empty, so getSelectedSize is 0 until callers add groups.
        this.selectedItems = new ArrayList<>();
    }
}
