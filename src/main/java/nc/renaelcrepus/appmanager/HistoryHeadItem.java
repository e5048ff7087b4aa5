/*
 * Acts as a top-level, expandable header row that groups BlockedHistoryItem rows under a title.
 * The adapter shows it with the call_assistant_blocked_history_head layout and binds only the
 * title, into dateLabel. It asks getSubItems for the children and uses isExpanded to decide
 * whether they are shown. A new header starts expanded with an empty children list, which callers
 * fill after construction.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HistoryHeadItem extends BaseItem implements ExpandableItem {

    public final String title;
    /**
     * getSubItems returns this list itself, so adding to or removing from it changes the sub-items
     * the adapter sees.
     */
    public final ArrayList<BlockedHistoryItem> children;
    public boolean expanded;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HistoryHeadHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((HistoryHeadHolder) holder).dateLabel.setText(title);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return HistoryHeadItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_head;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this header as a root row, not nested under another expandable item.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<BlockedHistoryItem> getSubItems() {
        return children;
    }

    public static final class HistoryHeadHolder extends BaseViewHolder {
        public final TextView dateLabel;

        public HistoryHeadHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            dateLabel = (TextView) view.findViewById(R.id.date_label);
        }
    }

    public HistoryHeadItem(String title) {
        super();
        this.title = title;
        children = new ArrayList<>();
        // New headers open already expanded, so their children are visible without a tap.
        expanded = true;
    }
}
