/*
 * Top-level expandable row in a FlexibleAdapter list for one junk category, owning its JunkAppItem
 * children. Binding shows the category icon and title, the children's summed size, a three-state
 * check box and an expand arrow, and switches views by scanState. A check-box click checks or
 * unchecks every child and notifies listener. Children added through addChild report to this item
 * as their callback, and it forwards those reports to listener. sortItems orders children and
 * grandchildren largest first, and getTotalSize adds up only the parts whose check state is 0.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.LoadingView;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class JunkTypeItem extends BaseItem implements ExpandableItem, ChangeCallback {

    public final Context context;
    public final String title;
    public final int iconRes;
    public final List<JunkAppItem> children;

    /**
     * Receives onChanged from check-box clicks and from forwarded child changes; may be null.
     */
    public ChangeCallback listener;
    public boolean expanded;
    public boolean showBottomLine;
    /**
     * 0 shows size, arrow and check box; 1 shows the loading view; 2 shows the finished mark. Any
     * other value leaves the visibility from the last bind.
     */
    public int scanState;

    public JunkTypeItem(Context context, String title, int iconRes) {
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.children = new ArrayList<>();
    }

    /**
     * Registering this item as the child's callback routes the child's changes through onChanged
     * to listener.
     */
    public final void addChild(JunkAppItem child) {
        children.add(child);
        child.callback = this;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // 转换 ViewHolder 类型
        final JunkTypeViewHolder holder = (JunkTypeViewHolder) viewHolder;

        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(title);
        long totalSize = 0L;
        for (JunkAppItem item : children) {
            totalSize += item.getTotalSize();
        }
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(totalSize, true));

        // Counts the children whose check state is 0, then maps that count to the view state. A
        // count of zero, including an empty list, gives 1; a count equal to the child count gives
        // 0; anything else gives 2. For example, 2 of 3 children at state 0 gives 2.
        int selectionState = 0;

        for (JunkAppItem item : children) {
            if (item.getCheckState() == 0) {
                selectionState++;
            }
        }

        if (selectionState == 0) {
            selectionState = 1;
        } else if (selectionState != children.size()) {
            selectionState = 2;
        } else {
            selectionState = 0;
        }
        holder.stateView.setState(selectionState);

        // Listeners are set again on every bind, so a recycled holder calls back into the item now
        // bound to it.
        holder.checkboxContainer.setOnClickListener(v -> onCheckboxClick(holder, this, v));
        holder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        holder.getContentView().setOnClickListener(v -> onToggleClick(holder, this, v));
        // The bottom line shows only while the row is collapsed and showBottomLine is set.
        if (this.showBottomLine && !this.expanded) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        switch (this.scanState) {
            case 0: // 显示大小、箭头和勾选框
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.checkboxContainer.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
                holder.finishedView.setVisibility(View.GONE);
                break;
            case 1: // 显示加载动画
                holder.arrowView.setVisibility(View.GONE);
                holder.sizeView.setVisibility(View.GONE);
                holder.checkboxContainer.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.finishedView.setVisibility(View.GONE);
                break;
            case 2: // 显示完成标记
                holder.arrowView.setVisibility(View.GONE);
                holder.sizeView.setVisibility(View.GONE);
                holder.checkboxContainer.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                holder.finishedView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new JunkTypeViewHolder(view, adapter);
    }

    /**
     * Reads the state view before changing anything. States 1 and 2 check every child, and state 0
     * unchecks every child, so a mixed state (2) turns into all checked. The state view itself is
     * not updated here.
     */
    public static final void onCheckboxClick(JunkTypeViewHolder holder, JunkTypeItem item, View view) {
         boolean isChecked = holder.stateView.getState() != 0;
         for (JunkAppItem child : item.children) {
             child.setChecked(isChecked);
         }
         if (item.listener != null) {
             item.listener.onChanged();
         }
    }

    /**
     * The arrow and bottom line are set from item.expanded as read after expandCollapseAnimation
     * returns.
     */
    public static final void onToggleClick(JunkTypeViewHolder holder, JunkTypeItem item, View view) {
        holder.expandCollapseAnimation();

        if (item.expanded) {
            holder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            holder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }

        if (item.showBottomLine && !item.expanded) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Looks up its views once by id. The casts throw ClassCastException if the layout uses
     * different view types.
     */
    public final class JunkTypeViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final AppCompatImageView arrowView;
        public final TextView sizeView;
        public final ThreeStateView stateView;
        public final LoadingView loadingView;
        public final AppCompatImageView finishedView;
        public final android.view.ViewGroup checkboxContainer;
        public final View bottomLine;

        public JunkTypeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View view2 = view.findViewById(R.id.icon_image_view);
            iconView = (AppCompatImageView) view2;

            View view3 = view.findViewById(R.id.title_label);
            titleView = (TextView) view3;

            View view4 = view.findViewById(R.id.arrow_image_view);
            arrowView = (AppCompatImageView) view4;

            View view5 = view.findViewById(R.id.size_label);
            sizeView = (TextView) view5;

            View view6 = view.findViewById(R.id.junk_scan_loading_view);
            loadingView = (LoadingView) view6;

            View view7 = view.findViewById(R.id.junk_scan_finished_image_view);
            finishedView = (AppCompatImageView) view7;

            View view8 = view.findViewById(R.id.three_state_view);
            stateView = (ThreeStateView) view8;

            View view9 = view.findViewById(R.id.checkbox_container);
            checkboxContainer = (android.view.ViewGroup) view9;

            View view10 = view.findViewById(R.id.bottom_line);
            bottomLine = view10;
        }
    }

    /**
     * Arguments are swapped for descending order: sizes 10 and 30 give Long.compare(30, 10) = 1,
     * so the 30 item sorts first.
     */
    public static final int compareBySize(JunkAppItem item1, JunkAppItem item2) {
        return Long.compare(item2.getTotalSize(), item1.getTotalSize());
    }

    /**
     * Sorts the children first, then each child's own list with JunkAppItem's comparator.
     */
    public final void sortItems() {
        DimenUtils.sort(children, JunkTypeItem::compareBySize);
        for (JunkAppItem childItem : children) {
            DimenUtils.sort(childItem.children, JunkAppItem::compareBySize);
        }
    }

    /**
     * Unlike the displayed size, counts only checked parts. A child with storageInfo adds its junk
     * sizes plus cacheSize when its check state is 0, otherwise 0; for example, junk 100 and 50
     * with cacheSize 200 gives 350. A child with junk infos but no storageInfo keeps its junk sum
     * only at state 0. Any other child adds its groups whose checkState is 0.
     */
    public final long getTotalSize() {
        long totalSize = 0;
        for (JunkAppItem item : this.children) {
            long itemSize = 0;
            List<AppJunkInfo> junkInfoList = item.junkInfos;
            for(AppJunkInfo junk : junkInfoList) {
                itemSize += junk.size;
            }

            if (item.storageInfo != null) {
                if (item.getCheckState() == 0) {
                    AppStorageInfo storageInfo = item.storageInfo;
                    itemSize = storageInfo.cacheSize + itemSize;
                } else {
                    itemSize = 0;
                }
            } else if (!item.junkInfos.isEmpty()) {
                if (item.getCheckState() != 0) {
                    itemSize = 0;
                }
            } else {
                // junkInfos is empty here, so itemSize starts at 0 and only the selected groups
                // add to it.
                List<JunkGroupItem> groupItems = item.children;
                for (JunkGroupItem group : groupItems) {
                     if (group.checkState == 0) {
                         itemSize += group.getTotalSize();
                     }
                }
            }
            totalSize += itemSize;
        }
        return totalSize;
    }

    @Override
    public int getExpansionLevel() { return 0; }
    @Override
    public int getLayoutRes() { return R.layout.junk_clean_type_item; }


    @Override
    public List<JunkAppItem> getSubItems() { return this.children; }
    @Override
    public void onChanged() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    @Override
    public void setExpanded(boolean isExpanded) { this.expanded = isExpanded; }
    @Override
    public boolean isExpanded() { return this.expanded; }

    @Override
    public boolean equals(Object obj) {
        // Identity equality. The field-based hashCode below stays consistent with it, because only
        // the same instance is equal.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Mixes context, title, expanded, children and listener with factor 31; a null listener
        // adds 0.
        int result = context.hashCode() * 31;
        result = HashUtils.combineHash(title, result, 31);
        result = (Boolean.hashCode(expanded) + result) * 31;
        result = (children.hashCode() + result) * 31;
        return result + ((listener == null) ? 0 : listener.hashCode());
    }

}
