package nc.renaelcrepus.appmanager;

import android.view.View;

/** A tap on an app in the app manager's app list: shows its details with the uninstall button. */
public final class ItemListener implements ItemAdapter.ItemClickListener {
    public final AppManagerAppFragment fragment;

    public ItemListener(AppManagerAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return AppManagerAppFragment.onAppItemLongClick(fragment, view, position);
    }
}
