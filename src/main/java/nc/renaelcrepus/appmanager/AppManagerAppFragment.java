package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppManagerAppFragment extends BaseFragment implements ChangeListener {
    public Map<Integer, View> garbageAnchor = new LinkedHashMap();
    public DialogActivity host;
    public ItemAdapter<AppInfoItem> adapter;
    public AppInfoItem selectedItem;
    public boolean uninstallRequested;
    public TextView headerTitleLabel;
    public TextView nameLabel;
    public TextView sizeLabel;
    public BottomButtonLayout bottomButtonLayout;
    public Runnable refreshRunnable;
    public final CleanServiceConnector uiHandler = new CleanServiceConnector(new Handler(Looper.getMainLooper()));
    public final ArrayList<AppInfoItem> appList = new ArrayList<>();
    public final RefreshTask refreshTask = new RefreshTask();

    public static final void onUsageAccessConfirmed(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
        StorageTypes storageTypes = StorageTypes.INSTANCE;
        DialogActivity host1 = fragment.host;
        if (host1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        storageTypes.request(host1, StorageTypes.StorageType.USAGE_ACCESS, null);
        fragment.refreshRunnable = () -> reloadAppsIfPermitted(fragment);
        RefreshTask task = fragment.refreshTask;
        final class UsageAccessRefreshAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                AppManagerAppFragment.openAppManager(fragment);
                return Unit.INSTANCE;
            }

            public UsageAccessRefreshAction() {
                super(0);
            }
        }
        UsageAccessRefreshAction action = new UsageAccessRefreshAction();
        if (task == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(action,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Poll periodically until the timer is cancelled on resume
        if (task.timer == null) {
            (task.timer = new Timer()).schedule(new ScanTimerTask(task, action), 300L, 300L);
        }
    }

    public static final void reloadAppsIfPermitted(AppManagerAppFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionHelper.hasUsageAccessPermission()) {
            fragment.uiHandler.startScan(new JunkScanListener(fragment));
        }
    }

    public static final void onUninstallClick(AppManagerAppFragment fragment, AppInfoItem item, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
        fragment.uninstallPackage(item.key);
    }

    public static final void openAppManager(AppManagerAppFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        DialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Intent intent = new Intent(host, AppManagerActivity.class);
        // NEW_TASK | SINGLE_TOP | CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity host1 = fragment.host;
        if (host1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host1.startActivity(intent);
    }

    public static final void onSizeHeaderClick(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionHelper.hasUsageAccessPermission()) {
            fragment.sortListBySize();
        } else {
            DialogActivity host = fragment.host;
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            View view1 = LayoutInflater.from(host).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            view1.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelDialogClick(fragment, v));
            view1.findViewById(R.id.ok_button).setOnClickListener(v -> onUsageAccessConfirmed(fragment, v));
            DialogActivity host1 = fragment.host;
            if (host1 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AlertDialog dialog = new AlertDialog.Builder(host1).setView(view1).setCancelable(true).create();
            DialogActivity host2 = fragment.host;
            if (host2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            host2.showDialog(dialog);
        }
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final boolean onAppItemLongClick(AppManagerAppFragment fragment, View view, int position) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter<AppInfoItem> itemAdapter = fragment.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        List<AppInfoItem> list = itemAdapter.getItems();
        Preconditions.checkNotNull(list,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (position >= 0 && position < list.size()) {
            Object element = list.get(position);
            Preconditions.checkNotNull(element,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            AppInfoItem item = (AppInfoItem) element;
            DialogActivity host = fragment.host;
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            View view1 = LayoutInflater.from(host).inflate(R.layout.app_manager_app_info_dialog, null);
            View view2 = view1.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(view2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView view3 = (AppCompatImageView) view2;
            TextView view4 = (TextView) view1.findViewById(R.id.title_label);
            TextView view5 = (TextView) view1.findViewById(R.id.body_label);
            done: {
                stage2: {
                    stage3: {
                        stage4: {
                            try {
                                Activity activity = fragment.host;
                                if (activity != null) {
                                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(item.key, 128);
                                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                    Activity activity1 = fragment.host;
                                    if (activity1 != null) {
                                        view3.setImageDrawable(applicationInfo.loadIcon(activity1.getPackageManager()));
                                        ApplicationInfo applicationInfo1 = packageInfo.applicationInfo;
                                        Activity activity2 = fragment.host;
                                        if (activity2 != null) {
                                            view4.setText(applicationInfo1.loadLabel(activity2.getPackageManager()));
                                            String s = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            SimpleDateFormat format = new SimpleDateFormat(s);
                                            long lastUpdateTime = packageInfo.lastUpdateTime;
                                            String s1 = format.format(new Date(lastUpdateTime));
                                            Activity activity3 = fragment.host;
                                            if (activity3 != null) {
                                                view5.setText(activity3.getString(R.string.app_manager_app_info_detail,
                                                        packageInfo.versionName, s1, ByteSizeFormatter.INSTANCE.format(item.size, true),
                                                        packageInfo.packageName));
                                                break done;
                                            }
                                            Preconditions.fail(StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                            break stage2;
                                        }
                                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        break stage3;
                                    }
                                    Preconditions.fail(StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                    break stage4;
                                }
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            } catch (PackageManager.NameNotFoundException e1) {
                                return false;
                            }
                            throw null;
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            }
            view1.findViewById(R.id.cancel_label).setOnClickListener(v -> onCancelClick(fragment, v));
            view1.findViewById(R.id.uninstall_label).setOnClickListener(v -> onUninstallClick(fragment, item, v));
            DialogActivity host1 = fragment.host;
            if (host1 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DialogActivity host2 = fragment.host;
            if (host2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            host1.showDialog(new AlertDialog.Builder(host2).setView(view1).setCancelable(true).create());
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uiHandler.onFinished();
        ItemAdapter<AppInfoItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Iterator<AppInfoItem> iterator = itemAdapter.getItems().iterator();
        while (iterator.hasNext()) {
            iterator.next().dirty = true;
        }
        garbageAnchor.clear();
    }

    public final void updateUninstallButton() {
        ItemAdapter<AppInfoItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long total = 0L;
        boolean anySelected = false;
        for (AppInfoItem item : itemAdapter.getItems()) {
            if (item.selected) {
                total += item.size;
                anySelected = true;
            }
        }
        BottomButtonLayout layout = bottomButtonLayout;
        if (layout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        layout.setPositive(anySelected);
        BottomButtonLayout layout1 = bottomButtonLayout;
        Button flashButton;
        String string;
        if (total > 0L) {
            if (layout1 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton = layout1.getFlashButton();
            Activity activity = this.host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            string = activity.getString(R.string.app_manager_uninstall_size_title_with_size, ByteSizeFormatter.INSTANCE.format(total, true));
        } else {
            if (layout1 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton = layout1.getFlashButton();
            Activity activity = this.host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            string = activity.getString(R.string.app_manager_uninstall_size_title_no_size);
        }
        flashButton.setText(string);
    }

    public final void refreshSortedList() {
        TextView view = nameLabel;
        if (view == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity host = this.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setTextColor(ContextCompat.getColor(host, R.color.primary_green));
        TextView view1 = sizeLabel;
        if (view1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity host1 = this.host;
        if (host1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view1.setTextColor(ContextCompat.getColor(host1, R.color.black_54_transparent));
        List list = appList;
        if (list.size() > 1) {
            DimenUtils.sort(list, new NameComparator<>());
        }
        ItemAdapter<AppInfoItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(appList, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = inflater.inflate(R.layout.fragment_app_manager_app, group, false);
        Activity activity = this.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Collect user-installed apps, skipping system apps and this app itself
        for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(128)) {
            if ((1 & info.flags) != 0) {
                continue;
            }
            String packageName = info.packageName;
            Activity activity1 = this.host;
            if (activity1 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (TextUtils.equals(packageName, activity1.getPackageName())) {
                continue;
            }
            DialogActivity host = this.host;
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String packageName1 = info.packageName;
            Preconditions.checkNotNull(packageName1,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCache appCache = AppCache.INSTANCE;
            String packageName2 = info.packageName;
            Preconditions.checkNotNull(packageName2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String s = appCache.getLabelForPackage(packageName2);
            if (s == null) {
                s = "";
            }
            AppInfoItem item = new AppInfoItem(host, packageName1, s, 0L);
            item.listener = this;
            appList.add(item);
        }
        View view1 = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(view1,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        RecyclerView view2 = (RecyclerView) view1;
        DialogActivity host1 = this.host;
        if (host1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view2.setLayoutManager(new SmoothScrollLinearLayoutManager(host1));
        ArrayList<AppInfoItem> list = appList;
        (adapter = new ItemAdapter<>(list, null)).addListener(new ItemListener(this));
        ItemAdapter<AppInfoItem> adapter2 = adapter;
        if (adapter2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view2.setAdapter(adapter2);
        View view3 = view.findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(view3,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        (bottomButtonLayout = (BottomButtonLayout) view3).getFlashButton().setOnClickListener(v -> onUninstallAllClick(this, v));
        View view4 = view.findViewById(R.id.header_title_label);
        Preconditions.checkNotNull(view4,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView view5 = headerTitleLabel = (TextView) view4;
        Activity activity2 = this.host;
        if (activity2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view5.setText(activity2.getString(R.string.app_manager_tab_app_header_title, Integer.valueOf(appList.size())));
        View view6 = view.findViewById(R.id.header_size_label);
        Preconditions.checkNotNull(view6,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        (sizeLabel = (TextView) view6).setOnClickListener(v -> onSizeHeaderClick(this, v));
        View view7 = view.findViewById(R.id.header_name_label);
        Preconditions.checkNotNull(view7,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        (nameLabel = (TextView) view7).setOnClickListener(v -> onNameHeaderClick(this, v));
        TextView view8 = sizeLabel;
        if (view8 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity host2 = this.host;
        if (host2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view8.setTextColor(ContextCompat.getColor(host2, R.color.primary_green));
        TextView view9 = nameLabel;
        if (view9 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity host3 = this.host;
        if (host3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view9.setTextColor(ContextCompat.getColor(host3, R.color.black_54_transparent));
        if (PermissionHelper.hasUsageAccessPermission()) {
            uiHandler.startScan(new JunkScanListener(this));
        } else {
            refreshSortedList();
        }
        updateUninstallButton();
        return view;
    }

    public final void sortListBySize() {
        TextView view = sizeLabel;
        if (view == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity host = this.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setTextColor(ContextCompat.getColor(host, R.color.primary_green));
        TextView view1 = nameLabel;
        if (view1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity host1 = this.host;
        if (host1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view1.setTextColor(ContextCompat.getColor(host1, R.color.black_54_transparent));
        List list = appList;
        if (list.size() > 1) {
            DimenUtils.sort(list, new SizeComparator<>());
        }
        ItemAdapter<AppInfoItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(appList, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = refreshRunnable;
        if (runnable != null) {
            runnable.run();
        }
        refreshRunnable = null;
        RefreshTask task = refreshTask;
        Timer timer = task.timer;
        if (timer != null) {
            timer.cancel();
        }
        task.timer = null;
        if (uninstallRequested) {
            AppInfoItem item = selectedItem;
            if (item != null) {
                item.selected = false;
            }
            RecyclerView.Adapter<?> recyclerAdapter = adapter;
            if (recyclerAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerAdapter.notifyDataSetChanged();
        }
        // Drop entries whose packages are no longer installed
        ArrayList list = new ArrayList();
        ItemAdapter<AppInfoItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AppInfoItem item : itemAdapter.getItems()) {
            if (TextUtils.isEmpty(item.key)) {
                continue;
            }
            String s = item.key;
            int installed;
            if (s != null) {
                try {
                    CleanApplication.appContext.getPackageManager().getApplicationInfo(s, 128);
                    installed = 1;
                } catch (Exception e1) {
                    installed = 0;
                }
            } else {
                installed = 0;
            }
            if (installed == 0) {
                Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(item);
            }
        }
        for (AppInfoItem item : (ArrayList<AppInfoItem>) list) {
            ItemAdapter<AppInfoItem> itemAdapter2 = adapter;
            if (itemAdapter2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            int index = itemAdapter2.indexOf(item);
            if (index != -1) {
                ItemAdapter<AppInfoItem> itemAdapter3 = adapter;
                if (itemAdapter3 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                itemAdapter3.removeItem(index);
                RecyclerView.Adapter<?> recyclerAdapter = adapter;
                if (recyclerAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                recyclerAdapter.notifyItemRemoved(index);
            }
        }
        updateUninstallButton();
        startNextUninstall();
    }

    public final void startNextUninstall() {
        Iterable iterable = appList;
        ArrayList list = new ArrayList();
        for (Object element : iterable) {
            Object typed;
            Object raw = typed = element;
            if (((AppInfoItem) typed).selected) {
                list.add(raw);
            }
        }
        if (uninstallRequested && !list.isEmpty()) {
            selectedItem = (AppInfoItem) list.get(0);
            uninstallPackage(((AppInfoItem) list.get(0)).key);
        } else {
            uninstallRequested = false;
        }
    }

    public static final void refreshListOrder(AppManagerAppFragment fragment) {
        fragment.refreshSortedList();
    }

    public static final void onCancelClick(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
    }

    public static final void onUninstallAllClick(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.uninstallRequested = true;
        fragment.startNextUninstall();
        EventTracker.log(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public static final void onCancelDialogClick(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
    }

    public static final void onNameHeaderClick(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.refreshSortedList();
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void resortBySize(AppManagerAppFragment fragment) {
        fragment.sortListBySize();
    }

    public final void uninstallPackage(String packageName) {
        try {
            Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName,
                    null);
            launchIntent(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        host = (DialogActivity) context;
    }

    @Override
    public void onChanged() {
        updateUninstallButton();
    }
}
