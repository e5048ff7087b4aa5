package nc.renaelcrepus.appmanager;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A head item of a group of list items: FlexibleAdapter's IHeader.
 */
public interface ChildrenItem<VH extends FlexibleViewHolder> extends IHeader<VH> {
}
