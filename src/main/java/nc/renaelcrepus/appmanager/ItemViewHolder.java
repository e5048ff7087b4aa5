/*
 * Base for list row holders; each constructor hands the row view and its adapter straight to
 * FlexibleViewHolder.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * View holder of a plain list item: FlexibleAdapter's FlexibleViewHolder.
 */
public abstract class ItemViewHolder extends FlexibleViewHolder {

    public ItemViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    /**
     * stickyHeader is passed on unchanged, for rows that act as sticky headers.
     */
    public ItemViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }
}
