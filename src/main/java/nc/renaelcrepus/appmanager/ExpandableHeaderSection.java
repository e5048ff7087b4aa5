/*
 * Groups AppManagerApkInfoItem children under one expandable list header and keeps their summed
 * size and a three-state checkbox derived from how many children are checked. addChild and
 * removeChild keep totalSize and each child's isLastItem flag in step with the list, and addChild
 * also makes each child's listener forward to this section's changeListener. bindViewHolder fills
 * a HeaderViewHolder and attaches two click handlers: the checkbox area runs toggleAllChildren,
 * which sets every child's checked flag and notifies changeListener once, and the whole row runs
 * updateArrow. The checked field stores the expanded state, not a selection.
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

public final class ExpandableHeaderSection extends BaseItem implements ExpandableItem {
    public final Context context;
    public final String title;
    public final List<AppManagerApkInfoItem> items;
    public boolean checked;
    public boolean hidden;
    public long totalSize;
    public ChangeListener changeListener;

    /**
     * Equality is by identity only, so two sections with the same title and children are still
     * distinct.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Mixes context, title (through HashUtils.combineHash), the items list, totalSize and the
        // listener, multiplying by 31 between steps; a null listener adds 0.
        int hashCode = context.hashCode() * 31;
        int combineHash = HashUtils.combineHash(title, hashCode, 31);
        int hashCode2 = items.hashCode();
        int hashCode3 = (combineHash + hashCode2) * 31;
        combineHash = Long.hashCode(totalSize);
        hashCode = (hashCode3 + combineHash) * 31;
        ChangeListener changeListener = this.changeListener;
        int hashCode5 = (hashCode + (changeListener == null ? 0 : changeListener.hashCode()));
        return hashCode5;
    }

    @Override
    public List<AppManagerApkInfoItem> getSubItems() {
        return items;
    }

    @Override
    public int getExpansionLevel() {
        // Headers sit at the top level of the expandable hierarchy.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return checked;
    }

    @Override
    public void setExpanded(boolean z) {
        checked = z;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_info_head;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        Preconditions.checkNotNull(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 8 is View.GONE and 0 is View.VISIBLE, so the top spacer is removed entirely while the
        // section is hidden.
        headerViewHolder.topSpaceView.setVisibility(hidden ? 8 : 0);
        headerViewHolder.titleLabel.setText(title);
        // totalSize is the running sum kept by addChild and removeChild, not a recount of the
        // children.
        headerViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(totalSize, true));
        // The checkbox state is recomputed from the children on each bind, so it only reflects
        // child changes after the header is rebound.
        headerViewHolder.stateView.setState(ExpandableHeaderSection.this.getCheckState());
        headerViewHolder.checkboxContainer.setOnClickListener(v ->
                ExpandableHeaderSection.this.toggleAllChildren(ExpandableHeaderSection.this, headerViewHolder, v)
        );
        // Arrow points up while expanded (checked true) and down while collapsed.
        headerViewHolder.arrowView.setImageResource(checked ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        // updateArrow reads checked after calling refresh(), so the arrow shows whatever expansion
        // state that call leaves.
        headerViewHolder.itemView.setOnClickListener(v ->
                ExpandableHeaderSection.this.updateArrow(headerViewHolder, ExpandableHeaderSection.this, v)
        );
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, itemAdapter);
    }

    public ExpandableHeaderSection(Context context, String str) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = str;
        // A new section has no children, totalSize 0 and checked false, so it starts collapsed.
        this.items = new ArrayList();
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Add a new child to this section
     */
    public final void addChild(AppManagerApkInfoItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(item);
        // ArrayList.add accepts duplicates, so adding the same item twice counts its size twice.
        totalSize += item.size;
        updateLastChildFlag();
        // Replaces any listener the item already had; changeListener is read when the event fires,
        // so a listener set on the section later still receives child changes.
        item.listener = new ChangeListener() {
            @Override
            public void onChanged() {
                ChangeListener listener = ExpandableHeaderSection.this.changeListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
    }

    /**
     * Remove a child from this section
     */
    public final void removeChild(AppManagerApkInfoItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Size is subtracted only if the item was in the list, so removing an absent item leaves
        // totalSize unchanged.
        if (items.remove(item)) {
            totalSize -= item.size;
        }
        updateLastChildFlag();
    }

    /**
     * Get the checked state of this section based on the children items.
     * @return A three state value indicating the state of this section.
     */
    public final int getCheckState() {
        // Returns 1 when no child is checked (including an empty section), 0 when all are, and 2
        // otherwise; for example 1 checked out of 3 gives 2.
        int selected = 0;
        for (AppManagerApkInfoItem item : items) {
            if (item.checked) {
                selected++;
            }
        }
        if (selected == 0) {
            return 1;
        } else if (selected != items.size()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Marks only the last child as the last item.
     */
    public final void updateLastChildFlag() {
        // Clears the flag on each child, then sets it on the final one; an empty list leaves
        // nothing marked.
        AppManagerApkInfoItem last = null;
        for (AppManagerApkInfoItem item : items) {
            last = item;
            item.isLastItem = false;
        }
        if (last != null) {
            last.isLastItem = true;
        }
    }

    /**
     * A simple click listener for updating the arrow.
     */
    public static final void updateArrow(HeaderViewHolder headerViewHolder, ExpandableHeaderSection expandableHeaderSection, View v) {
        Preconditions.checkNotNull(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(expandableHeaderSection, StringDecoder.decode(new byte[]{}, new byte[]{}));
        headerViewHolder.refresh();
        headerViewHolder.arrowView.setImageResource(
                expandableHeaderSection.checked ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down
        );
    }

    /**
     * A simple click listener for updating selections.
     */
    public static final void toggleAllChildren(ExpandableHeaderSection expandableHeaderSection, HeaderViewHolder headerViewHolder, View v) {
        Preconditions.checkNotNull(expandableHeaderSection, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (expandableHeaderSection.items.isEmpty()) {
            return;
        }
        // Uses the state shown in the view rather than recounting: anything other than 0 (all
        // checked) checks every child, and 0 unchecks them all; for example 2 of 5 checked shows
        // 2, so all five become checked.
        boolean selected = headerViewHolder.stateView.getState() != 0;
        Iterator<AppManagerApkInfoItem> iterator = expandableHeaderSection.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().checked = selected;
        }
        // Setting the fields directly skips the children's own listeners, so this single call is
        // the only notification; an empty section returns earlier without notifying.
        ChangeListener changeListener = expandableHeaderSection.changeListener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    /**
     * Looks up the six header views once at construction; each lookup is null-checked, so a layout
     * lacking any of these ids fails when the holder is created rather than at bind time.
     */
    public final class HeaderViewHolder extends BaseViewHolder {
        public final View topSpaceView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final AppCompatImageView arrowView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;

        public HeaderViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.top_space_view);
            Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            topSpaceView = findViewById;

            findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleLabel = (TextView) findViewById;

            findViewById = view.findViewById(R.id.size_label);
            Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeLabel = (TextView) findViewById;

            findViewById = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrowView = (AppCompatImageView) findViewById;

            findViewById = view.findViewById(R.id.three_state_view);
            Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            stateView = (ThreeStateView) findViewById;

            findViewById = view.findViewById(R.id.checkbox_container);
            Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkboxContainer = (ViewGroup) findViewById;
        }
    }
}
