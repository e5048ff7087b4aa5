package nc.renaelcrepus.appmanager;

import android.view.View;

/** A tap on an APK file in the app manager's APK list: shows its details with the install and delete buttons. */
public final class ApkItemClickListener implements ItemAdapter.ItemClickListener {
    public final AppManagerApkFragment fragment;

    public ApkItemClickListener(AppManagerApkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return AppManagerApkFragment.onItemLongClick(fragment, view, position);
    }
}
