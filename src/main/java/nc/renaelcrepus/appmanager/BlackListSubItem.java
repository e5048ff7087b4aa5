/*
 * Represents a black-list row with call and remove labels and forwards taps to an optional
 * listener. Binding attaches click handlers that call the static helpers, which pass this item to
 * the listener's onCallSelected or onRemoveSelected. With no listener set, taps are ignored.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class BlackListSubItem extends BaseItem {
    /**
     * Null by default and never assigned in this class; callers set it after construction.
     */
    public BlackListSubListener listener;

    public static final void onCallClicked(BlackListSubItem item, View view) {
        BlackListSubListener blackListSubListener = item.listener;
        if (blackListSubListener != null) {
            blackListSubListener.onCallSelected(item);
        }
    }

    public static final void onRemoveClicked(BlackListSubItem item, View view) {
        BlackListSubListener blackListSubListener = item.listener;
        if (blackListSubListener != null) {
            blackListSubListener.onRemoveSelected(item);
        }
    }

    @Override
    public int getLayoutRes() { return R.layout.call_assistant_black_list_sub_item; }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        BlackListSubHolder holder = (BlackListSubHolder) viewHolder;
        // The lambdas capture this item, so after a rebind the labels report the newly bound item.
        holder.callLabel.setOnClickListener(view -> onCallClicked(this, view));
        holder.removeLabel.setOnClickListener(view -> onRemoveClicked(this, view));
    }

    /**
     * Every instance hashes to the same class hash; this stays consistent with the identity equals
     * below, because equal items always share a hash.
     */
    @Override
    public int hashCode() { return BlackListSubItem.class.hashCode(); }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        return new BlackListSubHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    public static final class BlackListSubHolder extends BaseViewHolder2 {
        public final TextView callLabel;
        public final TextView removeLabel;

        public BlackListSubHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            View call = view.findViewById(R.id.call_label);
            this.callLabel = (TextView) call;
            View remove = view.findViewById(R.id.remove_label);
            this.removeLabel = (TextView) remove;
        }
    }

    public interface BlackListSubListener {
        void onCallSelected(BlackListSubItem item);

        void onRemoveSelected(BlackListSubItem item);
    }
}
