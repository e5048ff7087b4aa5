/*
 * Models an expandable battery-saver group header whose children are advice rows, each with a
 * checked flag and a package name. Binding draws the title, an up or down arrow from the expanded
 * flag, and a tri-state checkbox computed from how many children are checked. Tapping the row
 * toggles expansion through the holder, then redraws the arrow and the bottom line. Tapping the
 * checkbox gives every child the same checked value and then calls the listener. getSelectedNames
 * reads the same child flags to collect the package names to act on.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class BatterySaverHeader extends BaseItem implements ExpandableItem {
    public final Context context;
    public final String title;
    /**
     * Read after toggleExpansion to choose the arrow; it starts false, so a new header binds
     * collapsed with a down arrow.
     */
    public boolean expanded;
    public final List<AdviceItem> children;
    /**
     * Starts false and is never set in this class; when true, the line shows only while the header
     * is collapsed.
     */
    public boolean showBottomLine;
    /**
     * Called with no arguments after a checkbox tap changes the children; it is never
     * null-checked, so the constructor must receive a non-null function.
     */
    public final Function0<?> listener;

    /**
     * Relies on holder.toggleExpansion having already updated expanded, since the arrow and the
     * line are chosen from the new value.
     */
    public static final void onHeaderClicked(BatterySaverHeaderHolder holder, BatterySaverHeader header, View view) {
        AppCompatImageView arrowView;
        int arrowRes;
        holder.toggleExpansion();
        if (header.expanded) {
            arrowView = holder.arrowView;
            arrowRes = R.drawable.svg_arrow_up;
        } else {
            arrowView = holder.arrowView;
            arrowRes = R.drawable.svg_arrow_down;
        }
        arrowView.setImageResource(arrowRes);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE: showBottomLine true with expanded false gives
        // 0, and any expanded header hides the line.
        holder.bottomLine.setVisibility((!header.showBottomLine || header.expanded) ? 4 : 0);
    }

    /**
     * The view's state before the tap decides the result: if it was not 0 (none or some checked),
     * every child becomes checked; if it was 0, every child becomes unchecked. The checkbox view
     * itself is not updated here.
     */
    public static final void onCheckboxClicked(BatterySaverHeaderHolder holder, BatterySaverHeader header, View view) {
        boolean checked = holder.threeStateView.getState() != 0;
        Iterator<AdviceItem> iterator = header.children.iterator();
        while (iterator.hasNext()) {
            iterator.next().checked = checked;
        }
        header.listener.invoke();
    }

    /**
     * Returns a new list of the package names of checked children, in child order; it is empty
     * when no child is checked or there are no children.
     */
    public final ArrayList<String> getSelectedNames() {
        ArrayList<String> arrayList = new ArrayList<>();

        for (AdviceItem item : this.children) {
            if (item.checked) {
                arrayList.add(item.packageName);
            }
        }
        return arrayList;
    }

    @Override
    public int getLayoutRes() { return R.layout.item_battery_saver_header; }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        AppCompatImageView arrowView;
        int arrowRes;
        BatterySaverHeaderHolder holder = (BatterySaverHeaderHolder) viewHolder;

        holder.titleView.setText(this.title);
        if (this.expanded) {
            arrowView = holder.arrowView;
            arrowRes = R.drawable.svg_arrow_up;
        } else {
            arrowView = holder.arrowView;
            arrowRes = R.drawable.svg_arrow_down;
        }
        arrowView.setImageResource(arrowRes);

        ThreeStateView threeStateView = holder.threeStateView;
        // 0 = all children checked, 1 = none checked, 2 = some checked
        int state = 2;
        int checkedCount = 0;
        for (AdviceItem child : this.children) {
            if (child.checked) {
                checkedCount++;
            }
        }
        // With no children, checkedCount is 0, so the first branch wins and an empty header shows
        // state 1 rather than 0. For example, 2 of 5 checked keeps state 2.
        if (checkedCount == 0) {
            state = 1;
        } else if (checkedCount == this.children.size()) {
            state = 0;
        }
        threeStateView.setState(state);
        // Both lambdas capture this header and this holder; rebinding replaces them, so a recycled
        // holder acts on the item bound to it last.
        holder.checkboxContainer.setOnClickListener(v -> onCheckboxClicked(holder, this, v));

        holder.itemView.setOnClickListener(v -> onHeaderClicked(holder, this, v));

        // Binding always hides the line, whatever showBottomLine is; only a header tap can show
        // it.
        holder.bottomLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getExpansionLevel() { return 0; }

    @Override
    public int hashCode() {
        // Folds context, title, expanded, children and listener with the 31 multiplier, so the
        // value changes when expanded flips or the children change.
        return this.listener.hashCode() + ((this.children.hashCode() + ((Boolean.hashCode(this.expanded) + ((this.title.hashCode() + (this.context.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public List<AdviceItem> getSubItems() { return this.children; }

    @Override
    public boolean isExpanded() { return this.expanded; }

    @Override
    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public BatterySaverHeader(Context context, String title, Function0<?> listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.children = new ArrayList();
    }

    public final void addChild(AdviceItem child) {
        this.children.add(child);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two headers with identical fields are still different items.
        return this == obj;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        return new BatterySaverHeaderHolder(view, itemAdapter);
    }

    /**
     * This is an inner, non-static class, so each holder also keeps a reference to the header that
     * created it.
     */
    public final class BatterySaverHeaderHolder extends BaseViewHolder {
        public final TextView titleView;
        public final AppCompatImageView arrowView;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView threeStateView;
        public final View bottomLine;

        /**
         * Looks up each child view once; a cast throws ClassCastException if a layout id points at
         * a view of another type.
         */
        public BatterySaverHeaderHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            View typeTitle = view.findViewById(R.id.typeTitle);
            this.titleView = (TextView) typeTitle;
            View arrowImage = view.findViewById(R.id.arrowImageView);
            this.arrowView = (AppCompatImageView) arrowImage;
            View container = view.findViewById(R.id.checkboxContainer);
            this.checkboxContainer = (FrameLayout) container;
            View stateView = view.findViewById(R.id.threeStateView);
            this.threeStateView = (ThreeStateView) stateView;
            View line = view.findViewById(R.id.bottom_line);
            this.bottomLine = line;
        }
    }
}
