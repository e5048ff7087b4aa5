/*
 * Models a titled group header in a FlexibleAdapter list whose children are SimilarPhotoAdapter
 * entries. addItem appends children to one list, and getSubItems returns that same list, so a
 * change made through either shows in both. The header reports itself as always expanded at level
 * 0 and inflates photo_manager_head_item. On bind it writes its title into the TitleViewHolder's
 * label.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PhotoManagerHeadItem extends BaseItem implements ChildrenItem, ExpandableItem {

    public final String title;
    public final ArrayList<SimilarPhotoAdapter> items;

    public static final class TitleViewHolder extends BaseViewHolder {
        public final TextView titleView;

        public TitleViewHolder(final View itemView, final FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A layout without title_label fails here, when the holder is created, rather than
            // later when binding.
            final View _titleView = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(_titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) _titleView;
        }
    }

    public PhotoManagerHeadItem(final Context context, final String title) {
        // The context is only checked for null; nothing keeps it.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.items = new ArrayList<>();
    }

    public final void addItem(final SimilarPhotoAdapter item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Appends in call order and does not reject an item that is already present.
        items.add(item);
    }

    @Override
    public List<SimilarPhotoAdapter> getSubItems() {
        return items;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two headers with the same title and children are still different
        // items.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which stays consistent with identity equals;
        // hash-based collections then tell headers apart only through equals.
        return PhotoManagerHeadItem.class.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void setExpanded(final boolean expanded) {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View itemView, final FlexibleAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new PhotoManagerHeadItem.TitleViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final RecyclerView.ViewHolder viewHolder, final int position, final List payloads) {
        // The cast throws ClassCastException if the adapter supplies a holder not built by
        // createViewHolder.
        final PhotoManagerHeadItem.TitleViewHolder holder = (PhotoManagerHeadItem.TitleViewHolder) viewHolder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleView.setText(title);
    }
}
