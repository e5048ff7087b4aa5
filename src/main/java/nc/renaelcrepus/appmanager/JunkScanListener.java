/*
 * Receives storage scan results for apps and writes them into the fragment's list items. Each
 * result updates the first item whose key matches the package name. When the scan ends, the list
 * is re-sorted by size if usage access is granted; otherwise its order is refreshed.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

public final class JunkScanListener implements CleanServiceConnector.ScanListener {

    public final AppManagerAppFragment presenter;

    @Override
    public void onResult(AppStorageInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter<AppInfoItem> adapter = presenter.adapter;
        AppInfoItem item = null;
        // The fragment's adapter must be set before results arrive, or this throws.
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        for (AppInfoItem it : adapter.getItems()) {
            if (TextUtils.equals(it.key, info.packageName)) {
                item = it;
                break;
            }
        }

        if (item != null) {
            String state = info.appName;
            Preconditions.checkNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.title = state;
            // The shown size sums three fields, so data 10, total 100 and cache 5 give 115;
            // results for packages not in the list are dropped.
            item.size = info.dataSize + info.totalSize + info.cacheSize;
        }
    }

    public JunkScanListener(AppManagerAppFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {
        boolean hasUsagePermission = PermissionHelper.hasUsageAccessPermission();
        if (hasUsagePermission) {
            AppManagerAppFragment.resortBySize(presenter);
        } else {
            AppManagerAppFragment.refreshListOrder(presenter);
        }
    }
}
