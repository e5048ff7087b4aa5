/*
 * Acts as an expandable header item for a FlexibleAdapter list, grouping ImageDetailItem children
 * under a title and a total byte size. Children are added through addChild, which adds to the size
 * and routes each child's change callback to the group's selectionListener. On bind, the header's
 * tri-state checkbox is worked out from the children's checkState values, and click listeners are
 * attached. A checkbox click sets every child at once, and a click on the row toggles expansion.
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

public final class SpecialCleanGroupAdapter extends BaseItem implements ExpandableItem, CheckableItem {
    /**
     * May be null; it is read at the moment of each change, so a listener set after children were
     * added still receives their events.
     */
    public ChangeCallback selectionListener;
    /**
     * totalSize is kept in step only when children are added through addChild.
     */
    public final ArrayList<ImageDetailItem> children;
    public final Context context;
    public boolean expanded;
    public final String title;
    /**
     * Sum of junkInfo.size over the children added via addChild; zero greys the size text and
     * collapses the group on bind.
     */
    public long totalSize;

    public final class HeadViewHolder extends BaseViewHolder {
        public final AppCompatImageView arrowImage;
        public final View bottomLine;
        public final ViewGroup checkboxContainer;
        public final TextView sizeView;
        public final TextView titleView;
        public final ThreeStateView threeStateView;
        /**
         * The layout must contain all six ids with matching view types; each lookup goes through a
         * not-null check, and the casts throw ClassCastException on a type mismatch.
         */
        public HeadViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
            NullChecks.checkParameterNotNull(SpecialCleanGroupAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NullChecks.checkParameterNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final View titleLabel = itemView.findViewById(R.id.title_label);
            NullChecks.checkExpressionNotNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            final View sizeLabel = itemView.findViewById(R.id.size_label);
            NullChecks.checkExpressionNotNull(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) sizeLabel;
            final View stateView = itemView.findViewById(R.id.three_state_view);
            NullChecks.checkExpressionNotNull(stateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) stateView;
            final View container = itemView.findViewById(R.id.checkbox_container);
            NullChecks.checkExpressionNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) container;
            final View arrowView = itemView.findViewById(R.id.arrow_image_view);
            NullChecks.checkExpressionNotNull(arrowView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = (AppCompatImageView) arrowView;
            final View lineView = itemView.findViewById(R.id.bottom_line);
            NullChecks.checkExpressionNotNull(lineView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = lineView;
        }
    }

    public SpecialCleanGroupAdapter(Context context, String str) {
        NullChecks.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = str;
        this.children = new ArrayList<>();
    }

    // Checkbox states: 0 = none checked, 1 = all checked, 2 = partly checked.
    public static final void onCheckboxClick(SpecialCleanGroupAdapter specialCleanGroupAdapter, HeadViewHolder headViewHolder, View view) {
        NullChecks.checkParameterNotNull(specialCleanGroupAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterNotNull(headViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty group ignores the click, leaving the header state as it is.
        if (specialCleanGroupAdapter.children.isEmpty()) {
            return;
        }
        // Any non-zero state (all or partly checked) makes the click clear everything; only state
        // 0 leads to checking all. For example, state 2 becomes 0, and each child's checkState
        // becomes 0.
        boolean z = headViewHolder.threeStateView.getState() != 0;
        headViewHolder.threeStateView.setState(z ? 0 : 1);
        Iterator<ImageDetailItem> it = specialCleanGroupAdapter.children.iterator();
        while (it.hasNext()) {
            ImageDetailItem next = it.next();
            next.checkState = z ? 0 : 1;
        }
        // Only the group listener is told of the change; the children's own callbacks are not
        // invoked here.
        ChangeCallback listener = specialCleanGroupAdapter.selectionListener;
        if (listener != null) {
            listener.onChanged();
        }
    }

    public static final void onArrowClick(HeadViewHolder headViewHolder, SpecialCleanGroupAdapter specialCleanGroupAdapter, View view) {
        NullChecks.checkParameterNotNull(headViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterNotNull(specialCleanGroupAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The expanded state is read after the toggle, so the arrow points down and the bottom
        // line is invisible (4) while the group is open, and visible (0) while it is closed.
        headViewHolder.toggleExpansion();
        headViewHolder.arrowImage.setImageResource(specialCleanGroupAdapter.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        headViewHolder.bottomLine.setVisibility(specialCleanGroupAdapter.expanded ? 4 : 0);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        NullChecks.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        headViewHolder.titleView.setText(this.title);
        headViewHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(this.totalSize, true));
        if (this.totalSize == 0) {
            headViewHolder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.black_36_transparent));
            // An expanded group whose size is zero is collapsed during bind.
            if (isExpanded()) {
                headViewHolder.toggleExpansion();
            }
        } else {
            headViewHolder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.primary_green));
        }
        ThreeStateView threeStateView = headViewHolder.threeStateView;
        final ArrayList<ImageDetailItem> arrayList = this.children;
        // Counts the unchecked children (checkState 0).
        int i = 0;
        for (ImageDetailItem next : arrayList) {
            if (next.checkState == 0) {
                i++;
            }
        }
        // For three children: 0 unchecked gives 1 (all), 3 unchecked gives 0 (none), 1 unchecked
        // gives 2 (partial). An empty group has a count of 0 and so shows state 1.
        threeStateView.setState(i == 0 ? 1 : i == this.children.size() ? 0 : 2);
        // Listeners are replaced on every bind, so each one captures the holder currently bound to
        // this item.
        headViewHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SpecialCleanGroupAdapter.onCheckboxClick(SpecialCleanGroupAdapter.this, headViewHolder, view);
            }
        });
        headViewHolder.arrowImage.setImageResource(isExpanded() ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // A click anywhere on the row toggles expansion; the checkbox container has its own
        // listener set above.
        headViewHolder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SpecialCleanGroupAdapter.onArrowClick(headViewHolder, SpecialCleanGroupAdapter.this, view);
            }
        });
        headViewHolder.bottomLine.setVisibility(isExpanded() ? 4 : 0);
    }

    @Override
    public void release() {
        for (ImageDetailItem next : this.children) {
            if (next == null) {
                // A null child makes this throw NullPointerException; non-null children are left
                // untouched.
                throw null;
            }
        }
    }

    public final void addChild(ImageDetailItem child) {
        NullChecks.checkParameterNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(child);
        // The size is added once per call, so adding the same child twice counts its size twice.
        this.totalSize += child.junkInfo.size;
        // This replaces any callback the child already had, and forwards its changes to whichever
        // selectionListener is set when the change happens.
        child.listener = new ChangeCallback() {
            @Override
            public void onChanged() {
                ChangeCallback listener = SpecialCleanGroupAdapter.this.selectionListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        NullChecks.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeadViewHolder(view, itemAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_image_detail_head;
    }

    /**
     * Returns the live list, so changes made through it bypass totalSize and the callbacks set by
     * addChild.
     */
    @Override
    public List<ImageDetailItem> getSubItems() {
        return this.children;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity only, so two groups with the same title and children are still
        // different items.
        return this == obj;
    }

    @Override
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level header.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public int hashCode() {
        // Combines context, title (through HashUtils.mixHash), children, totalSize, expanded and
        // the listener, multiplying by 31 between steps; the result changes whenever any of these
        // change.
        int hash = this.context.hashCode() * 31;
        int withTitle = HashUtils.mixHash(this.title, hash, 31);
        int withChildren = (this.children.hashCode() + withTitle) * 31;
        int withSize = (Long.hashCode(this.totalSize) + withChildren) * 31;
        int withExpanded = (Boolean.hashCode(this.expanded) + withSize) * 31;
        ChangeCallback listener = this.selectionListener;
        return withExpanded + (listener != null ? listener.hashCode() : 0);
    }

    /**
     * Passing null stops both checkbox and child notifications.
     */
    public final void setSelectionListener(ChangeCallback listener) {
        this.selectionListener = listener;
    }
}
