/*
 * A FlexibleAdapter list item that shows one fixed title string in the
 * item_wifi_security_network_security layout. The title is given at construction, and the
 * ViewHolder finds the titleLabel TextView once when it is created. Each bind copies the title
 * into that view.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class WifiSecurityItem extends BaseItem {
    public final String title;

    public WifiSecurityItem(String title) {
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    /**
     * Identity equality, so two items with the same title are still distinct.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_security;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        String paramName = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(view, paramName);
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        String paramName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The cast happens before the check, so a holder of another type fails with
        // ClassCastException.
        ViewHolder h = (ViewHolder) holder;
        Preconditions.checkNotNullParameter(h, paramName);
        // Runs on every bind, so a recycled holder always shows this item's title rather than a
        // previous one.
        h.titleView.setText(title);
    }

    public static final class ViewHolder extends BaseViewHolder2 {
        public final TextView titleView;

        public ViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Looked up once per holder, so rebinding needs no further findViewById calls. The
            // layout must contain R.id.titleLabel for this lookup to be non-null.
            TextView findViewById = view.findViewById(R.id.titleLabel);
            String exprName = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNullExpressionValue(findViewById, exprName);
            this.titleView = findViewById;
        }
    }
}
