/*
 * Adapter row for a FlexibleAdapter list that sums a list of junk categories into one expandable
 * header with a total size, a three-state select-all box and a scanning spinner. bindViewHolder
 * reads each category's size and checked flag to pick colours, visibility and the box state, then
 * wires two click handlers back to the static methods. A select-all click rewrites every
 * category's checked flag and then calls the listener; an arrow click toggles expansion through
 * the holder. The category list is owned by this item and returned directly as its sub-items.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Top-level expandable adapter item grouping all junk categories
 * into a single collapsible entry with aggregate selection state.
 */
public final class CleanHomeItem extends BaseItem implements ExpandableItem, CheckableItem {

    /**
     * Read by bind and by the arrow click to pick the arrow icon; changed through setExpanded.
     */
    public boolean expanded;

    public final Context context;

    public final String title;

    public final List<JunkCategoryItem> items;

    /**
     * May be null; onCheckAllClicked calls it only when it is set.
     */
    public ChangeCallback listener;

    /**
     * Starts true, so rows bound before a scan ends show the progress bar in place of the size,
     * arrow and checkbox.
     */
    public boolean isScanning;

    /**
     * Orders categories by size, largest first: for sizes 5 and 9, Long.compare(9, 5) is positive,
     * so the 9 sorts ahead of the 5.
     */
    public static final int compareBySize(JunkCategoryItem a, JunkCategoryItem b) {
        return Long.compare(b.size, a.size);
    }

    public static final void onCheckAllClicked(CleanHomeItem item, ViewHolder holder, View view) {
        Preconditions.checkNotNullParameter(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no categories there is nothing to toggle, and the listener is not called.
        if (item.items.isEmpty()) return;
        ThreeStateView stateView = holder.threeStateView;
        // State 0 is the all-checked state set in bind, so a click there clears every category;
        // from 1 (none checked) or 2 (some checked) the click checks them all.
        boolean allSelected = stateView.getState() != 0;
        Iterator<JunkCategoryItem> iterator = item.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().checked = allSelected;
        }
        if (item.listener != null) {
            item.listener.onChanged();
        }
    }

    /**
     * The icon is chosen from item.expanded as it stands after holder.toggle() returns.
     */
    public static final void onArrowClicked(ViewHolder holder, CleanHomeItem item, View view) {
        Preconditions.checkNotNullParameter(holder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggle();
        holder.arrowView.setImageResource(
                item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    /**
     * Sums the sizes of checked categories only; an empty list gives 0.
     */
    public final long getSelectedSize() {
        long total = 0L;
        for (JunkCategoryItem entry : items) {
            if (entry.checked) total += entry.size;
        }
        return total;
    }

    public final long getTotalSize() {
        long total = 0L;
        for (JunkCategoryItem entry : items) {
            total += entry.size;
        }
        return total;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder) holder;
        Preconditions.checkNotNullParameter(vh,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The shown total counts every category, checked or not.
        vh.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(getTotalSize(), true));
        vh.subtitleLabel.setText(title);
        vh.arrowView.setImageResource(
                expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);

        // A zero total greys the size, hides the arrow and collapses an open row. The scanning
        // block below sets the arrow's visibility again, and its setting is the one that stays.
        if (getTotalSize() == 0L) {
            TextView sizeLabel = vh.sizeLabel;
            Context ctx = context;
            int grayColor = ContextColors.getColor(ctx, R.color.black_36_transparent);
            sizeLabel.setTextColor(grayColor);
            vh.arrowView.setVisibility(View.INVISIBLE);
            if (expanded) {
                vh.toggle();
            }
        } else {
            TextView sizeLabel2 = vh.sizeLabel;
            Context ctx2 = context;
            int greenColor = ContextColors.getColor(ctx2, R.color.primary_green);
            sizeLabel2.setTextColor(greenColor);
            vh.arrowView.setVisibility(View.VISIBLE);
        }

        ThreeStateView stateView = vh.threeStateView;
        int checkedCount = 0;
        for (JunkCategoryItem entry : items) {
            if (entry.checked) checkedCount++;
        }
        int state;
        // Maps the checked count to the box state. With 3 categories, 0 checked gives 1, 2 checked
        // gives 2 and 3 checked gives 0. An empty list gives 1.
        if (checkedCount == 0) {
            state = 1;
        } else {
            state = (checkedCount == items.size()) ? 0 : 2;
        }
        stateView.setState(state);

        if (isScanning) {
            vh.progressBar.setVisibility(View.VISIBLE);
            vh.sizeLabel.setVisibility(View.INVISIBLE);
            vh.arrowView.setVisibility(View.INVISIBLE);
            vh.checkboxContainer.setVisibility(View.INVISIBLE);
        } else {
            vh.progressBar.setVisibility(View.GONE);
            vh.sizeLabel.setVisibility(View.VISIBLE);
            vh.arrowView.setVisibility(View.VISIBLE);
            vh.checkboxContainer.setVisibility(View.VISIBLE);
        }

        // setOnClickListener replaces the earlier listener, so rebinding a recycled holder does
        // not stack handlers. The lambdas capture this item and this holder.
        vh.checkboxContainer.setOnClickListener(
                view -> onCheckAllClicked(this, vh, view));
        vh.getContentView().setOnClickListener(
                view -> onArrowClicked(vh, this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    /**
     * Both arguments are checked for null. The category list starts empty and is reached only
     * through items and getSubItems.
     */
    public CleanHomeItem(Context context, String title) {
        super();
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.items = new ArrayList<JunkCategoryItem>();
        this.isScanning = true;
    }

    /**
     * Equality is identity, so two items with equal fields are still distinct to the adapter.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Combines context, listener, expanded and the category list with factor 31, so the hash
        // changes whenever any of these changes.
        int result = context.hashCode();
        result *= 31;
        result += (listener != null ? listener.hashCode() : 0);
        result *= 31;
        result += Boolean.hashCode(expanded);
        result *= 31;
        result += items.hashCode();
        return result;
    }

    @Override
    public void release() {
    }

    @Override
    public int getExpansionLevel() {
        // Always level 0, because this item is a top-level header.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    public final void setListener(ChangeCallback cb) {
        listener = cb;
    }

    @Override
    public void setExpanded(boolean flag) {
        this.expanded = flag;
    }

    @Override
    public List<JunkCategoryItem> getSubItems() {
        return items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_clean_item;
    }

    public final class ViewHolder extends BaseViewHolder {

        public TextView sizeLabel;
        public TextView subtitleLabel;
        public AppCompatImageView arrowView;
        public ThreeStateView threeStateView;
        public ViewGroup checkboxContainer;
        public final ProgressBar progressBar;

        /**
         * Looks up each child view by id and throws at once if the layout lacks one, so bind can
         * use the fields without null checks.
         */
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(CleanHomeItem.this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) view.findViewById(R.id.size_label);
            Preconditions.checkNotNull(this.sizeLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(this.subtitleLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNull(this.arrowView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(this.threeStateView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNull(this.checkboxContainer,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View pb = view.findViewById(R.id.scan_progress_bar);
            Preconditions.checkNotNull(pb,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) pb;
        }
    }
}
