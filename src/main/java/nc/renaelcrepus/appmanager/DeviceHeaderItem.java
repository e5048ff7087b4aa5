/*
 * Header row for a FlexibleAdapter list that shows how many devices are on the network and expands
 * or collapses the device rows held as its sub-items. bindViewHolder fills the count label and
 * wires a click that toggles the holder, then picks the arrow icon from the item's expanded flag.
 * The item starts expanded at level 0. Its child list starts empty and is filled by whoever builds
 * the list.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DeviceHeaderItem extends BaseItem implements ExpandableItem {

    /**
     * Fixed at construction and only used for the label, so it can differ from devices.size() if
     * the list is filled differently.
     */
    public final int deviceCount;
    public boolean expanded;
    @NotNull
    public final List<WifiSecurityDeviceItem> devices;

    @Override
    public int getLayoutRes() {
        return R.layout.header_wifi_security_device;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return this == other;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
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
    @NotNull
    public List<WifiSecurityDeviceItem> getSubItems() {
        return devices;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter adapter, @NotNull RecyclerView.ViewHolder holder, int index, @NotNull List payloads) {
        DeviceHeaderViewHolder p = (DeviceHeaderViewHolder) holder;
        Preconditions.checkNotNullParameter(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        DeviceHeaderViewHolder vh = p;

        TextView textView = vh.deviceNumLabel;
        String string = DimenUtils.getString(R.string.wifi_security_wifi_connect_device_num);
        // The count is boxed into a one-element argument array for the resource's format
        // placeholder; a count of 3 fills the placeholder with 3.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(this.deviceCount)}, 1));
        Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);
        // The lambda captures this item and holder, so a rebind replaces the previous click
        // listener on a recycled view.
        vh.itemView.setOnClickListener(v -> toggleExpand(vh, this, v));
    }

    /**
     * Order matters here. The icon is picked after holder.toggle() and reads item.expanded at that
     * point: true shows the down arrow, false shows the up arrow.
     */
    public static final void toggleExpand(@NotNull DeviceHeaderViewHolder holder, @NotNull DeviceHeaderItem item, View it) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggle();
        holder.arrowView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DeviceHeaderViewHolder(view, adapter);
    }

    public DeviceHeaderItem(int deviceCount) {
        super();
        this.deviceCount = deviceCount;
        // Starts expanded, so the device rows are visible when the list first appears.
        this.expanded = true;
        this.devices = new ArrayList<>();
    }

    public static final class DeviceHeaderViewHolder extends BaseViewHolder {
        @org.jetbrains.annotations.NotNull
        public final AppCompatImageView arrowView;
        @org.jetbrains.annotations.NotNull
        public final TextView deviceNumLabel;

        /**
         * Looks up the arrow and label views once. A layout lacking either id fails here through
         * the not-null check rather than at bind time.
         */
        public DeviceHeaderViewHolder(@org.jetbrains.annotations.NotNull View item, @org.jetbrains.annotations.NotNull FlexibleAdapter<?> adapter) {
            super(item, adapter);
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = item.findViewById(R.id.arrowImageView);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById;
            View findViewById2 = item.findViewById(R.id.deviceNumLabel);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceNumLabel = (TextView) findViewById2;
        }
    }
}
