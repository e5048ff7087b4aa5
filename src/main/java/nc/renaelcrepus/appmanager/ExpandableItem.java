package nc.renaelcrepus.appmanager;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * An item with sub items that the list expands and collapses: FlexibleAdapter's IExpandable.
 */
public interface ExpandableItem<VH extends ExpandableViewHolder, S extends IFlexible> extends IExpandable<VH, S> {
}
