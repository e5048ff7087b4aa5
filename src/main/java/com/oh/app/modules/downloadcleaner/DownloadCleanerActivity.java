/*
 * Lists files found under the storage roots, sorted into file categories and age buckets, and lets
 * the user select and delete them. Loading runs on a background executor. It scans each root two
 * levels deep, wraps each collected entry in an item that shares one refresh callback, and stores
 * the result in items. It then builds five pages on the UI thread: all, image, video, document and
 * other. Each page sorts its items into four age groups. Whenever an item invokes its callback,
 * the adapters and the delete-button total are refreshed. Confirming a delete removes the selected
 * files and starts a done page for result, and that result triggers a full reload.
 */
package com.oh.app.modules.downloadcleaner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.TimeWindow;
import nc.renaelcrepus.appmanager.DownloadInfoDetailItem;
import nc.renaelcrepus.appmanager.FileClassifier;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.PreviewGroup;
import nc.renaelcrepus.appmanager.RefreshAction;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.ViewPagerAdapter;
import nc.renaelcrepus.appmanager.bt1;
import nc.renaelcrepus.appmanager.dp1;
import nc.renaelcrepus.appmanager.fq1;
import androidx.core.app.ActivityCompat;
import nc.renaelcrepus.appmanager.lr1;
import nc.renaelcrepus.appmanager.qq1;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.DialogBuilder;

public final class DownloadCleanerActivity extends DialogActivity {
    /**
     * Each of these five lists is null when its category had no items, because buildRecyclerView
     * then adds an empty-state view instead, so readers must null-check them.
     */
    public RecyclerView allRecyclerView;
    public RecyclerView documentRecyclerView;
    public RecyclerView videoRecyclerView;
    public RecyclerView imageRecyclerView;
    public RecyclerView otherRecyclerView;
    /**
     * Holds views found by findViewCachedById, keyed by resource id; only non-null lookups are
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Pages for the ViewPager in tab order. buildRecyclerView appends exactly one view per call,
     * so this list must be cleared before pages are rebuilt.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Replaced as a whole on the loader thread. An item counts as selected when its expanded flag
     * is set, and its data.endTime is summed as the byte size.
     */
    public List<DownloadInfoDetailItem> items = new ArrayList<>();

