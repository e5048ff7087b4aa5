/*
 * Represents one blocked-call record as a row in a FlexibleAdapter RecyclerView. The constructor
 * formats the record's time into dateText once. createViewHolder caches the row's three labels and
 * state view, and bindViewHolder fills them from the record and the mutable isChecked flag.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BlockedHistoryItem extends BaseItem {
    /**
     * Read only at bind time, so after changing it the row must be rebound before the state view
     * shows the new value.
     */
    public boolean isChecked;
    public final BlockedData.Item item;
    @SuppressLint("SimpleDateFormat")
    public final String dateText;

    public static final class ViewHolder extends BaseViewHolder2 {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final TextView dateLabel;
        public final ThreeStateView stateView;

        /**
         * Looks up the four views once per holder, so binding only has to set their values.
         */
        public ViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter, false);
            View titleView = itemView.findViewById(R.id.title_label);
            this.titleLabel = (TextView) titleView;
            View subtitleView = itemView.findViewById(R.id.subtitle_label);
            this.subtitleLabel = (TextView) subtitleView;
            View dateView = itemView.findViewById(R.id.date_label);
            this.dateLabel = (TextView) dateView;
            View stateViewRaw = itemView.findViewById(R.id.three_state_view);
            this.stateView = (ThreeStateView) stateViewRaw;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String number = this.item.number;
        String title;
        // TextUtils.isEmpty treats null and "" alike, so a record with name "" and number 12345
        // shows 12345 as both title and subtitle.
        if (!TextUtils.isEmpty(this.item.name)) {
            title = this.item.name;
        } else {
            title = number;
        }
        viewHolder.titleLabel.setText(title);
        viewHolder.subtitleLabel.setText(number);
        viewHolder.dateLabel.setText(this.dateText);
        // Checked maps to state 0 and unchecked to 1; no other ThreeStateView state is used here.
        viewHolder.stateView.setState(this.isChecked ? 0 : 1);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items wrapping the same record are still different items.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which stays consistent with identity equals.
        return BlockedHistoryItem.class.hashCode();
    }

    public BlockedHistoryItem(BlockedData.Item item) {
        super();
        // Assigned before dateText is computed, since the formatting reads item.time.
        this.item = item;
        dateText = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.item.time));
    }


}
