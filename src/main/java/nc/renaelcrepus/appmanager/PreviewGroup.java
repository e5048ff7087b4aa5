/*
 * Expandable header row for a FlexibleAdapter list that groups children, shows their summed size
 * and offers a three-state select-all control. Each child's expanded field serves as its selection
 * flag and its timestamp as its size. addChild and refreshSelection keep totalSize as the sum over
 * all children, while getSelectedSize sums only the flagged ones. bindViewHolder derives the
 * select-all state and colors from the flags. A select-all click rewrites every flag, refreshes
 * the adapter and calls the owner's listener.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class PreviewGroup<T extends ExpirableItem> extends BaseItem implements ExpandableItem {
   public final List<T> children;
   public boolean expanded;
   public final Function0<?> listener;
   public final String title;
   public long totalSize;

   /**
    * Calls clearState on the holder, then redraws the arrow and bottom line from the group's
    * current expanded flag; it does not change that flag itself.
    */
   public static final void onArrowClick(ViewHolder holder, PreviewGroup group, View view) {
      holder.clearState();
      holder.arrowImage.setImageResource(group.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
      if (group.expanded) {
         holder.bottomLine.setVisibility(View.INVISIBLE);
      } else {
         holder.bottomLine.setVisibility(View.VISIBLE);
      }

   }

   public static final void onSelectAllClick(ViewHolder holder, PreviewGroup group, FlexibleAdapter adapter, View view) {
      Iterator iterator;
      ExpirableItem item;
      // If the control reports state 0 at click time, every child is flagged; otherwise every
      // child is cleared.
      if (holder.selectAllView.getState() == 0) {
         iterator = group.children.iterator();

         while (iterator.hasNext()) {
            item = (ExpirableItem) iterator.next();
            item.expanded = true;
         }
      } else {
         iterator = group.children.iterator();

         while (iterator.hasNext()) {
            item = (ExpirableItem) iterator.next();
            item.expanded = false;
         }
      }

      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      // The listener is called after the adapter refresh, whether or not an adapter was given.
      group.listener.invoke();
   }

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      ViewHolder holder = (ViewHolder) viewHolder;
      holder.titleText.setText(this.title);
      TextView sizeText = holder.sizeText;
      ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
      sizeText.setText(formatter.format(this.totalSize, true));
      // Example: with three children of which two are flagged, the count is 2, which is below the
      // size, so the control shows state 2 and the size text turns green; an empty group counts 0
      // and shows state 1.
      int selectedCount = 0;
      Iterator<T> iterator = this.children.iterator();

      while (iterator.hasNext()) {
         if (iterator.next().expanded) {
            ++selectedCount;
         }
      }

      // State 1: nothing selected, 2: some selected, 0: all selected.
      if (selectedCount == 0) {
         holder.selectAllView.setState(1);
         holder.sizeText.setTextColor(DimenUtils.getColor(R.color.black_light_54_transparent));
      } else {
         boolean partial;
         if (1 <= selectedCount && selectedCount < this.children.size()) {
            partial = true;
         } else {
            partial = false;
         }

         if (partial) {
            holder.selectAllView.setState(2);
         } else {
            holder.selectAllView.setState(0);
         }

         holder.sizeText.setTextColor(DimenUtils.getColor(R.color.primary_green));
      }

      // Listeners are set again on every bind, so a recycled holder acts on the group it currently
      // shows.
      holder.selectAllView.setOnClickListener(view -> onSelectAllClick(holder, this, adapter, view));
      holder.arrowImage.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
      holder.getContentView().setOnClickListener(view -> onArrowClick(holder, this, view));
      if (this.expanded) {
         holder.bottomLine.setVisibility(View.INVISIBLE);
      } else {
         holder.bottomLine.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      return new ViewHolder(view, adapter);
   }

   public PreviewGroup(String title, Function0<?> listener) {
      super();
      this.title = title;
      this.listener = listener;
      this.children = new ArrayList<>();
   }

   public final void addChild(T child) {
      this.children.add(child);
      // Adding only ever increases totalSize, so after children are removed refreshSelection is
      // needed to bring it back in step.
      this.totalSize += child.timestamp;
   }

   // Recounts the group's total after children were removed.
   public final void refreshSelection() {
      this.totalSize = 0L;
      for (T child : this.children) {
         this.totalSize += child.timestamp;
      }
   }

   public final long getSelectedSize() {

      // Only flagged children count: sizes 100, 200 and 300 with the first and last flagged give
      // 400.
      long total = 0L;
      for (T child : this.children) {
         if (child.expanded) {
            total += child.timestamp;
         }
      }

      return total;
   }

   @Override
   public boolean equals(Object other) {
      // Identity equality, so two groups with the same title and children are still distinct
      // items.
      return this == other;
   }

   @Override
   public int hashCode() {
      return super.hashCode();
   }

   @Override
   public int getExpansionLevel() {
      return 0;
   }

   @Override
   public boolean isExpanded() {
      return this.expanded;
   }

   @Override
   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_preview_header;
   }

   @Override
   public List<T> getSubItems() {
      // Returns the live list, so changes made through it leave totalSize stale until
      // refreshSelection runs.
      return this.children;
   }

   public static final class ViewHolder extends BaseViewHolder {
      public final AppCompatImageView arrowImage;
      public final View bottomLine;
      public final TextView sizeText;
      public final ThreeStateLargeView selectAllView;
      public final TextView titleText;

      /**
       * Views are looked up once per holder, with ids drawn from two resource classes.
       */
      public ViewHolder(View view, FlexibleAdapter<?> adapter) {
         super(view, adapter);
         View found = view.findViewById(R.id.timeTitle);
         this.titleText = (TextView) found;
         found = view.findViewById(com.oh.app.common.R.id.sizeLabel);
         this.sizeText = (TextView) found;
         found = view.findViewById(com.oh.app.common.R.id.threeStateView);
         this.selectAllView = (ThreeStateLargeView) found;
         found = view.findViewById(com.oh.app.common.R.id.arrowImageView);
         this.arrowImage = (AppCompatImageView) found;
         found = view.findViewById(com.oh.app.common.R.id.bottomLine);
         this.bottomLine = found;
      }
   }
}
