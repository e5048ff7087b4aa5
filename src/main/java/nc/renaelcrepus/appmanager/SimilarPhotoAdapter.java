/*
 * Represents one photo inside a similar-photo group as a FlexibleAdapter item. createViewHolder
 * wraps the inflated row in SimilarSubitemViewHolder, and bindViewHolder loads the photo path with
 * Glide, draws the selection and best-flag icons, and attaches two click listeners. Tapping the
 * selection icon flips the selected field, adds the FileEntry to ItemRegistry.uniqueItems or
 * removes it, and reports the new totals through ItemRegistry.callback. Tapping the row reports
 * the entry's position in ItemRegistry.items instead. The registry and its callback are static, so
 * every item of this type changes the same shared state.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

// 相似照片组中的某个具体照片项
public final class SimilarPhotoAdapter extends BaseItem {
    public final Context context;
    public final FileEntry item;
    /**
     * bindViewHolder reads this to pick the icon and onSelectedStateClick flips it, so it has to
     * agree with whether the entry is in ItemRegistry.uniqueItems.
     */
    public boolean selected;
    /**
     * Nothing in this class clears it, so bindViewHolder shows the best-flag view unless a caller
     * sets this to false before binding.
     */
    public boolean showBestFlag;

    public SimilarPhotoAdapter(Context context,FileEntry item) {
        NullChecks.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(item,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        this.context = context;
        this.item = item;
        // The constructor leaves ItemRegistry untouched, so this starting true describes only the
        // item itself; the first tap on the icon takes the remove branch.
        this.selected = true;
        this.showBestFlag = true;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int i, List list) {
        // The cast relies on the holder having been built by createViewHolder below; any other
        // holder type throws ClassCastException here.
        SimilarSubitemViewHolder viewHolder = (SimilarSubitemViewHolder) holder;
        NullChecks.checkNotNullParameter(itemAdapter,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(viewHolder,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(list,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // Glide loads the file path asynchronously into the image view and ties the request to the
        // lifecycle of this.context.
        Glide.with(this.context).load(this.item.path).into(viewHolder.imageView);
        viewHolder.selectedStateView.setImageResource(this.selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden flag takes no layout space in the
        // row.
        viewHolder.bestFlagView.setVisibility(this.showBestFlag ? 0 : 8);
        // Listeners are set again on every bind because a recycled holder still carries the
        // lambdas of the item it showed before; capturing this makes taps act on the item now
        // shown.
        viewHolder.selectedStateView.setOnClickListener(view -> {
            SimilarPhotoAdapter.onSelectedStateClick(this,viewHolder,view);
        });
        viewHolder.itemView.setOnClickListener(view -> {
            SimilarPhotoAdapter.onItemClick(this,view);
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        NullChecks.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(itemAdapter,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        return new SimilarSubitemViewHolder(view, itemAdapter);
    }

    // Toggles the selection and keeps the shared registry and its listener in sync
    public static final void onSelectedStateClick(SimilarPhotoAdapter photoItem, SimilarSubitemViewHolder holder, View view) {
        NullChecks.checkNotNullParameter(photoItem,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(holder,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // Each branch flips the field first, then updates the shared collection, then notifies the
        // callback with ItemRegistry.sumSizes() and the collection's size, and only then swaps the
        // icon. The callback therefore sees totals that already reflect this tap. The early return
        // keeps the select path below from running as well.
        if (photoItem.selected) {
            photoItem.selected = false;
            FileEntry entry = photoItem.item;
            NullChecks.checkNotNullParameter(entry,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            ItemRegistry.uniqueItems.remove(entry);
            ItemRegistry.Callback callback = ItemRegistry.callback;
            if (callback != null) {
                callback.onSizeChanged(ItemRegistry.sumSizes(), ItemRegistry.uniqueItems.size());
            }
            holder.selectedStateView.setImageResource(R.drawable.svg_unselected_state);
            return;
        }
        photoItem.selected = true;
        FileEntry entry = photoItem.item;
        NullChecks.checkNotNullParameter(entry,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The entry is added before the callback runs, so sumSizes() and size() below already
        // count it.
        ItemRegistry.uniqueItems.add(entry);
        ItemRegistry.Callback callback = ItemRegistry.callback;
        if (callback != null) {
            callback.onSizeChanged(ItemRegistry.sumSizes(), ItemRegistry.uniqueItems.size());
        }
        holder.selectedStateView.setImageResource(R.drawable.svg_selected_state);
    }

    public static final void onItemClick(SimilarPhotoAdapter photoItem, View view) {
        NullChecks.checkNotNullParameter(photoItem,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        FileEntry fileEntry = photoItem.item;
        NullChecks.checkNotNullParameter(fileEntry,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // A row tap leaves the selection alone and only passes the entry's index in
        // ItemRegistry.items to the callback; nothing happens when no callback is registered.
        ItemRegistry.Callback callback = ItemRegistry.callback;
        if (callback != null) {
            callback.onProgress(ItemRegistry.items.indexOf(fileEntry));
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two items wrapping the same FileEntry still count as
        // separate rows for FlexibleAdapter.
        return this == obj;
    }

    /**
     * Finds the three image views once for each inflated row. Each findViewById result is
     * null-checked before the cast, so a layout that lacks one of the ids fails when the holder is
     * created, not later when it is bound.
     */
    public static final class SimilarSubitemViewHolder extends BaseViewHolder2 {
        public final androidx.appcompat.widget.AppCompatImageView imageView;
        public final androidx.appcompat.widget.AppCompatImageView selectedStateView;
        public final androidx.appcompat.widget.AppCompatImageView bestFlagView;

        public SimilarSubitemViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            NullChecks.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            NullChecks.checkNotNullParameter(itemAdapter,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            View findViewById = view.findViewById(R.id.image_view);
            NullChecks.checkNotNullExpressionValue(findViewById,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.imageView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.item_selected_state);
            NullChecks.checkNotNullExpressionValue(findViewById2,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.selectedStateView = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.item_bast_flag);
            NullChecks.checkNotNullExpressionValue(findViewById3,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.bestFlagView = (AppCompatImageView) findViewById3;
        }
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash. This fits the identity-based equals, because equal
        // objects share a hash, but it puts all items in one hash bucket.
        return SimilarPhotoAdapter.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain image_view, item_selected_state and item_bast_flag, which the
        // view holder above looks up.
        return R.layout.item_photo_video_clean_similar_subitem;
    }
}
