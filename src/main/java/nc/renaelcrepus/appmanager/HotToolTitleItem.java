/*
 * A FlexibleAdapter list item that shows the item_main_hot_tool_title layout and carries no data
 * of its own, so binding leaves the view as inflated.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class HotToolTitleItem extends BaseItem {
    /**
     * Identity equality: two separate instances never compare equal, even though they render the
     * same.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_hot_tool_title;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        String paramName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        Preconditions.checkNotNullParameter(view, paramName);
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        String paramName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        Preconditions.checkNotNullParameter((ViewHolder) holder, paramName);
    }

    /**
     * Holds no view references, since nothing is bound.
     */
    public static final class ViewHolder extends BaseViewHolder2 {
        public ViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
