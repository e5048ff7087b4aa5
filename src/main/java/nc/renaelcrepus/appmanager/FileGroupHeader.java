/*
 * Header item for a FlexibleAdapter list that groups SpecialFileDetailAdapter rows, can be
 * expanded and collapsed, and sums the rows' sizes. addChild links each child's change listener to
 * the header's changeListener, so a change in any child and a check click on the header both reach
 * one callback. bindViewHolder turns the children's check states into one three-state checkbox and
 * sets click handlers that call onCheckClick and toggleExpanded. Children keep their own
 * checkState, and the header works its state out from them again on every bind.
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

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * File tree group head
 */
public final class FileGroupHeader extends BaseItem implements ExpandableItem, CheckableItem {
    public final Context context;
    public final String title;
    public boolean expanded;
    /**
     * The list order is the display order; sortChildren reorders it in place.
     */
    public final ArrayList<SpecialFileDetailAdapter> children;
    /**
     * In this class only addChild changes this, adding each child's size at the moment it is
     * added; it is not recounted later.
     */
    public long totalSize;
    /**
     * May be null; in that case child changes and header check clicks notify no one.
     */
    public ChangeCallback changeListener;

    public FileGroupHeader(Context context, String title) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    /**
     * Adding the same item twice lists it twice and counts its size twice. Any listener the item
     * already had is replaced.
     */
    public final void addChild(SpecialFileDetailAdapter item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        children.add(item);
        totalSize += item.junkInfo.size;
        item.listener = new ChangeCallback() {
            @Override
            public void onChanged() {
                // changeListener is read when the event fires, so a listener set after addChild
                // still receives the event.
                ChangeCallback listener = FileGroupHeader.this.changeListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
    }

    @Override
    public void release() {
        // Only the children are flagged as released; the header's own fields are left as they are.
        Iterator<SpecialFileDetailAdapter> it = children.iterator();
        while (it.hasNext()) {
            it.next().released = true;
        }
    }

    @Override
    public int getExpansionLevel() {
        // 0 marks the header as a top-level item.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_file_detail_head;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean value) {
        expanded = value;
    }

    @Override
    public List<SpecialFileDetailAdapter> getSubItems() {
        return children;
    }

    public final void sortChildren() {
        // Sorts largest first; for example, sizes 10, 300 and 50 become 300, 50, 10. totalSize
        // does not change.
        DimenUtils.sort(children, FileGroupHeader::compareBySize);
    }

    public static final int compareBySize(SpecialFileDetailAdapter a, SpecialFileDetailAdapter b) {
        // Passing b before a reverses the order, so the sort is descending. Long.compare avoids
        // the overflow that subtracting the sizes could cause.
        return Long.compare(b.junkInfo.size, a.junkInfo.size);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter itemAdapter, final RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        int state;
        // The cast requires a holder made by createViewHolder below.
        final HeadViewHolder holder = (HeadViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(totalSize, true));
        // Only a non-zero total is shown in green; an empty group is shown in gray.
        if (totalSize == 0) {
            holder.sizeLabel.setTextColor(ContextColors.getColor(context, R.color.black_36_transparent));
            if (isExpanded()) {
                holder.refreshState();
            }
        } else {
            holder.sizeLabel.setTextColor(ContextColors.getColor(context, R.color.primary_green));
        }
        ThreeStateView threeStateView = holder.checkbox;
        Iterator<SpecialFileDetailAdapter> it = children.iterator();
        // Counts the children whose checkState is 0.
        int count = 0;
        while (it.hasNext()) {
            count = count + (it.next().checkState == 0 ? 1 : 0);
        }
        // None at 0 gives state 1, all at 0 gives state 0, and a mix gives state 2. For example,
        // states 0, 1, 0 give a count of 2, which is a mix, so state 2. With no children the count
        // is 0, which is tested first, so an empty group shows state 1.
        if (count == 0) {
            state = 1;
        } else if (count == children.size()) {
            state = 0;
        } else {
            state = 2;
        }
        threeStateView.setState(state);
        // A new listener is set on every bind and replaces the one from the last bind, so clicks
        // always act on this header and this holder.
        holder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FileGroupHeader.onCheckClick(FileGroupHeader.this, holder, view);
            }
        });
        // The arrow points down when expanded and up when collapsed. The bottom line is hidden
        // while expanded.
        holder.arrowImage.setImageResource(isExpanded() ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FileGroupHeader.toggleExpanded(holder, FileGroupHeader.this, view);
            }
        });
        if (isExpanded()) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicking does nothing for a header with no children. From state 1 or 2, the header and every
     * child go to state 0; from state 0, they all go to state 1. So a mixed group goes to state 0.
     * Each child's checkState is set directly, so the children's own listeners do not fire, and
     * changeListener is called once for the whole group.
     */
    public static final void onCheckClick(FileGroupHeader header, HeadViewHolder holder, View v) {
        Preconditions.checkNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (header.children.isEmpty()) {
            return;
        }
        boolean checkAll = holder.checkbox.getState() != 0;
        holder.checkbox.setState(!checkAll ? 1 : 0);
        Iterator<SpecialFileDetailAdapter> it = header.children.iterator();
        while (it.hasNext()) {
            SpecialFileDetailAdapter child = it.next();
            child.checkState = !checkAll ? 1 : 0;
        }
        ChangeCallback changeListener = header.changeListener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    public static final void toggleExpanded(HeadViewHolder holder, FileGroupHeader header, View v) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow and line are set after refreshState, so they show the expansion state as it
        // stands after that call.
        holder.refreshState();
        holder.arrowImage.setImageResource(header.isExpanded() ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        if (header.isExpanded()) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeadViewHolder(itemView, itemAdapter);
    }

    /**
     * An inner class, so each holder is bound to the header that built it. Each of the six views
     * must exist in the layout and have the cast type, or building the holder fails.
     */
    public final class HeadViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView checkbox;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowImage;
        public final View bottomLine;

        public HeadViewHolder(View itemView, FlexibleAdapter<?> itemAdapter) {
            super(itemView, itemAdapter);
            Preconditions.checkNotNullParameter(FileGroupHeader.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View sizeView = itemView.findViewById(R.id.size_label);
            Preconditions.checkNotNullValue(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeView;
            View stateView = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullValue(stateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkbox = (ThreeStateView) stateView;
            View containerView = itemView.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullValue(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) containerView;
            View arrowView = itemView.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullValue(arrowView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = (AppCompatImageView) arrowView;
            View lineView = itemView.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullValue(lineView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = lineView;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity, so two headers with the same title are still different items to
        // the adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Combines title, context hash, expansion flag, children and total size using the
        // multiply-by-31 pattern, so the hash changes as those fields change.
        return ((HashUtils.mixHash(title, context.hashCode() * 31, 31) + Boolean.hashCode(expanded)) * 31 + children.hashCode()) * 31 + Long.hashCode(totalSize);
    }
}
