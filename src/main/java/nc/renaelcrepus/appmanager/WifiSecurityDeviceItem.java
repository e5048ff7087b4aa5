/*
 * List item for the Wi-Fi security screen describing one device on the network: its type, name, IP
 * address and whether it is the user's own device. The FlexibleAdapter takes the row layout from
 * getLayoutRes and builds a DeviceViewHolder through createViewHolder, which looks up the four
 * views once. It then calls bindViewHolder, which fills those views from this item's fields and
 * picks the icon from deviceType.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class WifiSecurityDeviceItem extends BaseItem {
    public final String deviceIp;
    public final String deviceName;
    /**
     * Chooses the icon in bindViewHolder: 0 for a phone, 1 for a PC, 2 for unknown.
     */
    public final int deviceType;
    public final boolean isMyDevice;

    public WifiSecurityDeviceItem(int deviceType, String deviceName, String deviceIp, boolean isMyDevice) {
        Preconditions.checkNotNullParameter(deviceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(deviceIp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.isMyDevice = isMyDevice;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity only, so two items with identical fields are still distinct entries
        // to the adapter.
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_device;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DeviceViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast relies on the holder having come from createViewHolder; a holder of any other
        // type throws ClassCastException.
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        deviceViewHolder.deviceNameLabel.setText(this.deviceName);
        // The IP is not set directly but passed through a format pattern first.
        deviceViewHolder.deviceIpLabel.setText(Preconditions.formatString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceIp));
        // 0 and 8 are View.VISIBLE and View.GONE, so for other devices the label takes no space at
        // all.
        deviceViewHolder.myDeviceLabel.setVisibility(this.isMyDevice ? 0 : 8);
        int type = this.deviceType;
        // A type other than 0, 1 or 2 sets no image, so a reused view keeps whatever icon it
        // already showed.
        if (type != 0) {
            if (type == 1) {
                deviceViewHolder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_pc);
            } else if (type == 2) {
                deviceViewHolder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_unknown);
            }
        } else {
            deviceViewHolder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_phone);
        }
    }

    /**
     * Caches the row's views so that each bind avoids repeated findViewById lookups.
     */
    public static final class DeviceViewHolder extends BaseViewHolder2 {
        public final TextView deviceIpLabel;
        public final TextView deviceNameLabel;
        public final ImageView iconImageView;
        public final TextView myDeviceLabel;

        public DeviceViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View nameView = view.findViewById(R.id.deviceNameLabel);
            // Each lookup is null-checked, so a layout missing one of these IDs throws while the
            // holder is built rather than later during binding.
            Preconditions.checkNotNullExpressionValue(nameView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceNameLabel = (TextView) nameView;
            View myDeviceView = view.findViewById(R.id.myDeviceLabel);
            Preconditions.checkNotNullExpressionValue(myDeviceView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.myDeviceLabel = (TextView) myDeviceView;
            View ipView = view.findViewById(R.id.deviceIpLabel);
            Preconditions.checkNotNullExpressionValue(ipView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceIpLabel = (TextView) ipView;
            View iconView = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The view is cast to AppCompatImageView but stored as ImageView, so the layout must
            // declare that view as an AppCompatImageView or a subclass of it.
            this.iconImageView = (AppCompatImageView) iconView;
        }
    }
}
