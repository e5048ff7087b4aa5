/*
 * Supplies one FlexibleAdapter row showing a title, a subtitle and a switch. The adapter calls
 * createViewHolder to wrap an inflated call_assistant_block_mode_item layout in a BlockModeHolder,
 * which looks up its three views once. bindViewHolder then copies the item's fields into those
 * views on each bind.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class BlockModeItem extends BaseItem {

    public final String title;
    public final String subtitle;
    /**
     * Read only in bindViewHolder, so assigning it does not move a switch already on screen until
     * the row is bound again.
     */
    public boolean checked;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new BlockModeHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BlockModeHolder blockModeHolder = (BlockModeHolder) holder;
        blockModeHolder.titleLabel.setText(title);
        blockModeHolder.subtitleLabel.setText(subtitle);
        blockModeHolder.toggleSwitch.setChecked(checked);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality means two items with the same title and subtitle are still separate
        // entries to the adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        // All instances share one hash code, which stays consistent with identity equals because
        // equal objects must hash alike.
        return BlockModeItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_mode_item;
    }

    public static final class BlockModeHolder extends BaseViewHolder2 {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final SwitchCompat toggleSwitch;

        public BlockModeHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            // The layout must contain these three ids; a missing one leaves a null field and makes
            // bindViewHolder fail.
            titleLabel = (TextView) view.findViewById(R.id.title_label);
            subtitleLabel = (TextView) view.findViewById(R.id.subtitle_label);
            toggleSwitch = (SwitchCompat) view.findViewById(R.id.toggle_switch_view);
        }
    }

    public BlockModeItem(String title, String subtitle) {
        super();
        this.title = title;
        this.subtitle = subtitle;
    }
}
