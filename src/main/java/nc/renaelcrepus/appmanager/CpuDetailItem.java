/*
 * A list row for a flexible adapter that shows one package's label and icon from the shared app
 * cache, with a check box whose state lives in a shared selection registry keyed by the package
 * name. Binding reads the registry to choose the box image and hides the divider on the last row.
 * A click flips the registry entry, swaps the image and asks the adapter to rebind. The view
 * holder finds its four child views once, when it is created, so binding does no view lookups.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class CpuDetailItem extends BaseItem {

    public final ItemModel item;
    /**
     * Package name, used as the key for the cache lookups, the selection registry and the hash
     * code.
     */
    public final String key;

    public CpuDetailItem(final String packageName, final ItemModel deleteTip) {
        super();
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(deleteTip, StringDecoder.decode(new byte[]{}, new byte[]{}));

        key = packageName;
        item = deleteTip;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CpuDetailItem.CpuDetailViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(
            final FlexibleAdapter itemAdapter
            , final RecyclerView.ViewHolder holder, final int i, final List list
    ) {
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast relies on holders for this item coming from createViewHolder, which builds a
        // CpuDetailViewHolder.
        CpuDetailItem.CpuDetailViewHolder viewHolder = (CpuDetailItem.CpuDetailViewHolder) holder;
        final FlexibleAdapter adapter = itemAdapter;

        viewHolder.labelView.setText(AppCache.INSTANCE.getLabelForPackage(key));
        viewHolder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(key));

        // Selection is not stored in the item but read from the registry on each bind, and both
        // branches set an image, so a recycled holder shows the state for its current key.
        if (SelectionRegistry.instance.isSelected(key)) {
            viewHolder.checkStateView.setImageResource(R.drawable.svg_check_box_selected);
        } else {
            viewHolder.checkStateView.setImageResource(R.drawable.svg_cpu_detail_item_unchecked_box);
        }

        // The listener is replaced on each bind so a click acts on this item and the holder it is
        // bound to now.
        holder.itemView.setOnClickListener(view ->onCheckClicked(this, viewHolder, adapter, view));

        // With 5 rows, only position 4 hides its divider; the VISIBLE branch is needed because a
        // holder recycled from the last row would otherwise stay GONE.
        if (i == itemAdapter.getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Depends only on key: 31 * 17 = 527 is added to the key's hash, so two items for the same
        // package get the same hash.
        return key.hashCode() + 31 * 17;
    }

    /**
     * Flips the registry entry for the item's key and updates the box image at once, then notifies
     * the whole adapter so every row is rebound against the new registry state.
     */
    public static final void onCheckClicked(
            final CpuDetailItem cpuDetailItem
            , final CpuDetailItem.CpuDetailViewHolder vh, final FlexibleAdapter adapter, final View view
    ) {
        Preconditions.checkNotNull(cpuDetailItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (SelectionRegistry.instance.isSelected(cpuDetailItem.key)) {
            SelectionRegistry.instance.setSelected(cpuDetailItem.key, false);
            vh.checkStateView.setImageResource(R.drawable.svg_cpu_detail_item_unchecked_box);
        } else {
            SelectionRegistry.instance.setSelected(cpuDetailItem.key, true);
            vh.checkStateView.setImageResource(R.drawable.svg_check_box_selected);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps references to the icon, label, check box and divider views of one inflated row.
     */
    public static final class CpuDetailViewHolder extends BaseViewHolder2 {

        public final ImageView iconView;
        public final TextView labelView;
        public final AppCompatImageView checkStateView;
        public final View dividerView;

        public CpuDetailViewHolder(final View view, final FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View childView = view.findViewById(R.id.cpu_detail_item_icon);
            // Each child is checked for null before its cast, at holder creation rather than at
            // bind time.
            Preconditions.checkValueNotNull(childView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            iconView = (ImageView) childView;
            childView = view.findViewById(R.id.cpu_detail_item_label);
            Preconditions.checkValueNotNull(childView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            labelView = (TextView) childView;
            childView = view.findViewById(R.id.cpu_detail_item_check_state_view);
            Preconditions.checkValueNotNull(childView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            checkStateView = (AppCompatImageView) childView;
            childView = view.findViewById(R.id.lineView);
            Preconditions.checkValueNotNull(childView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            dividerView = childView;
        }
    }
}
