/*
 * Shows one recycle-bin entry as a square grid cell with its thumbnail, its formatted size and a
 * check state. The inherited expanded field is the selection flag. Binding draws the check view
 * from that flag. A click on the checkbox container sets the flag from the drawn state, redraws
 * the whole list and then runs the onSelectionChanged callback, so callers can recount what is
 * selected.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import com.bumptech.glide.Glide;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import kotlin.jvm.functions.Function0;

import java.util.List;

// The recycle-bin grid cell over a RecycleBinEntry (first committed as the second ImageItem).
public final class RecycleBinImageItem extends ExpirableItem {

    public final Context context;
    public final RecycleBinEntry item;
    public final Function0<?> onSelectionChanged;

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View layoutView, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Three cells fill a row: on a 1080-pixel-wide screen each cell is 360 by 360.
        int size = (int) ((float) UiUtils.getScreenWidth() / 3.0f);
        layoutView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new ImageViewHolder(layoutView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        viewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(item.size, true));
        Glide.with(context).load(item.info.path).into(viewHolder.imageView);
        ThreeStateView stateView = viewHolder.checkState;
        // Selected (expanded true) is drawn as state 0 and unselected as state 1; onCheckClicked
        // reads this mapping back.
        int value = expanded ? 0 : 1;
        stateView.setState(value);

        // The listener goes on the container, not the check view, and hands over the holder so the
        // click handler can read the state as drawn.
        viewHolder.checkboxContainer.setOnClickListener(clickView -> onCheckClicked(
            this,
            viewHolder,
            adapter,
            clickView
        ));
    }

    /**
     * Equality is identity only: two items over the same entry are still different items to the
     * adapter.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    public RecycleBinImageItem(Context context, RecycleBinEntry item, Function0<?> onSelectionChanged) {
        super(item);

        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onSelectionChanged, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.item = item;
        this.onSelectionChanged = onSelectionChanged;
    }

    /**
     * If the view still shows what bindViewHolder set, a click flips the flag. For example, an
     * unselected item shows 1, and 1 != 0 sets expanded to true. The full rebind then draws 0, and
     * the next click sets it back to false.
     */
    public static final void onCheckClicked(RecycleBinImageItem item, ImageViewHolder viewHolder, FlexibleAdapter<?> adapter, View clickView) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.expanded = viewHolder.checkState.getState() != 0;
        // The adapter may be null; the flag still changes and the callback still runs, but no
        // redraw happens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Runs after the redraw has been requested, so the callback sees the new flag.
        item.onSelectionChanged.invoke();
    }

    public static final class ImageViewHolder extends BaseViewHolder2 {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;

        public ImageViewHolder(View v, FlexibleAdapter<?> adapter) {
            super(v, adapter, false);
            Preconditions.checkNotNullParameter(v, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View imageView = v.findViewById(R.id.image_view);
            Preconditions.checkNotNullExpressionValue(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) imageView;

            View sizeLabel = v.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeLabel;

            View checkState = v.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(checkState, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkState = (ThreeStateView) checkState;

            View checkboxContainer = v.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(checkboxContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkboxContainer;
        }
    }
}
