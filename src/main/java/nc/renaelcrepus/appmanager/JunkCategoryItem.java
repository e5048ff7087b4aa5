/*
 * Represents a junk category row on a cleaning screen, holding a title, a byte total and a list of
 * app junk entries. Binding shows the title, the formatted size coloured by whether it is zero,
 * and a two-state checkbox driven by checked. A checkbox tap flips both the view state and
 * checked, then notifies the optional listener. Callers fill size and junkInfos; this class only
 * reads size.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class JunkCategoryItem extends BaseItem implements CheckableItem {
    public final Context context;
    public final String title;
    public final ArrayList<AppJunkInfo> junkInfos;
    /**
     * Total bytes for the category; 0 selects the black_36_transparent text colour instead of
     * primary_green.
     */
    public long size;
    public boolean checked;
    /**
     * Optional; when null, checkbox taps still update the item and the view but notify no one.
     */
    public ChangeCallback listener;

    /**
     * Flips from the view's current state. State 0 gives state 0 here, so checked becomes false
     * and the view is set to 0^1 = 1. State 1 or 2 gives 1, so checked becomes true and the view
     * is set to 0. A partial state therefore always resolves to checked.
     */
    public static final void onCheckboxClicked(JunkCategoryItem item, JunkCategoryHolder holder, View view) {
        int state = holder.threeStateView.getState() != 0 ? 1 : 0;
        boolean checked = state != 0;
        item.checked = checked;
        holder.threeStateView.setState(state ^ 1);
        ChangeCallback listener = item.listener;
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public int getLayoutRes() { return R.layout.special_clean_home_category_item; }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        JunkCategoryHolder holder = (JunkCategoryHolder) viewHolder;
        holder.titleView.setText(this.title);
        // Formats size through ByteSizeFormatter with the flag true; a size of 0 is drawn in the
        // muted colour set on the next line.
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(this.size, true));
        holder.sizeView.setTextColor(ContextColors.getColor(this.context, this.size == 0 ? R.color.black_36_transparent : R.color.primary_green));
        holder.threeStateView.setState(this.checked ? 0 : 1);
        // The lambda captures this item and holder, so a rebind redirects taps to the newly bound
        // item.
        holder.checkboxContainer.setOnClickListener(v -> onCheckboxClicked(this, holder, v));
    }

    @Override
    public int hashCode() {
        // Combines context, title, checked, size and junkInfos with factor 31, then folds in the
        // listener, which counts as 0 when null.
        int hashCode = ((Long.hashCode(this.size) + ((Boolean.hashCode(this.checked) + ((this.title.hashCode() + (this.context.hashCode() * 31)) * 31)) * 31)) * 31) + this.junkInfos.hashCode();
        ChangeCallback changeCallback = this.listener;
        return (hashCode * 31) + (changeCallback == null ? 0 : changeCallback.hashCode());
    }

    @Override
    public void release() {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        return new JunkCategoryHolder(view, itemAdapter);
    }

    public JunkCategoryItem(Context context, String title) {
        this.context = context;
        this.title = title;
        this.junkInfos = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    public final class JunkCategoryHolder extends BaseViewHolder2 {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView threeStateView;
        public final FrameLayout checkboxContainer;

        public JunkCategoryHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            View iconImage = view.findViewById(R.id.icon_image_view);
            this.iconView = (AppCompatImageView) iconImage;
            View titleLabel = view.findViewById(R.id.title_label);
            this.titleView = (TextView) titleLabel;
            View sizeLabel = view.findViewById(R.id.size_label);
            this.sizeView = (TextView) sizeLabel;
            View stateView = view.findViewById(R.id.three_state_view);
            this.threeStateView = (ThreeStateView) stateView;
            View container = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (FrameLayout) container;
        }
    }
}
