/*
 * Lists the device's user-installed apps, other than this app itself, in a RecyclerView and lets
 * the user sort them, inspect one, and uninstall one or several. onAttach stores the host
 * activity, and every later step reads it back to inflate views, resolve colours and strings, and
 * show dialogs. onCreateView builds appList from the package manager, wires the header labels and
 * bottom button, and either starts a size scan or falls back to name order, depending on whether
 * usage access is granted. Batch uninstall is a loop that spans activity round trips:
 * startNextUninstall launches one system uninstall, and onResume prunes removed packages and then
 * calls startNextUninstall again until no selected item remains.
 */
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

/**
 * Implements ChangeListener so that each AppInfoItem built in onCreateView can report a selection
 * change through onChanged. Nearly every member dereferences host, adapter or one of the view
 * fields, and each null check ends in a thrown exception. The fragment is therefore only usable
 * between onAttach and onDestroyView, after onCreateView has assigned those fields.
 */
public final class AppManagerAppFragment extends BaseFragment implements ChangeListener {
    /**
     * Only ever cleared, in onDestroyView; nothing in this class adds to it.
     */
    public Map<Integer, View> garbageAnchor = new LinkedHashMap();
    /**
     * Assigned in onAttach by casting the attaching context. It serves as the Context for
     * inflation, colours and strings, as the launcher for intents, and as the owner of the dialogs
     * shown through showDialog and dismissDialog.
     */
    public DialogActivity host;
    public ItemAdapter<AppInfoItem> adapter;
    /**
     * The item whose uninstall was launched most recently by startNextUninstall. onResume clears
     * its selected flag, so the batch moves on to the next item.
     */
    public AppInfoItem selectedItem;
    /**
     * True while a batch uninstall is running. It is set by the bottom button and cleared by
     * startNextUninstall once no selected item is left. While it is true, each onResume deselects
     * selectedItem and launches the next uninstall.
     */
    public boolean uninstallRequested;
    public TextView headerTitleLabel;
    public TextView nameLabel;
    public TextView sizeLabel;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Work left for the next onResume. onResume runs it once and then nulls it, so a second resume
     * does not repeat it.
     */
    public Runnable refreshRunnable;
    /**
     * Bound to the main looper, so scan callbacks posted through it run on the UI thread. It is
     * released in onDestroyView through onFinished.
     */
    public final CleanServiceConnector uiHandler = new CleanServiceConnector(new Handler(Looper.getMainLooper()));
    public final ArrayList<AppInfoItem> appList = new ArrayList<>();
    /**
     * Holds the polling Timer started by onUsageAccessConfirmed; onResume cancels the Timer and
     * resets the field to null.
     */
    public final RefreshTask refreshTask = new RefreshTask();

