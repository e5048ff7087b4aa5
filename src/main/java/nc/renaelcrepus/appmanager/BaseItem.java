package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * List item base: FlexibleAdapter's AbstractFlexibleItem under the name the items use.
 */
public abstract class BaseItem<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {
}
