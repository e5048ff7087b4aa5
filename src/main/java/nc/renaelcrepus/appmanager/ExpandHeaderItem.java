/*
 * Expandable header row for a FlexibleAdapter list whose sub-items are WifiSecurityItem rows. The
 * adapter asks it for its layout and view holder, binds it through bindViewHolder, which makes the
 * whole row clickable, and reads and writes its expansion state through isExpanded and
 * setExpanded. A click calls the holder's toggle and then updates the arrow icon from the state
 * that results.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ExpandHeaderItem extends BaseItem implements ExpandableItem {
    /**
     * Starts true, so a new header shows its children until it is collapsed.
     */
    public boolean isExpanded = true;
    /**
     * getSubItems returns this list itself, not a copy, so adding to it changes what the adapter
     * can expand.
     */
    public final List<WifiSecurityItem> children = new ArrayList<WifiSecurityItem>();

    public static final void onArrowClick(HeaderViewHolder holder, ExpandHeaderItem self, View view) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(self, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // toggle runs before the icon is chosen, so the icon reflects isExpanded after the toggle:
        // expanded shows svg_arrow_down, collapsed shows svg_arrow_up.
        holder.toggle();
        holder.arrowView.setImageResource(self.isExpanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int pos, List payloads) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        Preconditions.checkNotNullParameter(headerHolder, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[] {}, new byte[] {}));
        View view = headerHolder.itemView;
        // The listener is set on the whole row, not only the arrow image, and it is replaced on
        // each bind so it always refers to this item.
        view.setOnClickListener(clicked -> onArrowClick(headerHolder, this, clicked));
    }

    @Override
    public int getExpansionLevel() {
        // Level 0: the header sits at the top of the expandable hierarchy.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two headers match only when they are the same object, so the adapter
        // treats each instance as a distinct item.
        return this == other;
    }

    @Override
    public boolean isExpanded() {
        return this.isExpanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    @Override
    public List<WifiSecurityItem> getSubItems() {
        return this.children;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_wifi_security_network_security;
    }

    public static final class HeaderViewHolder extends BaseViewHolder {
        public final AppCompatImageView arrowView;

        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
            AppCompatImageView image = (AppCompatImageView) view.findViewById(R.id.arrowImageView);
            // Fails while the holder is being built if the inflated layout has no arrowImageView,
            // rather than later on a click.
            Preconditions.checkNotNull(image, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.arrowView = image;
        }
    }
}
