/*
 * List row for a FlexibleAdapter that shows a title and a content text in the
 * item_wifi_security_network_detail layout. createViewHolder builds a holder that looks up the two
 * labels once, when its view is created. bindViewHolder copies this item's strings into those
 * labels on every bind. Both strings are fixed at construction and must be non-null.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class WifiSecurityDetailItem extends BaseItem {

    public final String contentText;
    public final String titleText;

    public WifiSecurityDetailItem(String titleText, String contentText) {
        Preconditions.checkNotNullParameter(titleText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(contentText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two items with the same title and content still compare unequal, so
        // each instance counts as a distinct row.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_detail;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new WifiSecurityViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder came from createViewHolder; any other holder type throws
        // ClassCastException.
        WifiSecurityViewHolder viewHolder = (WifiSecurityViewHolder) holder;
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Payloads are ignored, and every bind rewrites both texts.
        viewHolder.titleView.setText(this.titleText);
        viewHolder.contentView.setText(this.contentText);
    }

    /**
     * Holds the two label views so that binding does not search the view tree again.
     */
    public static final class WifiSecurityViewHolder extends ItemViewHolder {

        public final TextView contentView;
        public final TextView titleView;

        public WifiSecurityViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A layout without the titleLabel or contentLabel id fails the non-null check here,
            // when the holder is created.
            TextView label = (TextView) view.findViewById(R.id.titleLabel);
            Preconditions.checkNotNullExpressionValue(label,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = label;
            label = (TextView) view.findViewById(R.id.contentLabel);
            Preconditions.checkNotNullExpressionValue(label,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = label;
        }
    }
}
