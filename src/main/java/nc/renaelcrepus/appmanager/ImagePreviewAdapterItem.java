/*
 * Represents one image in a FlexibleAdapter grid and binds it to a square cell holding a
 * thumbnail, a size label and a checkbox. Each item holds a model, a selection callback and a
 * click callback. Selection lives in the inherited expanded flag. bindViewHolder copies that flag
 * into the checkbox and wires the listeners. A checkbox click writes the flag back, refreshes the
 * whole adapter and then fires onSelected. Tapping the cell passes the model to onItemClick.
 */
package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function0;
import com.bumptech.glide.Glide;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class ImagePreviewAdapterItem<T extends BaseModel> extends ExpirableItem {

    public final T item;
    /**
     * Called with no arguments after each checkbox click, once the new checked state has been
     * stored and the adapter refreshed.
     */
    public final Function0<?> onSelected;
    public final Callback<BaseModel, ?> onItemClick;

    public ImagePreviewAdapterItem(T item, Function0<?> onSelected, Callback<? super BaseModel, ?> onItemClick) {
        super(item);
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(onSelected, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(onItemClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        this.onSelected = onSelected;
        // The cast narrows the wildcard so invoke can take the item; a callback that accepts a
        // supertype of BaseModel can take any BaseModel.
        this.onItemClick = (Callback<BaseModel, ?>) onItemClick;
    }

    public static final void onCheckClick(final ImagePreviewAdapterItem owner, final ImagePreviewViewHolder holder, final FlexibleAdapter adapter, final View view) {
        Preconditions.checkParameterIsNotNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is stored before the refresh because rebinding copies expanded back into every
        // checkbox; onSelected runs last so it sees the updated flag.
        owner.expanded = holder.checkBox.checked;
        if (adapter != null) {
            // With a null adapter the refresh is skipped, but the flag is still stored and
            // onSelected still runs.
            adapter.notifyDataSetChanged();
        }

        owner.onSelected.invoke();
    }

    public static final void onImageClick(final ImagePreviewAdapterItem owner, final View view) {
        Preconditions.checkParameterIsNotNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        owner.onItemClick.invoke(owner.item);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by identity, so two items wrapping the same model stay distinct entries in
        // the adapter.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_preview;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        ImagePreviewViewHolder viewHolder = (ImagePreviewViewHolder) holder;
        Preconditions.checkParameterIsNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The label text is the inherited timestamp value passed through ByteSizeFormatter.
        viewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(this.timestamp, true));
        Glide.with(viewHolder.image).load(this.item.getPath()).into(viewHolder.image);
        // Holders are recycled, so the listeners are set again on every bind. The lambdas capture
        // this item, so a reused holder acts on the item bound to it last.
        viewHolder.itemView.setOnClickListener(clicked -> onImageClick(this, clicked));
        // The checkbox is set from the stored flag on every bind, so a recycled holder does not
        // keep the previous item's check.
        viewHolder.checkBox.setChecked(this.expanded);
        viewHolder.checkBox.setOnClickListener(clicked -> onCheckClick(this, viewHolder, adapter, clicked));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Three square items per row
        int itemSize = (int) (UiUtils.getScreenWidth() / 3.0F);

        // The division result is truncated by the int cast: a screen 1080 pixels wide gives
        // 360-pixel cells, and a 1081-pixel screen also gives 360.
        view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new ImagePreviewViewHolder(view, adapter);
    }

    public static final class ImagePreviewViewHolder extends BaseViewHolder2 {

        public final AppCompatImageView image;
        public final TextView sizeLabel;
        public final CheckBoxLargeView checkBox;

        public ImagePreviewViewHolder(final View view, final FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is checked non-null before its cast, so the three fields are set from
            // views found in the inflated layout.
            View found = view.findViewById(com.oh.app.common.R.id.imageView);
            Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.image = (AppCompatImageView) found;
            found = view.findViewById(com.oh.app.common.R.id.sizeLabel);
            Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) found;
            found = view.findViewById(com.oh.clean.R.id.checkbox);
            Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) found;
        }
    }
}
