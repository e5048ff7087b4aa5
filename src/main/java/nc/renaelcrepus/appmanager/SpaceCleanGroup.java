/*
 * Header item of an expandable FlexibleAdapter list that groups FileTypeItem children under a
 * title and shows their combined size, a three-state checkbox and an expand arrow. addChild sums
 * each child's size and hooks the child so its changes reach this group's changeListener;
 * sortChildren orders children largest first. bindViewHolder fills a GroupViewHolder from this
 * state and wires clicks to onCheckboxClick and onArrowClick, which update the row's views
 * directly.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SpaceCleanGroup extends BaseItem implements ExpandableItem {

    /**
     * Read at the moment of each change, so a listener set later still receives changes from
     * children added earlier; with no listener set, changes are dropped.
     */
    public ChangeCallback changeListener;
    public boolean expanded;
    /**
     * Sum of the children's fileTypeInfo.size as it was when each was added; nothing here lowers
     * it when children are unchecked or their sizes change.
     */
    public long totalSize;
    public final Context context;
    public final String title;
    /**
     * Returned as-is by getSubItems, so the adapter sees and can alter this same list.
     */
    public final List<FileTypeItem> children;

    public SpaceCleanGroup(Context context, String title) {
        super();
        NullChecks.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    // 添加子节点并累加总大小，子节点变化时通知本组的监听器
    public final void addChild(FileTypeItem item) {
        NullChecks.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(item);
        // For example, adding children of 300 and 700 bytes makes totalSize 1000.
        this.totalSize += item.fileTypeInfo.size;
        item.bindItem(new ChangeCallback() {
            @Override
            public void onChanged() {
                ChangeCallback listener = SpaceCleanGroup.this.changeListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    // 按大小降序排列子节点
    public final void sortChildren() {
        DimenUtils.sort(this.children, SpaceCleanGroup::compareBySizeDesc);
    }

    /**
     * Larger sizes sort first: for sizes 5 and 9, Long.compare(9, 5) is positive, so the 9 goes
     * ahead.
     */
    public static final int compareBySizeDesc(FileTypeItem first, FileTypeItem second) {
        return Long.compare(second.fileTypeInfo.size, first.fileTypeInfo.size);
    }

    /**
     * Sets each child without calling changeListener or touching any row, unlike onCheckboxClick.
     */
    public final void setAllChecked(boolean checked) {
        for (FileTypeItem item : this.children) {
            item.setChecked(checked);
        }
    }

    public final void setChangeListener(ChangeCallback listener) {
        this.changeListener = listener;
    }

    public static final void onArrowClick(GroupViewHolder holder, SpaceCleanGroup group, View view) {
        NullChecks.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow and divider below are chosen from group.expanded as it stands after this
        // toggle call.
        holder.toggleExpansion();
        holder.arrowView.setImageResource(group.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        View bottomLine;
        int visibility;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the divider is hidden while expanded but
        // still keeps its space.
        if (group.expanded) {
            bottomLine = holder.bottomLine;
            visibility = 4;
        } else {
            bottomLine = holder.bottomLine;
            visibility = 0;
        }
        bottomLine.setVisibility(visibility);
    }

    // 非0状态时全选，0状态时全不选
    public static final void onCheckboxClick(SpaceCleanGroup group, GroupViewHolder holder, View view) {
        NullChecks.checkNotNullParameter(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!group.children.isEmpty()) {
            int checked;
            // Trace: state 1 or 2 sets checked to 1, the view to 0 and every child to checked;
            // state 0 sets checked to 0, the view to 1 and every child to unchecked. With no
            // children the click does nothing.
            if (holder.checkState.getState() != 0) {
                checked = 1;
            } else {
                checked = 0;
            }

            holder.checkState.setState(checked ^ 1);
            for (FileTypeItem item : group.children) {
                item.setChecked(checked != 0);
            }

            // Called once after the loop, so the listener sees the group with all children already
            // updated.
            ChangeCallback listener = group.changeListener;
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        NullChecks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GroupViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        // Mixes every field, including mutable ones, so the value changes as children are added,
        // expansion toggles or the listener is replaced. Because equals is identity, equal objects
        // still hash alike at any one moment.
        int result = this.context.hashCode() * 31;
        result = HashUtils.mixHash(this.title, result, 31);
        result = (this.children.hashCode() + result) * 31;
        result = (Long.hashCode(this.totalSize) + result) * 31;
        result = (Boolean.hashCode(this.expanded) + result) * 31;
        ChangeCallback listener = this.changeListener;
        return result + (listener == null ? 0 : listener.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        // Identity comparison: two groups with the same title and children are still different
        // items.
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_head_item;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<FileTypeItem> getSubItems() {
        return this.children;
    }

    @Override
    public int getExpansionLevel() {
        // 0 marks this as a top-level item.
        return 0;
    }

    // 根据子项状态计算三态：没有displayMode为0的子项时返回1，全部为0时返回0，否则返回2
    public final int getCheckState() {
        // Example: modes 0, 0 and 1 give a count of 2, which is neither 0 nor 3, so the result is
        // 2. An empty group has a count of 0 and returns 1.
        int state = 0;
        int modeZeroCount = 0;
        for (FileTypeItem item : this.children) {
            if (item.displayMode == 0) {
                ++modeZeroCount;
            }
        }
        if (modeZeroCount == 0) {
            state = 1;
        } else if (modeZeroCount != this.children.size()) {
            state = 2;
        }
        return state;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        NullChecks.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleView.setText(this.title);
        // Size text is gray when the total is zero and green otherwise.
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(this.totalSize, true));
        if (this.totalSize == 0L) {
            holder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.black_36_transparent));
        } else {
            holder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.primary_green));
        }

        holder.checkState.setState(getCheckState());
        // Listeners are set again on every bind, and the lambdas capture this group and this
        // holder, so a recycled holder acts on the group last bound to it.
        holder.checkboxContainer.setOnClickListener(view -> onCheckboxClick(this, holder, view));
        holder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.itemView.setOnClickListener(view -> onArrowClick(holder, this, view));
        View bottomLine;
        int visibility;
        // Same divider rule as onArrowClick, so a rebound row matches its expansion state.
        if (this.expanded) {
            bottomLine = holder.bottomLine;
            visibility = 4;
        } else {
            bottomLine = holder.bottomLine;
            visibility = 0;
        }
        bottomLine.setVisibility(visibility);
    }

    /**
     * Inner holder that looks up and caches the row's views once; each lookup fails its null check
     * if the layout lacks that id.
     */
    public final class GroupViewHolder extends BaseViewHolder {

        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        public GroupViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // As an inner class, the holder keeps a reference to the group that created it.
            NullChecks.checkNotNullParameter(SpaceCleanGroup.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NullChecks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.title_label);
            NullChecks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) found;
            found = view.findViewById(R.id.size_label);
            NullChecks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) found;
            found = view.findViewById(R.id.three_state_view);
            NullChecks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkState = (ThreeStateView) found;
            found = view.findViewById(R.id.checkbox_container);
            NullChecks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) found;
            found = view.findViewById(R.id.arrow_image_view);
            NullChecks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) found;
            found = view.findViewById(R.id.bottom_line);
            NullChecks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = found;
        }
    }
}
