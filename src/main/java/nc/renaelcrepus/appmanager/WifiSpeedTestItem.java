/*
 * Shows one list row that names a Wi-Fi network and offers a button to test its speed. The SSID
 * given to the constructor is formatted into a string resource on each bind. The bind also
 * installs a click listener that opens WifiSecurityTestSpeedActivity from the button's context and
 * then logs through TaskPool. The holder resolves its label and button views once, when it is
 * created.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.Arrays;
import java.util.List;

public final class WifiSpeedTestItem extends BaseItem {
    /**
     * Network name shown in the label; set once in the constructor.
     */
    public final String ssid;

    public WifiSpeedTestItem(String str) {
        RuntimeChecks.checkParameterNotNull(str, StringCipher.decode(new byte[]{}, new byte[]{}));
        this.ssid = str;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_speed;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        WifiSpeedViewHolder wifiSpeedViewHolder = (WifiSpeedViewHolder) holder;
        RuntimeChecks.checkParameterNotNull(wifiSpeedViewHolder, StringCipher.decode(new byte[]{}, new byte[]{}));
        TextView speedLabel = wifiSpeedViewHolder.speedLabel;
        Object[] formatArgs = {this.ssid};
        // The resource string must take one format argument for the SSID; Arrays.copyOf only
        // supplies a one-element array as the varargs.
        String format = String.format(DimenUtils.getString(R.string.wifi_security_wifi_network_speed), Arrays.copyOf(formatArgs, 1));
        RuntimeChecks.checkExpressionNotNull(format, StringCipher.decode(new byte[]{}, new byte[]{}));
        speedLabel.setText(format);
        // Setting the listener on every bind replaces any listener left by an earlier bind of the
        // recycled holder.
        wifiSpeedViewHolder.testButton.setOnClickListener(view -> onTestSpeedClick(wifiSpeedViewHolder, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        RuntimeChecks.checkParameterNotNull(view, StringCipher.decode(new byte[]{}, new byte[]{}));
        RuntimeChecks.checkParameterNotNull(itemAdapter, StringCipher.decode(new byte[]{}, new byte[]{}));
        return new WifiSpeedViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two items for the same SSID are still separate adapter items.
        return this == obj;
    }

    public static final class WifiSpeedViewHolder extends BaseViewHolder2 {
        public final TextView speedLabel;
        public final Button testButton;

        public WifiSpeedViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            RuntimeChecks.checkParameterNotNull(view, StringCipher.decode(new byte[]{}, new byte[]{}));
            RuntimeChecks.checkParameterNotNull(itemAdapter, StringCipher.decode(new byte[]{}, new byte[]{}));
            // The layout must contain networkSpeedLabel as a TextView and testSpeedButton as a
            // Button, or the holder's construction fails on the check or the cast.
            View labelView = view.findViewById(R.id.networkSpeedLabel);
            RuntimeChecks.checkExpressionNotNull(labelView, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.speedLabel = (TextView) labelView;
            View buttonView = view.findViewById(R.id.testSpeedButton);
            RuntimeChecks.checkExpressionNotNull(buttonView, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.testButton = (Button) buttonView;
        }
    }

    public static final void onTestSpeedClick(WifiSpeedViewHolder wifiSpeedViewHolder, View view) {
        RuntimeChecks.checkParameterNotNull(wifiSpeedViewHolder, StringCipher.decode(new byte[]{}, new byte[]{}));
        // The Intent carries no extras, so nothing about this row's SSID reaches the started
        // activity.
        wifiSpeedViewHolder.testButton.getContext().startActivity(new Intent(wifiSpeedViewHolder.testButton.getContext(), WifiSecurityTestSpeedActivity.class));
        // Logging runs only after startActivity has returned.
        TaskPool.log(StringCipher.decode(new byte[]{}, new byte[]{}));
    }
}
