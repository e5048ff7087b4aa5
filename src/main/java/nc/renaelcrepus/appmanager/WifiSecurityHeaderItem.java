/*
 * Expandable header row in a FlexibleAdapter list whose children are the entries in items. It
 * starts expanded and reports expansion level 0. getSubItems returns the live list, so entries
 * added to items later are the children the adapter sees. Each bind attaches a click handler that
 * toggles expansion through the ArrowViewHolder and then sets the arrow icon.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.kr1;

public final class WifiSecurityHeaderItem extends BaseItem implements ExpandableItem {
    public boolean expanded = true;

    public final List<WifiSecurityDetailItem> items = new ArrayList();

    public static final void onHeaderClicked(ArrowViewHolder holder, WifiSecurityHeaderItem item, View view) {
        kr1.㬼(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggleExpansion();
        // expanded is read after toggleExpansion returns, so the icon follows the state the toggle
        // leaves: svg_arrow_down when expanded, svg_arrow_up when not.
        holder.arrowImage.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ArrowViewHolder arrowHolder = (ArrowViewHolder) holder;
        kr1.㬼(arrowHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The listener is set on every bind and captures this item, so a recycled holder always
        // acts on the item bound to it last.
        arrowHolder.itemView.setOnClickListener(clicked -> onHeaderClicked(arrowHolder, this, clicked));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        kr1.㬼(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ArrowViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        // Headers compare by identity, so two headers holding the same children are still distinct
        // items.
        return this == o;
    }

    @Override
    public int getExpansionLevel() {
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
    public List<WifiSecurityDetailItem> getSubItems() {
        return items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_wifi_security_network_detail;
    }

    public static final class ArrowViewHolder extends BaseViewHolder {
        public final AppCompatImageView arrowImage;

        public ArrowViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            kr1.㬼(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The arrow view is looked up once per holder and then reused on every click.
            View findViewById = view.findViewById(R.id.arrowImageView);
            kr1.ࠁ(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = (AppCompatImageView) findViewById;
        }
    }
}
