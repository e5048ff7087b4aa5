/*
 * Shows one junk entry as a row in a FlexibleAdapter list. The adapter asks for the layout and
 * builds a JunkFileViewHolder from the inflated view. It then calls bindViewHolder, which fills
 * the holder's two labels with the entry's name and with its size formatted by ByteSizeFormatter.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class JunkFileItem extends BaseItem {

    public final Context context;
    public final AppJunkInfo junkInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_file_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View layoutView, FlexibleAdapter adapter) {
        // bindViewHolder later casts the holder returned here back to JunkFileViewHolder, so both
        // methods must agree on the type.
        Preconditions.checkNotNullParameter(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new JunkFileViewHolder(layoutView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        JunkFileViewHolder viewHolder = (JunkFileViewHolder) holder;
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleLabel.setText(junkInfo.name);
        viewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(junkInfo.size, true));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by identity, so two items wrapping the same junk info still count as
        // different rows.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * context hash + junkInfo hash; since equals only matches the same
        // instance, equal items always share a hash.
        return junkInfo.hashCode() + (context.hashCode() * 31);
    }

    public JunkFileItem(Context context, AppJunkInfo junkInfo) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.junkInfo = junkInfo;
    }

    /**
     * An inner class, so each holder is tied to the JunkFileItem that created it.
     */
    public final class JunkFileViewHolder extends BaseViewHolder2 {
        public final TextView titleLabel;
        public final TextView sizeLabel;

        public JunkFileViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter, false);

            Preconditions.checkNotNullParameter(JunkFileItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Both lookups need the layout to contain title_label and size_label; a missing view
            // fails the null check instead of leaving a null field.
            View titleView = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleView;

            View sizeView = itemView.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeView;
        }
    }
}