    /**
     * Runs when the user confirms the permission dialog. A non-empty array from
     * getGrantedPermissions is treated as permissions still to request, so the code asks again, or
     * loads files when nothing is left.
     */
    public static final void onPermissionConfirmClick(DownloadCleanerActivity activity, String[] permissions, View view) {
        if (((FileClassifier.INSTANCE.getGrantedPermissions(activity).length == 0 ? 1 : 0) ^ 1) != 0) {
            // When the system will not show a rationale, a new request would not prompt the user,
            // so the app settings screen opens instead. The method returns early here, which
            // leaves the dialog open.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                PermissionHelper.openAppSettings(activity);
                return;
            }
            ActivityCompat.requestPermissions(activity, permissions, 0);
        } else {
            activity.loadDownloadFiles();
        }
        activity.dismissDialog();
    }

    /**
     * The cancel button of the permission dialog closes the screen, since nothing can be listed
     * without access.
     */
    public static final void onExitClick(DownloadCleanerActivity activity, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * Deletes the snapshot of items captured when the dialog opened, not the current selection.
     * The size is summed whether or not each delete succeeds, and a missing file is skipped
     * without error.
     */
    public static final void onDeleteConfirmClick(List<DownloadInfoDetailItem> selectedItems, DownloadCleanerActivity activity, View view) {
        Iterator<DownloadInfoDetailItem> iterator = selectedItems.iterator();
        long totalSize = 0;
        while (iterator.hasNext()) {
            DownloadInfoDetailItem item = iterator.next();
            totalSize += item.data.endTime;
            File f = new File(item.data.title);
            if (f.exists()) {
                f.delete();
            }
        }
        activity.dismissDialog();
        // The summed size goes to the done page as entranceId. It is started for result with
        // request code 0, so returning from it reaches onActivityResult and reloads the list.
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.setTitle(activity.getString(R.string.download_cleaner_title));
        doneParam.entranceId = totalSize;
        String string = activity.getString(R.string.download_cleaner_cleaned);
        doneParam.setSubtitle(string);
        DonePageUtils.INSTANCE.startPreActivityForResult(activity, doneParam, StringDecoder.decS(new byte[]{}, new byte[]{}), true, 0);
        TaskPool.log(StringDecoder.decS(new byte[]{}, new byte[]{}));
    }

    public static final void onDeleteCancelClick(DownloadCleanerActivity activity, View view) {
        activity.dismissDialog();
    }

    /**
     * Collects every item whose expanded flag is set, then shows a confirmation dialog with the
     * count of those items.
     */
    public static final void showDeleteDialog(DownloadCleanerActivity activity, View view) {
        List<DownloadInfoDetailItem> selectedItems = new ArrayList<>();
        for (DownloadInfoDetailItem item : activity.items) {
            if (item.expanded) {
                selectedItems.add(item);
            }
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_cleaner_delete, (ViewGroup) null);
        TextView msg = (TextView) dialogView.findViewById(R.id.titleLabel);
        SpannableString spannableString = new SpannableString(activity.getString(R.string.download_cleaner_delete_file, new Object[]{Integer.valueOf(selectedItems.size())}));
        // Styles the count inside the message, assuming it starts at character 2. For example, 12
        // selected items give a span from 2 to 4, the width of "12".
        DimenUtils.setSpan(spannableString, 2, String.valueOf(selectedItems.size()).length() + 2);
        msg.setText(spannableString);
        ((Button) dialogView.findViewById(R.id.okButton)).setOnClickListener(v -> onDeleteConfirmClick(selectedItems, activity, v));
        ((Button) dialogView.findViewById(R.id.cancelButton)).setOnClickListener(v -> onDeleteCancelClick(activity, v));
        activity.showDialog(dialogView);
        TaskPool.log(StringDecoder.decS(new byte[]{}, new byte[]{}));
    }

    /**
     * Must be reachable from any thread, because the scan runs on the shared executor and
     * setupPages is posted back to the UI thread through runOnUiThread.
     */
    public final void loadDownloadFiles() {
        ThreadPoolExecutor executor = ThreadPools.executor;
        executor.execute(() -> {
            // One callback instance is shared by every item of this load, so any item's change
            // refreshes the same activity lists.
            FileRefreshCallback fileRefreshCallback = new FileRefreshCallback(this);
            ArrayList<TimeWindow> files = new ArrayList<>();
            for (String path : FileClassifier.storageRoots) {
                File dir = new File(path);
                if (dir.exists() && dir.isDirectory()) {
                    File[] children = dir.listFiles();
                    // listFiles returns null for unreadable directories, so those roots are
                    // skipped instead of failing.
                    if (children == null) {
                        continue;
                    }
                    ArrayList<File> filteredChildren = new ArrayList<>();
                    for (File child : children) {
                        // Entries whose name matches this check are left out at both levels of the
                        // scan.
                        if (!bt1.ዣ(child.getName(), StringDecoder.decS(new byte[]{}, new byte[]{}), false, 2)) {
                            filteredChildren.add(child);
                        }
                    }
                    for (File child : filteredChildren) {
                        // Subdirectories are opened one level only. Their plain files are
                        // collected, and anything nested deeper is ignored.
                        if (child.isDirectory()) {
                            File[] grandChildren = child.listFiles();
                            if (grandChildren == null) {
                                continue;
                            }
                            ArrayList<File> filteredGrandChildren = new ArrayList<>();
                            for (File grandChild : grandChildren) {
                                if (grandChild.isFile()
                                        && !bt1.ዣ(grandChild.getName(), StringDecoder.decS(new byte[]{}, new byte[]{}), false, 2)) {
                                    filteredGrandChildren.add(grandChild);
                                }
                            }
                            for (File grandChild : filteredGrandChildren) {
                                FileClassifier.INSTANCE.collectFile(grandChild, files);
                            }
                            continue;
                        }
                        // Entries directly under a root that are not directories are handed to
                        // collectFile as they are.
                        FileClassifier.INSTANCE.collectFile(child, files);
                    }
                }
            }
            ArrayList<DownloadInfoDetailItem> newItems = new ArrayList<>(DimenUtils.collectionSizeOrDefault(files, 10));
            for (TimeWindow file : files) {
                newItems.add(new DownloadInfoDetailItem(file, fileRefreshCallback));
            }
            // Items are replaced before the UI rebuild is posted, so setupPages reads the new
            // list.
            this.items = newItems;
            runOnUiThread(() -> setupPages(this));
        });
    }

    /**
     * Given to each item at construction. When invoked, it redraws the all list plus the one
     * category list that matches the item's data.index, then recomputes the delete button.
     */
    public static final class FileRefreshCallback extends lr1 implements Callback<DownloadInfoDetailItem, Unit> {
        final DownloadCleanerActivity activity;

        FileRefreshCallback(DownloadCleanerActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(DownloadInfoDetailItem item) {
            RecyclerView recyclerView = this.activity.allRecyclerView;
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Index mapping matches setupPages: 1 image, 2 video, 4 other, 5 or 6 document. Any
            // other value shows only in the all list, so only that list is refreshed.
            int i = item.data.index;
            if (i == 1) {
                RecyclerView recyclerView2 = this.activity.imageRecyclerView;
                if (recyclerView2 != null) {
                    RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
            } else if (i == 2) {
                RecyclerView recyclerView3 = this.activity.videoRecyclerView;
                if (recyclerView3 != null) {
                    RecyclerView.Adapter adapter3 = recyclerView3.getAdapter();
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                    }
                }
            } else if (i == 4) {
                RecyclerView recyclerView4 = this.activity.otherRecyclerView;
                if (recyclerView4 != null) {
                    RecyclerView.Adapter adapter4 = recyclerView4.getAdapter();
                    if (adapter4 != null) {
                        adapter4.notifyDataSetChanged();
                    }
                }
            } else if (i == 5 || i == 6) {
                RecyclerView recyclerView5 = this.activity.documentRecyclerView;
                if (recyclerView5 != null) {
                    RecyclerView.Adapter adapter5 = recyclerView5.getAdapter();
                    if (adapter5 != null) {
                        adapter5.notifyDataSetChanged();
                    }
                }
            }
            DownloadCleanerActivity.updateDeleteButton(this.activity);
            return Unit.INSTANCE;
        }
    }

    /**
     * Calls buildRecyclerView five times in a fixed order: all, image, video, document, other.
     * Because each call adds exactly one page, page i lines up with tab title i set below.
     */
    public static final void setupPages(DownloadCleanerActivity activity) {
        // One refresh action is shared by the groups of all five pages.
        RefreshAction refreshAction = new RefreshAction(activity);
        activity.allRecyclerView = buildRecyclerView(activity, refreshAction, activity.items);
        List<DownloadInfoDetailItem> imageItems = new ArrayList<>();
        for (DownloadInfoDetailItem item : activity.items) {
            if (item.data.index == 1) {
                imageItems.add(item);
            }
        }
        activity.imageRecyclerView = buildRecyclerView(activity, refreshAction, imageItems);
        List<DownloadInfoDetailItem> videoItems = new ArrayList<>();
        for (DownloadInfoDetailItem item : activity.items) {
            if (item.data.index == 2) {
                videoItems.add(item);
            }
        }
        activity.videoRecyclerView = buildRecyclerView(activity, refreshAction, videoItems);
        List<DownloadInfoDetailItem> documentItems = new ArrayList<>();
        for (DownloadInfoDetailItem item : activity.items) {
            int index = item.data.index;
            if (index == 6 || index == 5) {
                documentItems.add(item);
            }
        }
        activity.documentRecyclerView = buildRecyclerView(activity, refreshAction, documentItems);
        List<DownloadInfoDetailItem> otherItems = new ArrayList<>();
        for (DownloadInfoDetailItem item : activity.items) {
            if (item.data.index == 4) {
                otherItems.add(item);
            }
        }
        activity.otherRecyclerView = buildRecyclerView(activity, refreshAction, otherItems);
        ((ViewPager) activity.findViewCachedById(R.id.viewPager)).setAdapter(new ViewPagerAdapter(activity.pageViews));
        TabLayout tabLayout = (TabLayout) activity.findViewCachedById(R.id.tabLayout);
        // Unselected tabs use the translucent white color and the selected tab uses solid white.
        tabLayout.setTabTextColors(ContextCompat.getColor(tabLayout.getContext(), R.color.white_72_transparent), ContextCompat.getColor(tabLayout.getContext(), R.color.white_color));
        tabLayout.setupWithViewPager((ViewPager) activity.findViewCachedById(R.id.viewPager));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.getContext(), R.color.white_color));
        int tabCount = tabLayout.getTabCount();
        // The tab count comes from the pages added above. Only tabs 0 to 4 get titles, and any
        // later tab is left unchanged.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                String title;
                if (i == 0) {
                    title = StringDecoder.decS(new byte[]{}, new byte[]{});
                } else if (i == 1) {
                    title = StringDecoder.decS(new byte[]{}, new byte[]{});
                } else if (i == 2) {
                    title = StringDecoder.decS(new byte[]{}, new byte[]{});
                } else if (i == 3) {
                    title = StringDecoder.decS(new byte[]{}, new byte[]{});
                } else if (i == 4) {
                    title = StringDecoder.decS(new byte[]{}, new byte[]{});
                } else {
                    continue;
                }
                tab.setText(title);
            }
        }
    }

    /**
     * Returns null for an empty list after adding an empty-state page, so the page count stays in
     * step with the tabs. Otherwise it returns a vertical list whose four age groups start
     * expanded.
     */
    public static final RecyclerView buildRecyclerView(DownloadCleanerActivity activity, fq1<dp1> refreshAction, List<DownloadInfoDetailItem> items2) {
        if (items2.isEmpty()) {
            View view = activity.getLayoutInflater().inflate(R.layout.layout_download_cleaner_empty, (ViewPager) activity.findViewCachedById(R.id.viewPager), false);
            activity.pageViews.add(view);
            return null;
        }
        List groups = new ArrayList();
        PreviewGroup now7day = new PreviewGroup(activity.getString(R.string.wx_clean_detail_within_a_week), refreshAction);
        now7day.expanded = true;
        PreviewGroup now30day = new PreviewGroup(activity.getString(R.string.wx_clean_detail_within_a_month), refreshAction);
        now30day.expanded = true;
        PreviewGroup now180day = new PreviewGroup(activity.getString(R.string.wx_clean_detail_within_half_a_year), refreshAction);
        now180day.expanded = true;
        PreviewGroup before180day = new PreviewGroup(activity.getString(R.string.wx_clean_detail_half_a_year_ago), refreshAction);
        before180day.expanded = true;
        groups.add(now7day);
        groups.add(now30day);
        groups.add(now180day);
        groups.add(before180day);
        // Each item lands in exactly one group, and the groups keep the order of items2. For
        // example, a file 10 days old gives 864000 seconds, which exceeds 604800 but not 2592000,
        // so it goes into the within-a-month group.
        for (DownloadInfoDetailItem item : items2) {
            // age in seconds: up to 7, 30 and 182 days
            long second = (System.currentTimeMillis() - item.data.startTime) / 1000;
            if (second <= 604800) {
                now7day.addChild(item);
            } else if (second <= 2592000) {
                now30day.addChild(item);
            } else if (second <= 15724800) {
                now180day.addChild(item);
            } else {
                before180day.addChild(item);
            }
        }
        // The adapter is refreshed before it is attached, so the list starts with its groups
        // built.
        RecyclerView recyclerView = new RecyclerView(activity, null);
        ItemAdapter adapter = new ItemAdapter(groups, null);
        adapter.refresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        recyclerView.setAdapter(adapter);
        activity.pageViews.add(recyclerView);
        return recyclerView;
    }

    /**
     * Sums the sizes of the selected items. The button is enabled only when the sum exceeds zero,
     * and its label shows the sum formatted as a byte size.
     */
    public static final void updateDeleteButton(DownloadCleanerActivity activity) {
        long selectSum = 0;
        for (DownloadInfoDetailItem item : activity.items) {
            if (item.expanded) {
                selectSum += item.data.endTime;
            }
        }
        ((BottomButtonLayout) activity.findViewCachedById(R.id.deleteButtonLayout)).setPositive(selectSum > 0);
        ((BottomButtonLayout) activity.findViewCachedById(R.id.deleteButtonLayout)).getFlashButton().setText(activity.getString(R.string.download_cleaner_clean, new Object[]{ByteSizeFormatter.INSTANCE.format(selectSum, true)}));
    }

    /**
     * Wraps a custom view in a cancelable dialog with the custom style, shows it, and sizes its
     * window to the screen width. The window is adjusted only after showing, when it exists.
     */
    public final void showDialog(View dialogView) {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog dialog = builder.create();
        showDialog(dialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            HashUtils.setWindowLayout(48, UiUtils.getScreenWidth(), dialogWindow, -2);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcleaner);
        // The toolbar is looked up through the cache, and it acts as the action bar so the home
        // option reaches onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewCachedById(R.id.toolbar));
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findViewCachedById(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        ((BottomButtonLayout) findViewCachedById(R.id.deleteButtonLayout)).getFlashButton().setOnClickListener(view -> showDeleteDialog(this, view));
        String[] permissions = FileClassifier.INSTANCE.getGrantedPermissions(this);
        // Permissions still missing are requested first, and loading waits for
        // onRequestPermissionsResult. With none missing, loading starts at once.
        if (((permissions.length == 0 ? 1 : 0) ^ 1) != 0) {
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else {
            loadDownloadFiles();
        }
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] requiredPermissions = FileClassifier.INSTANCE.getGrantedPermissions(this);
        if (((requiredPermissions.length == 0 ? 1 : 0) ^ 1) != 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_download_cleaner_request_permission, (ViewGroup) null);
            ((Button) view.findViewById(R.id.okButton)).setOnClickListener(v -> onPermissionConfirmClick(this, requiredPermissions, v));
            ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(v -> onExitClick(this, v));
            showDialog(view);
            return;
        }
        loadDownloadFiles();
    }

    /**
     * Returning from the done page reloads from disk so deleted files vanish. pageViews is cleared
     * first, because buildRecyclerView appends and the old pages would otherwise remain ahead of
     * the new ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.pageViews.clear();
        loadDownloadFiles();
        TaskPool.log(StringDecoder.decS(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home option closes the screen, and the event is still passed to the
        // superclass.
        if (HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks a view up once and reuses it later. A null result is not cached, so a later call for
     * the same id searches again.
     */
    public View findViewCachedById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View foundView = findViewById(i);
            if (foundView == null) {
                return null;
            }
            map.put(i, foundView);
            view = foundView;
        }
        return view;
    }
}
