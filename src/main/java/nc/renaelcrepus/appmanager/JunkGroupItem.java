/*
 * Expandable FlexibleAdapter row that groups junk file entries under a title and shows their
 * combined size and a three-state checkbox. Children are added through addChild and returned as
 * sub-items, and getTotalSize sums them for the size label at bind time. The checkbox state lives
 * in checkState, separate from the expansion flag kept in checked. A click toggles checkState,
 * redraws the ThreeStateView and then calls changeListener so the owner can react.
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
import java.util.List;

public final class JunkGroupItem extends BaseItem implements ExpandableItem {
   /**
    * Holds the expansion flag read and written by isExpanded and setExpanded.
    */
   public boolean checked;
   /**
    * Optional; when it is null, checkbox clicks update the view but notify nobody.
    */
   public ChangeCallback changeListener;
   public final Context context;
   public final String title;
   public final List<JunkFileItem> children;
   /**
    * State shown by the ThreeStateView; it starts at 1, and clicks set it to 0 or 1.
    */
   public int checkState;

   @Override
   public List<JunkFileItem> getSubItems() {
      return this.children;
   }

   public JunkGroupItem(Context context, String title) {
      super();
      Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = context;
      this.title = title;
      this.children = new ArrayList<>();
      this.checkState = 1;
   }

   @Override
   public boolean isExpanded() {
      return this.checked;
   }

   @Override
   public void setExpanded(boolean value) {
      this.checked = value;
   }

   @Override
   public int getExpansionLevel() {
      // Groups sit at the top level, so their expansion level is 0.
      return 0;
   }

   public final void addChild(JunkFileItem child) {
      Preconditions.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.children.add(child);
   }

   @Override
   public int getLayoutRes() {
      return R.layout.junk_clean_group_item;
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new GroupViewHolder(view, adapter);
   }

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      GroupViewHolder holder = (GroupViewHolder) viewHolder;
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.iconView.setImageResource(R.drawable.svg_file);
      holder.titleLabel.setText(this.title);
      // The size is recomputed from the children on every bind, so added children show up on the
      // next rebind.
      holder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(this.getTotalSize(), true));
      holder.threeStateView.setState(this.checkState);
      // Listeners are set again on each bind, so the lambdas capture the holder that currently
      // shows this item.
      holder.checkboxContainer.setOnClickListener(view -> onCheckboxClick(this, holder, view));
      holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
   }

   /**
    * Sums junkInfo.size over all children. An empty group yields 0, and children of 100 and 250
    * bytes yield 350.
    */
   public final long getTotalSize() {
      long total = 0L;

      for (JunkFileItem child : this.children) {
         total += child.junkInfo.size;
      }

      return total;
   }

   public static final void onCheckboxClick(JunkGroupItem item, GroupViewHolder holder, View view) {
      Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      boolean wasUnchecked;
      // Only state 0 counts as unchecked; any other state, including an intermediate one, is
      // treated as checked.
      if (holder.threeStateView.getState() == 0) {
         wasUnchecked = true;
      } else {
         wasUnchecked = false;
      }

      // Toggle: 0 becomes 1 and anything else becomes 0, so a state of 2 goes to 0.
      item.checkState = wasUnchecked ? 1 : 0;
      holder.threeStateView.setState(item.checkState);
      ChangeCallback listener = item.changeListener;
      if (listener != null) {
         Preconditions.assertNotNull(listener);
         listener.onChanged();
      }
   }

   public static final void onItemClick(GroupViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public boolean equals(Object other) {
      // Equality is by identity, so two groups with the same title and children are different
      // items to the adapter.
      return this == other;
   }

   @Override
   public int hashCode() {
      // Mixes context, title, children, expansion flag, checkState and listener with the
      // multiplier 31; a null listener adds 0.
      int contextHash = this.context.hashCode() * 31;
      int titleHash = HashUtils.combine(this.title, contextHash, 31);
      int childrenHash = (this.children.hashCode() + titleHash) * 31;
      int stateHash = ((Boolean.hashCode(this.checked) + childrenHash) * 31 + this.checkState) * 31;
      ChangeCallback listener = this.changeListener;
      return stateHash + (listener == null ? 0 : listener.hashCode());
   }

   /**
    * Inner holder tied to its enclosing group. It looks up the five child views once in the
    * constructor, so binding only sets their values.
    */
   public final class GroupViewHolder extends ItemViewHolder {
      public AppCompatImageView iconView;
      public TextView titleLabel;
      public TextView sizeLabel;
      public ThreeStateView threeStateView;
      public ViewGroup checkboxContainer;

      public GroupViewHolder(View view, FlexibleAdapter<?> adapter) {
         super(view, adapter);
         Preconditions.checkNotNull(JunkGroupItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Each findViewById result goes through checkExpressionNotNull before it is cast to its
         // widget type.
         View iconImageView = view.findViewById(R.id.icon_image_view);
         Preconditions.checkExpressionNotNull(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.iconView = (AppCompatImageView) iconImageView;
         View titleView = view.findViewById(R.id.title_label);
         Preconditions.checkExpressionNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.titleLabel = (TextView) titleView;
         View sizeView = view.findViewById(R.id.size_label);
         Preconditions.checkExpressionNotNull(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.sizeLabel = (TextView) sizeView;
         View stateView = view.findViewById(R.id.three_state_view);
         Preconditions.checkExpressionNotNull(stateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.threeStateView = (ThreeStateView) stateView;
         View containerView = view.findViewById(R.id.checkbox_container);
         Preconditions.checkExpressionNotNull(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.checkboxContainer = (ViewGroup) containerView;
      }
   }
}
