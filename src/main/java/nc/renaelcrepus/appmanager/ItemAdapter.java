package nc.renaelcrepus.appmanager;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * The app's list adapter: FlexibleAdapter, with its methods under the names its callers use.
 */
public class ItemAdapter<T extends IFlexible> extends FlexibleAdapter<T> {
    /** Set by a caller while it removes several ranges at once (the library keeps its own such flag private). */
    public boolean multiRemove;

    @SuppressWarnings("unchecked")
    public ItemAdapter(List<? extends IFlexible> items) {
        super((List<T>) items);
    }

    @SuppressWarnings("unchecked")
    public ItemAdapter(List<? extends IFlexible> items, Object listeners) {
        super((List<T>) items, listeners);
    }

    public interface ItemClickListener extends OnItemClickListener {
    }

    public interface ItemSwipeDragListener extends OnItemSwipeListener {
    }

    public void setItemClickListener(ItemClickListener listener) {
        addListener(listener);
    }

    @SuppressWarnings("unchecked")
    public void updateItems(List<? extends IFlexible> items, boolean animate) {
        updateDataSet((List<T>) items, animate);
    }

    public void update(List<? extends IFlexible> items, boolean animate) {
        updateItems(items, animate);
    }

    public void submitList(List<? extends IFlexible> items, boolean animate) {
        updateItems(items, animate);
    }

    public void setItems(List<? extends IFlexible> items, boolean animate) {
        updateItems(items, animate);
    }

    public void setItems(List<? extends IFlexible> items) {
        updateItems(items, false);
    }

    public void submitItems(List<? extends IFlexible> items, boolean animate) {
        updateItems(items, animate);
    }

    public void setListener(Object listener) {
        addListener(listener);
    }

    public List<T> getItems() {
        return getCurrentItems();
    }

    public int indexOf(IFlexible item) {
        return getGlobalPositionOf(item);
    }

    public int getPosition(IFlexible item) {
        return getGlobalPositionOf(item);
    }

    /** Adds the sub items of the groups that start expanded. */
    public void initialize() {
        expandItemsAtStartUp();
    }

    public void prepareItems() {
        initialize();
    }

    public void refresh() {
        initialize();
    }

    public void notifyRangeRemoved(int positionStart, int itemCount, Object payload) {
        removeRange(positionStart, itemCount, payload);
    }

    /** Collapses the group at a position whose range was just removed, as the library's removeItems does. */
    public void removeItemAt(int position) {
        collapse(position);
    }

    public void initItemTouchHelper() {
        getItemTouchHelper();
    }

    public void setScrollAnimation(boolean enabled) {
        setAnimationOnForwardScrolling(enabled);
    }

    /** The group at this position, or null when the item there is not a group. */
    public IExpandable getHeaderItem(int position) {
        T item = getItem(position);
        return isExpandable(item) ? (IExpandable) item : null;
    }
}
