/*
 * Provides the header row of a CPU detail list, which shows a three-state select-all checkbox. It
 * reads shared static state: SelectionRegistry.items is the full list and
 * SelectionRegistry.selectedPaths holds the keys of the selected items. bindViewHolder turns the
 * selected count into a checkbox state. A click on the checkbox container runs onSelectAllClick,
 * which rewrites selectedPaths, reports the new count through onCountChanged when one is set, and
 * refreshes the whole adapter.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.Iterator;
import java.util.List;

public final class CpuDetailCategoryItem extends BaseItem {

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail_category;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CpuDetailCategoryViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        // The cast relies on createViewHolder having built this holder type.
        CpuDetailCategoryViewHolder holder = (CpuDetailCategoryViewHolder) viewHolder;
        ThreeStateView threeStateView;
        int state;
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // State 1 means nothing is selected, 0 means every item is selected, and 2 means a partial
        // selection. For example, 3 of 5 selected gives 2. An empty item list gives 1.
        int size = SelectionRegistry.selectedPaths.size();
        if (size == 0) {
            threeStateView = holder.stateView;
            state = 1;
            threeStateView.setState(state);
        } else {
            // Only counts are compared here, not which keys are present.
            if (size != SelectionRegistry.items.size()) {
                holder.stateView.setState(2);
            } else {
                threeStateView = holder.stateView;
                state = 0;
                threeStateView.setState(state);
            }
        }
        // A new listener is set on each bind and replaces the previous one.
        holder.checkboxContainer.setOnClickListener(clickedView -> onSelectAllClick(adapter, clickedView));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two header instances are never treated as the same adapter
        // item.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Equal objects, which here means the same instance, still get equal hashes because the
        // value derives from the inherited hash.
        return super.hashCode() * 17;
    }

    public static final void onSelectAllClick(FlexibleAdapter adapter, View view) {
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the counts match, the click clears the selection. Otherwise, including a partial
        // selection, it selects every item. With no items, 0 equals 0, so the selection is cleared
        // and the callback receives 0.
        if (SelectionRegistry.selectedPaths.size() == SelectionRegistry.items.size()) {
            SelectionRegistry.selectedPaths.clear();
            Callback callback = SelectionRegistry.onCountChanged;
            if (callback != null) {
                callback.invoke(SelectionRegistry.selectedPaths.size());
            }
        } else {
            // Clearing first means the selection ends up holding only the keys of the current
            // items.
            SelectionRegistry.selectedPaths.clear();
            Iterator it = SelectionRegistry.items.iterator();
            while (it.hasNext()) {
                CpuDetailItem item = (CpuDetailItem) it.next();
                SelectionRegistry.selectedPaths.add(item.key);
            }
            Callback callback2 = SelectionRegistry.onCountChanged;
            if (callback2 != null) {
                callback2.invoke(SelectionRegistry.selectedPaths.size());
            }
        }
        // This full refresh makes every row redraw its checkbox from selectedPaths, not just the
        // header.
        adapter.notifyDataSetChanged();
    }

    public static final class CpuDetailCategoryViewHolder extends BaseViewHolder2 {
        public final ThreeStateView stateView;
        public final FrameLayout checkboxContainer;

        public CpuDetailCategoryViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both views are looked up once per holder and then reused on each bind.
            View findViewById = view.findViewById(R.id.threeStateView);
            Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById;
            View findViewById2 = view.findViewById(R.id.checkboxContainer);
            Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout) findViewById2;
        }
    }

}
