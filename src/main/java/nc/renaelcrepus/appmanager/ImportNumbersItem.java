/*
 * Represents one selectable row in an import-numbers list, showing a title, a subtitle and a
 * checkbox. Binding copies both texts and maps checked to ThreeStateView state 0 when true or 1
 * when false, so the partial state 2 never appears. No click handling is bound here; checked
 * changes only through the public field.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class ImportNumbersItem extends BaseItem {
    public final String title;
    public final String subtitle;
    /**
     * Defaults to false, so a new row binds unchecked, with state 1.
     */
    public boolean checked;

    @Override
    public int getLayoutRes() { return R.layout.call_assistant_import_numbers_item; }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        ImportNumbersHolder holder = (ImportNumbersHolder) viewHolder;
        holder.titleView.setText(this.title);
        holder.subtitleView.setText(this.subtitle);
        holder.threeStateView.setState(this.checked ? 0 : 1);
    }

    @Override
    public int hashCode() {
        // All instances share one constant hash; with identity equals, two rows with identical
        // text are never equal.
        return ImportNumbersItem.class.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        return new ImportNumbersHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    public ImportNumbersItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public static final class ImportNumbersHolder extends BaseViewHolder2 {
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView threeStateView;

        public ImportNumbersHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            View titleLabel = view.findViewById(R.id.title_label);
            this.titleView = (TextView) titleLabel;
            View subtitleLabel = view.findViewById(R.id.subtitle_label);
            this.subtitleView = (TextView) subtitleLabel;
            View stateView = view.findViewById(R.id.three_state_view);
            this.threeStateView = (ThreeStateView) stateView;
        }
    }
}