    /**
     * OK handler of the usage-access dialog. It closes the dialog, sends the user to the
     * usage-access request, and prepares two follow-ups. The first is a one-shot reload for the
     * next onResume. The second is a repeating timer whose action can reopen AppManagerActivity
     * while the user is still away from this screen.
     */
    public static final void onUsageAccessConfirmed(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
        StorageTypes storageTypes = StorageTypes.INSTANCE;
        DialogActivity requester = fragment.host;
        if (requester == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        storageTypes.request(requester, StorageTypes.StorageType.USAGE_ACCESS, null);
        // Deferred rather than run now, because the permission can only have changed after the
        // user returns from the request screen and onResume fires.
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
        // The action reopens AppManagerActivity through openAppManager. It is passed to
        // ScanTimerTask together with the task, first after 300 ms and then every 300 ms. A timer
        // is only created when none exists, so pressing OK again while one is pending schedules
        // nothing extra.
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

    /**
     * Starts a size scan only if usage access is now granted. If it is not, the list stays as it
     * is, in name order with zero sizes.
     */
    public static final void reloadAppsIfPermitted(AppManagerAppFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionHelper.hasUsageAccessPermission()) {
            fragment.uiHandler.startScan(new JunkScanListener(fragment));
        }
    }

    /**
     * Uninstall button of the single-app info dialog. It dismisses the dialog before launching the
     * system uninstall for this item's package. It does not set uninstallRequested, so the next
     * onResume only prunes the list and does not start a batch.
     */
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

    /**
     * Brings AppManagerActivity to the front. With CLEAR_TOP and SINGLE_TOP, an instance already
     * in the task has the activities above it removed and receives the intent, rather than a
     * second copy being stacked.
     */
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
        Activity launcher = fragment.host;
        if (launcher == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        launcher.startActivity(intent);
    }

    /**
     * Size sorting needs usage access, because sizes come from the scan. With access it sorts at
     * once. Without it, a confirmation dialog is shown whose OK path leads to
     * onUsageAccessConfirmed, and the order is left unchanged.
     */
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
            // The layout is inflated with a null parent because AlertDialog.setView supplies the
            // container.
            View dialogView = LayoutInflater.from(host).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelDialogClick(fragment, v));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onUsageAccessConfirmed(fragment, v));
            DialogActivity dialogContext = fragment.host;
            if (dialogContext == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AlertDialog dialog = new AlertDialog.Builder(dialogContext).setView(dialogView).setCancelable(true).create();
            DialogActivity dialogHost = fragment.host;
            if (dialogHost == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dialogHost.showDialog(dialog);
        }
        // The event is logged whichever branch ran, including when only the permission dialog was
        // shown.
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Long-press handler that shows an info dialog for the item at position. It reads the item
     * from the adapter's current items, so the index matches what is displayed after sorting or
     * removals.
     */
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
        // A position outside the current item list, for example a stale index after an item was
        // removed, shows no dialog.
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
            View dialogView = LayoutInflater.from(host).inflate(R.layout.app_manager_app_info_dialog, null);
            View iconFound = dialogView.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(iconFound,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView iconView = (AppCompatImageView) iconFound;
            TextView titleView = (TextView) dialogView.findViewById(R.id.title_label);
            TextView bodyView = (TextView) dialogView.findViewById(R.id.body_label);
            // The nested labelled blocks encode the null checks on host. Only the fully successful
            // path uses break done and goes on to wire and show the dialog. Every other break
            // lands on a throw null, so a detached fragment never reaches the dialog code.
            done: {
                stage2: {
                    stage3: {
                        stage4: {
                            try {
                                Activity activity = fragment.host;
                                if (activity != null) {
                                    // If the package has been removed since the list was built,
                                    // getPackageInfo throws NameNotFoundException, and the handler
                                    // returns before any dialog is created.
                                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(item.key, 128);
                                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                    Activity iconLoader = fragment.host;
                                    if (iconLoader != null) {
                                        iconView.setImageDrawable(applicationInfo.loadIcon(iconLoader.getPackageManager()));
                                        ApplicationInfo labelInfo = packageInfo.applicationInfo;
                                        Activity labelLoader = fragment.host;
                                        if (labelLoader != null) {
                                            titleView.setText(labelInfo.loadLabel(labelLoader.getPackageManager()));
                                            // The date pattern comes from a decoded string. Only
                                            // the last-update time is formatted with it.
                                            String s = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            SimpleDateFormat format = new SimpleDateFormat(s);
                                            long lastUpdateTime = packageInfo.lastUpdateTime;
                                            String updateDate = format.format(new Date(lastUpdateTime));
                                            Activity detailHost = fragment.host;
                                            if (detailHost != null) {
                                                // Arguments passed to the detail string in order:
                                                // version name, formatted update date, item size
                                                // through ByteSizeFormatter with its boolean set to
                                                // true, and package name. The size is the item's
                                                // stored size, which stays 0 until a scan fills it.
                                                bodyView.setText(detailHost.getString(R.string.app_manager_app_info_detail,
                                                        packageInfo.versionName, updateDate, ByteSizeFormatter.INSTANCE.format(item.size, true),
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
                            } catch (PackageManager.NameNotFoundException notFound) {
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
            // Both buttons dismiss the dialog first. The uninstall button captures this item, not
            // the current selection.
            dialogView.findViewById(R.id.cancel_label).setOnClickListener(v -> onCancelClick(fragment, v));
            dialogView.findViewById(R.id.uninstall_label).setOnClickListener(v -> onUninstallClick(fragment, item, v));
            DialogActivity dialogHost = fragment.host;
            if (dialogHost == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DialogActivity dialogContext = fragment.host;
            if (dialogContext == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dialogHost.showDialog(new AlertDialog.Builder(dialogContext).setView(dialogView).setCancelable(true).create());
        }
        // Every return path yields false. A NameNotFoundException ends the handler with false too,
        // but without a dialog.
        return false;
    }

    /**
     * Releases the scan connection and marks every adapter item dirty, so that views bound to the
     * destroyed layout are not reused as they are. The fields referencing views are left set, so
     * methods that touch views must not be called until onCreateView runs again.
     */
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

    /**
     * Recomputes the bottom button from the adapter's current items. It sums the sizes of selected
     * items and enables the button if any item is selected.
     */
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
        // The enabled state depends on whether anything is selected, not on the total. A selected
        // item whose size is still 0 enables the button but gets the text without a size.
        layout.setPositive(anySelected);
        BottomButtonLayout buttonLayout = bottomButtonLayout;
        Button flashButton;
        String buttonText;
        // Example: two selected items of 10 MB and 5 MB give total = 15 MB, so the text is the
        // with-size string filled with ByteSizeFormatter's form of that total. With nothing
        // selected, total stays 0 and the no-size string is used.
        if (total > 0L) {
            if (buttonLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton = buttonLayout.getFlashButton();
            Activity activity = this.host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            buttonText = activity.getString(R.string.app_manager_uninstall_size_title_with_size, ByteSizeFormatter.INSTANCE.format(total, true));
        } else {
            if (buttonLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton = buttonLayout.getFlashButton();
            Activity activity = this.host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            buttonText = activity.getString(R.string.app_manager_uninstall_size_title_no_size);
        }
        flashButton.setText(buttonText);
    }

    /**
     * Name-order mode. The name header turns green and the size header grey to mark the active
     * sort. appList is sorted in place and pushed to the adapter. Also used as the initial order
     * when no size scan can run.
     */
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
        TextView sizeHeader = sizeLabel;
        if (sizeHeader == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity colorContext = this.host;
        if (colorContext == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeHeader.setTextColor(ContextCompat.getColor(colorContext, R.color.black_54_transparent));
        List list = appList;
        // Lists of zero or one item are already ordered, so the sort call is skipped.
        if (list.size() > 1) {
            DimenUtils.sort(list, new NameComparator<>());
        }
        ItemAdapter<AppInfoItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // updateDataSet is given the whole sorted list, so the adapter's contents are replaced by
        // appList's current order.
        itemAdapter.updateDataSet(appList, false);
    }

    /**
     * Builds the list and UI in one pass. It collects apps, creates the adapter and listeners, and
     * sets the header texts and colours. It then chooses the initial order: a size scan if usage
     * access is granted, otherwise name order. The bottom button state is computed last, once the
     * adapter exists.
     */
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
        appList.clear();
        // The list is rebuilt from scratch on every onCreateView, so recreating the view after
        // onDestroyView never duplicates entries.
        for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(128)) {
            if ((1 & info.flags) != 0) {
                continue;
            }
            String packageName = info.packageName;
            Activity selfHost = this.host;
            if (selfHost == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (TextUtils.equals(packageName, selfHost.getPackageName())) {
                continue;
            }
            DialogActivity host = this.host;
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String itemPackage = info.packageName;
            Preconditions.checkNotNull(itemPackage,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCache appCache = AppCache.INSTANCE;
            String labelPackage = info.packageName;
            Preconditions.checkNotNull(labelPackage,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String label = appCache.getLabelForPackage(labelPackage);
            // A package with no cached label gets an empty label instead of null, so name sorting
            // and display never see null.
            if (label == null) {
                label = "";
            }
            // Every item starts with size 0. Sizes are only filled by a scan, which is why size
            // sorting and size text depend on usage access.
            AppInfoItem item = new AppInfoItem(host, itemPackage, label, 0L);
            item.listener = this;
            appList.add(item);
        }
        View recyclerFound = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(recyclerFound,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) recyclerFound;
        DialogActivity layoutContext = this.host;
        if (layoutContext == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(layoutContext));
        ArrayList<AppInfoItem> list = appList;
        (adapter = new ItemAdapter<>(list, null)).addListener(new ItemListener(this));
        ItemAdapter<AppInfoItem> appAdapter = adapter;
        if (appAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(appAdapter);
        View bottomLayoutView = view.findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(bottomLayoutView,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        (bottomButtonLayout = (BottomButtonLayout) bottomLayoutView).getFlashButton().setOnClickListener(v -> onUninstallAllClick(this, v));
        View headerTitleView = view.findViewById(R.id.header_title_label);
        Preconditions.checkNotNull(headerTitleView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView headerTitle = headerTitleLabel = (TextView) headerTitleView;
        Activity titleHost = this.host;
        if (titleHost == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The count in the title is taken once, from appList at creation. Packages later removed
        // in onResume do not change this text.
        headerTitle.setText(titleHost.getString(R.string.app_manager_tab_app_header_title, Integer.valueOf(appList.size())));
        View sizeHeaderView = view.findViewById(R.id.header_size_label);
        Preconditions.checkNotNull(sizeHeaderView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        (sizeLabel = (TextView) sizeHeaderView).setOnClickListener(v -> onSizeHeaderClick(this, v));
        View nameHeaderView = view.findViewById(R.id.header_name_label);
        Preconditions.checkNotNull(nameHeaderView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        (nameLabel = (TextView) nameHeaderView).setOnClickListener(v -> onNameHeaderClick(this, v));
        TextView sizeHeader = sizeLabel;
        if (sizeHeader == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity sizeColorContext = this.host;
        if (sizeColorContext == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Size starts green and name grey, matching the size order the scan is expected to
        // produce. When permission is missing, refreshSortedList below swaps these colours
        // straight away.
        sizeHeader.setTextColor(ContextCompat.getColor(sizeColorContext, R.color.primary_green));
        TextView nameHeader = nameLabel;
        if (nameHeader == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity nameColorContext = this.host;
        if (nameColorContext == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        nameHeader.setTextColor(ContextCompat.getColor(nameColorContext, R.color.black_54_transparent));
        // Without usage access, no scan can supply sizes, so the list is shown sorted by name at
        // once.
        if (PermissionHelper.hasUsageAccessPermission()) {
            uiHandler.startScan(new JunkScanListener(this));
        } else {
            refreshSortedList();
        }
        updateUninstallButton();
        return view;
    }

    /**
     * Size-order mode, the mirror of refreshSortedList. The size header turns green and the name
     * header grey, appList is sorted with SizeComparator, and the adapter data is replaced. The
     * sizes it orders by are only meaningful after a scan has filled them.
     */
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
        TextView nameHeader = nameLabel;
        if (nameHeader == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        DialogActivity colorContext = this.host;
        if (colorContext == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        nameHeader.setTextColor(ContextCompat.getColor(colorContext, R.color.black_54_transparent));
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

    /**
     * Called when the user comes back, notably from the usage-access screen or a system uninstall
     * screen. It runs the pending refresh, stops the polling timer, settles the batch state, drops
     * uninstalled packages, and continues any batch uninstall.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The runnable is taken and run before the field is cleared, so it runs at most once per
        // assignment.
        Runnable runnable = refreshRunnable;
        if (runnable != null) {
            runnable.run();
        }
        refreshRunnable = null;
        RefreshTask task = refreshTask;
        // The timer is only needed while the user is away. Once this screen resumes, the timer is
        // cancelled and the field nulled, so a later onUsageAccessConfirmed can start a fresh one.
        Timer timer = task.timer;
        if (timer != null) {
            timer.cancel();
        }
        task.timer = null;
        // In a batch, the item just sent to the uninstaller is deselected whether or not the user
        // confirmed. Without this, startNextUninstall would pick the same item again whenever the
        // user cancelled.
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
            // Entries with an empty key are skipped and therefore never removed.
            if (TextUtils.isEmpty(item.key)) {
                continue;
            }
            String packageName = item.key;
            int installed;
            if (packageName != null) {
                try {
                    // getApplicationInfo throws for a package that is no longer installed. Any
                    // exception here counts as not installed.
                    CleanApplication.appContext.getPackageManager().getApplicationInfo(packageName, 128);
                    installed = 1;
                } catch (Exception notInstalled) {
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
        // Removals happen in a second loop, after the scan of getItems, so the list being iterated
        // is never changed in the middle of iteration. Each index is looked up again because
        // earlier removals shift later positions.
        for (AppInfoItem item : (ArrayList<AppInfoItem>) list) {
            ItemAdapter<AppInfoItem> lookupAdapter = adapter;
            if (lookupAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            int index = lookupAdapter.indexOf(item);
            if (index != -1) {
                ItemAdapter<AppInfoItem> removeAdapter = adapter;
                if (removeAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                removeAdapter.removeItem(index);
                RecyclerView.Adapter<?> recyclerAdapter = adapter;
                if (recyclerAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                recyclerAdapter.notifyItemRemoved(index);
            }
        }
        // The button is refreshed after pruning so that removed items no longer count towards the
        // total. Only then is the next uninstall started.
        updateUninstallButton();
        startNextUninstall();
    }

    /**
     * Finds the selected items in appList and, in batch mode, launches the uninstall for the first
     * one, remembering it in selectedItem. Example: with A and B selected, the first call
     * uninstalls A. onResume then deselects A, and the next call uninstalls B. After B is
     * deselected, the list is empty and batch mode ends.
     */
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
        // Both conditions are required: a selection without a batch request launches nothing, and
        // a batch request with no selection is dropped.
        if (uninstallRequested && !list.isEmpty()) {
            selectedItem = (AppInfoItem) list.get(0);
            uninstallPackage(((AppInfoItem) list.get(0)).key);
        } else {
            // Clearing the flag here ends the onResume loop, so later resumes do not deselect or
            // launch anything.
            uninstallRequested = false;
        }
    }

    /**
     * Static entry point that applies name order to the given fragment.
     */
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

    /**
     * Bottom button handler. It enters batch mode and launches the first uninstall directly; each
     * later one is launched from onResume.
     */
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

    /**
     * Switches to name order. Unlike the size header, this needs no permission.
     */
    public static final void onNameHeaderClick(AppManagerAppFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.refreshSortedList();
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static entry point that applies size order to the given fragment.
     */
    public static final void resortBySize(AppManagerAppFragment fragment) {
        fragment.sortListBySize();
    }

    /**
     * Launches the system uninstall flow for one package through launchIntent, using a Uri built
     * from the package name. Any exception while building or launching is printed and swallowed,
     * so a failed launch leaves a batch waiting until the next onResume.
     */
    public final void uninstallPackage(String packageName) {
        try {
            Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName,
                    null);
            launchIntent(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * The context is cast to DialogActivity, so attaching to any other host fails with
     * ClassCastException. host must be set here because onCreateView reads it immediately.
     */
    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        host = (DialogActivity) context;
    }

    /**
     * Each item reports a selection change here, and the bottom button total and state are
     * recomputed from the adapter's items.
     */
    @Override
    public void onChanged() {
        updateUninstallButton();
    }
}
