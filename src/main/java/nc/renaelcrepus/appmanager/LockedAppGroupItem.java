/*
 * Header row of an expandable FlexibleAdapter list that groups AppLockItem children under a title.
 * The group owns a mutable child list, exposed as its sub-items and changed by addItem and
 * removeItem. bindViewHolder shows the title, the child count, an arrow and a divider, and the
 * arrow and divider follow the expanded flag. A header click calls onHeaderClick, which refreshes
 * the holder and then redraws the arrow and divider from the group's current state. compareByLabel
 * gives a case-insensitive order for children.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

// عنصر مجموعة للتطبيقات المقفلة
public final class LockedAppGroupItem extends BaseItem implements ExpandableItem {

    public final Context context;
    public final String title;

    /**
     * Children of this group; their count is what the subtitle displays.
     */
    public final List<AppLockItem> items;
    /**
     * The divider is visible only when this is set and the group is collapsed.
     */
    public boolean showBottomLine;
    /**
     * Written by the adapter through setExpanded; it drives the arrow icon and the divider.
     */
    public boolean expanded;

    @Override
    public List<AppLockItem> getSubItems() {
        return this.items;
    }

    public LockedAppGroupItem(Context context, String title) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        // Starts empty, so a new group shows "(0)" until items are added.
        this.items = new ArrayList();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two groups with the same title and context still differ, and equal
        // objects still share a hash, so the hash contract holds.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Title hash times 31 plus context hash; for example, a title hash of 2 and a context hash
        // of 5 give 67.
        return (this.title.hashCode() * 31) + this.context.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_app_lock_home;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks a top-level header with no parent group.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GroupViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        Preconditions.checkNotNullParameter(groupViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        groupViewHolder.titleView.setText(this.title);
        // The child count in parentheses; three items show "(3)".
        groupViewHolder.subtitleView.setText("(" + this.items.size() + ')');
        groupViewHolder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        // 0 and 8 are View.VISIBLE and View.GONE, so the divider appears only for a collapsed
        // group with showBottomLine set.
        groupViewHolder.bottomLine.setVisibility(this.showBottomLine && !this.expanded ? 0 : 8);
        // The listener is replaced on every bind, so a recycled holder always acts on the group
        // bound to it now.
        groupViewHolder.itemView.setOnClickListener(view -> onHeaderClick(groupViewHolder, this, view));
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    // إضافة عنصر إلى المجموعة
    public final void addItem(AppLockItem item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Duplicates are not checked; the same item can be counted twice.
        this.items.add(item);
    }

    // حذف عنصر من المجموعة
    public final void removeItem(AppLockItem item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // List.remove drops only the first matching element and does nothing if the item is
        // absent.
        this.items.remove(item);
    }

    // مقارنة عنصرين لترتيبهما
    public static final int compareByLabel(AppLockItem first, AppLockItem second) {
        // Case-insensitive comparison whose result is clamped to -1, 0 or 1; for example, a raw
        // result of 5 becomes 1.
        int result = kotlin.text.StringsKt.compareTo(first.label, second.label, true);
        return result <= 0 ? result < 0 ? -1 : 0 : 1;
    }

    public static final void onHeaderClick(GroupViewHolder viewHolder, LockedAppGroupItem group, View view) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // refresh runs first, so the arrow and divider below read expanded after any change it
        // makes.
        viewHolder.refresh();
        viewHolder.arrowView.setImageResource(group.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        viewHolder.bottomLine.setVisibility(group.showBottomLine && !group.expanded ? 0 : 8);
    }

    // محتوى واجهة عنصر المجموعة
    public final class GroupViewHolder extends BaseViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        public GroupViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
            Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            TextView titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            // Each lookup is checked for null, so a layout missing one of these ids fails when the
            // holder is created rather than at bind time.
            Preconditions.checkNotNullExpressionValue(titleTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = titleTextView;

            TextView subtitleTextView = (TextView) itemView.findViewById(R.id.titleDescTextView);
            Preconditions.checkNotNullExpressionValue(subtitleTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = subtitleTextView;

            AppCompatImageView arrowImageView = (AppCompatImageView) itemView.findViewById(R.id.arrowImageView);
            Preconditions.checkNotNullExpressionValue(arrowImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = arrowImageView;

            View bottomLineView = itemView.findViewById(R.id.bottomLine);
            Preconditions.checkNotNullExpressionValue(bottomLineView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = bottomLineView;
        }
    }
}
