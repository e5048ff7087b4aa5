/*
 * Every added method here only calls toggleExpansion, and that override only defers to
 * ExpandableViewHolder, so each entry point toggles the item between expanded and collapsed.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * View holder of an expandable list item: FlexibleAdapter's ExpandableViewHolder.
 */
public abstract class BaseViewHolder extends ExpandableViewHolder {

    public BaseViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    public BaseViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }

    @Override
    public void toggleExpansion() {
        super.toggleExpansion();
    }

    public void toggle() {
        toggleExpansion();
    }

    /**
     * Despite the names, refresh, refreshState and clearState reset nothing: they toggle expansion
     * like toggle does, so calling one twice restores the earlier state.
     */
    public void refresh() {
        toggleExpansion();
    }

    public void refreshState() {
        toggleExpansion();
    }

    public void clearState() {
        toggleExpansion();
    }

    public void expandCollapseAnimation() {
        toggleExpansion();
    }

    public void onDetailClickTarget() {
        toggleExpansion();
    }
}
