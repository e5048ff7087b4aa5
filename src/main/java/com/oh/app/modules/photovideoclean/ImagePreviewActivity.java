/*
 * Shows a list of image files as a three-column grid split into four age groups, lets the user
 * mark entries and deletes the marked files. onCreate picks the source list from ScanRegistry by
 * the toolbar title, builds PreviewGroup headers holding ImagePreviewAdapterItem children, and
 * routes selection changes to updateDeleteButton. The bottom button opens a confirm dialog through
 * showDeleteDialog, and its delete view leads to onDeleteClick. That method strips the marked
 * children from the groups in adapter.selectedItems, refreshes the list and hands the files to
 * JunkDeleter on the I/O pool. photoItems and adapter are set in onCreate and read by the later
 * handlers, so those handlers depend on onCreate having run.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.HeaderSpanLookup;
import nc.renaelcrepus.appmanager.FadeItemAnimator;
import nc.renaelcrepus.appmanager.SelectableRecyclerView;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ScanRegistry;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.BaseModel;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ImagePreviewAdapterItem;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.PreviewGroup;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ExpirableItem;
import nc.renaelcrepus.appmanager.JunkDeleter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.CompleteDataHolder;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.HashUtils;

/** ----------PhotoVideoClean 图片预览详情页---------- */
public final class ImagePreviewActivity extends DialogActivity {

    /**
     * Source files for the page, chosen in onCreate; the item-click callback also passes this list
     * and an item's index in it to the full-screen page.
     */
    public ArrayList<FileEntry> photoItems;

    /**
     * Despite its name, this is the RecyclerView itself; its selectedItems list holds the four
     * PreviewGroup headers, and its adapter field holds the ItemAdapter that renders them.
     */
    public SelectableRecyclerView<FileEntry> adapter;

    /**
     * Backing map for findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        // setContentView must run first, or the cached lookups would find nothing and cache
        // nothing.
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolbar.setTitle(stringExtra);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));

        // The title is read back from the toolbar, so the intent extra decides which branch below
        // supplies photoItems.
        CharSequence charSequence = ((Toolbar) findCachedViewById(R.id.toolbar)).getTitle();
        if (Preconditions.areEqual(charSequence, getString(R.string.image_preview_activity_title_screenshot))) {//截屏图
            photoItems = ScanRegistry.INSTANCE.getSelectedFiles();
        } else if (Preconditions.areEqual(charSequence, getString(R.string.image_preview_activity_title_too_large_photo))) {//大图
            photoItems = new ArrayList<>(ScanRegistry.cachedFiles);
        } else if (Preconditions.areEqual(charSequence, getString(R.string.album_item_all_photo))) {//全部图片
            photoItems = ScanRegistry.INSTANCE.getJunkFiles();
        } else if (Preconditions.areEqual(charSequence, getString(R.string.album_item_screenshot))) {//截屏
            photoItems = ScanRegistry.INSTANCE.getSelectedFiles();
        } else {
            // Fallback: files grouped by directory, and the group is looked up by an intent extra;
            // a key with no entry yields an empty list rather than null.
            Map<String, List<FileEntry>> stringExtra1Map = ScanRegistry.INSTANCE.groupByDirectory();
            String stringExtra1 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            photoItems = new ArrayList<>(stringExtra1Map.get(stringExtra1) == null ? new ArrayList<>() : stringExtra1Map.get(stringExtra1));
        }

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findCachedViewById(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // The recycler is built in code and added to the coordinator layout, which gives it
        // CoordinatorLayout layout params later cast below.
        adapter = new SelectableRecyclerView<>(this, null, 0, 6);
        ((CoordinatorLayout) findCachedViewById(R.id.coordinatorLayout)).addView(adapter);

        // Called by groups and items when their selection changes; it refreshes the button label
        // with the recycler's current selected size.
        Function0<Unit> onSelectionChanged = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                updateDeleteButton(adapter.getSelectedSize());
                return Unit.INSTANCE;
            }
        };
        // Opens the complete page at the clicked item's position in photoItems.
        Callback<BaseModel, Unit> onItemClick = new Callback<BaseModel, Unit>() {
            @Override
            public Unit invoke(BaseModel it) {
                Preconditions.checkNotNullParameter(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CompleteDataHolder.showCompletePage(ImagePreviewActivity.this, photoItems, photoItems.indexOf(it));
                return Unit.INSTANCE;
            }
        };

        // With no photos, no groups, layout manager or adapter are set, but the layout params and
        // button below are still configured.
        if (!photoItems.isEmpty()) {
            // Photos are grouped by age: within a week, a month, half a year, or older
            PreviewGroup weekGroup = new PreviewGroup<>(adapter.getContext().getString(R.string.within_a_week), onSelectionChanged);
            PreviewGroup monthGroup = new PreviewGroup<>(adapter.getContext().getString(R.string.within_a_month), onSelectionChanged);
            PreviewGroup halfYearGroup = new PreviewGroup<>(adapter.getContext().getString(R.string.within_half_a_year), onSelectionChanged);
            PreviewGroup olderGroup = new PreviewGroup<>(adapter.getContext().getString(R.string.half_a_year_ago), onSelectionChanged);
            adapter.selectedItems.add(weekGroup);
            adapter.selectedItems.add(monthGroup);
            adapter.selectedItems.add(halfYearGroup);
            adapter.selectedItems.add(olderGroup);
            // The adapter is built before any children are added; the updateItems call near the
            // end pushes the filled groups.
            adapter.adapter = new ItemAdapter<>(adapter.selectedItems, null);
            Context context = adapter.getContext();
            GridLayoutManager manager = new SmoothScrollGridLayoutManager(context, 3);
            manager.setSpanSizeLookup(new HeaderSpanLookup(adapter));
            for (BaseModel item : photoItems) {
                // Age in seconds, since getDateAdded is compared against epoch seconds. Example: a
                // file added ten days ago gives 864000, which is above 604800 but within 2592000,
                // so it lands in monthGroup.
                long age = System.currentTimeMillis() / 1000 - item.getDateAdded();
                // 7 days
                if (age <= 604800L) {
                    weekGroup.addChild(new ImagePreviewAdapterItem<>(item, onSelectionChanged, onItemClick));
                    continue;
                }
                // 30 days
                if (age <= 2592000L) {
                    monthGroup.addChild(new ImagePreviewAdapterItem<>(item, onSelectionChanged, onItemClick));
                    continue;
                }
                // Built once here because both remaining branches use it.
                ImagePreviewAdapterItem previewItem = new ImagePreviewAdapterItem<>(item, onSelectionChanged, onItemClick);
                // 182 days
                if (age <= 15724800L) {
                    halfYearGroup.addChild(previewItem);
                    continue;
                }
                olderGroup.addChild(previewItem);
            }
            // Expand the oldest group that has photos
            if (!olderGroup.children.isEmpty()) {
                olderGroup.expanded = true;
            } else if (!halfYearGroup.children.isEmpty()) {
                halfYearGroup.expanded = true;
            } else if (!monthGroup.children.isEmpty()) {
                monthGroup.expanded = true;
            } else if (!weekGroup.children.isEmpty()) {
                weekGroup.expanded = true;
            }
            adapter.setLayoutManager(manager);
            adapter.setItemAnimator(new FadeItemAnimator());
            ItemAdapter<PreviewGroup<ImagePreviewAdapterItem<FileEntry>>> itemAdapter = adapter.adapter;
            adapter.setAdapter(itemAdapter);
            adapter.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Pushes the four groups, children included, into the adapter in one pass.
            adapter.adapter.updateItems(adapter.selectedItems, false);
        }

        ViewGroup.LayoutParams layoutParams = adapter.getLayoutParams();
        // The recycler was added through addView, so params should exist; a null here stops setup
        // with an exception.
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        CoordinatorLayout.LayoutParams recyclerLayoutParams = (CoordinatorLayout.LayoutParams) layoutParams;
        // ScrollingViewBehavior places the recycler under the AppBarLayout and scrolls with it.
        recyclerLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // -1 is MATCH_PARENT, so the recycler fills the coordinator's height.
        adapter.getLayoutParams().height = -1;

        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) findCachedViewById(R.id.bottomButtonLayout);
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> {
            showDeleteDialog(ImagePreviewActivity.this, view);
        });
    }

    /**
     * Enables the button only for a positive size, so 0 leaves it in the non-positive state while
     * the label still shows the formatted size.
     */
    public final void updateDeleteButton(long totalSize) {
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) findCachedViewById(R.id.bottomButtonLayout);
        bottomButtonLayout.setPositive(totalSize > 0);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title, ByteSizeFormatter.INSTANCE.format(totalSize, true)));
    }

    /**
     * Closes the confirm dialog without changing anything.
     */
    public static final void onCancelClick(ImagePreviewActivity imagePreviewActivity, View view) {
        Preconditions.checkNotNullParameter(imagePreviewActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        imagePreviewActivity.dismissDialog();
    }

    /**
     * Builds the confirm dialog from a custom layout: the fm view cancels, and the xn view runs
     * the deletion.
     */
    public static final void showDeleteDialog(ImagePreviewActivity imagePreviewActivity, View view) {
        Preconditions.checkNotNullParameter(imagePreviewActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dialogView = LayoutInflater.from(imagePreviewActivity).inflate(R.layout.dialog_delete_photos, null);

        dialogView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm).setOnClickListener(v -> {
            onCancelClick(imagePreviewActivity, v);
        });

        dialogView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn).setOnClickListener(v -> {
            onDeleteClick(imagePreviewActivity, v);
        });

        DialogBuilder.Builder builder = new DialogBuilder.Builder(imagePreviewActivity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        // The dialog can also be dismissed by back or an outside tap, which acts like cancel.
        params.mCancelable = true;
        Dialog photoDeleteDialog = builder.create();
        Preconditions.checkNotNullExpressionValue(photoDeleteDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Shown through the activity's showDialog; both click handlers start with dismissDialog.
        imagePreviewActivity.showDialog(photoDeleteDialog);
        Window window = photoDeleteDialog.getWindow();
        if (window != null) {
            // Sized after showing: the screen width minus 48dp of margin, and a fixed height of
            // 216dp.
            window.setLayout(UiUtils.getScreenWidth() - DimenUtils.dp(48), DimenUtils.dp(216));
        }
    }

    /**
     * Removes the marked items from the list and deletes their files; the dialog is dismissed
     * first in every case.
     */
    public static final void onDeleteClick(ImagePreviewActivity imagePreviewActivity, View view) {
        Preconditions.checkNotNullParameter(imagePreviewActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        imagePreviewActivity.dismissDialog();
        // A check result of 0 means granted. On API 23 and up without the permission, a request is
        // issued and nothing is deleted; below 23 the deletion always proceeds.
        if (!(ContextColors.checkSelfPermission(imagePreviewActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) && Build.VERSION.SDK_INT >= 23) {
            imagePreviewActivity.requestPermissions(new String[]{}, 0);
        } else {
            ArrayList<FileEntry> deleteList = new ArrayList<>();
            Iterator iterator = imagePreviewActivity.adapter.selectedItems.iterator();
            while (iterator.hasNext()) {
                PreviewGroup group = (PreviewGroup) iterator.next();
                Iterable children = group.children;
                ArrayList selectedChildren = new ArrayList();
                Iterator iterator2 = children.iterator();
                while (iterator2.hasNext()) {
                    Object child = iterator2.next();
                    ImagePreviewAdapterItem it = (ImagePreviewAdapterItem) child;
                    // Children whose expanded flag is true are the ones gathered for deletion.
                    if (it.expanded) {
                        selectedChildren.add(child);
                    }
                }
                Iterator iterator3 = selectedChildren.iterator();
                while (iterator3.hasNext()) {
                    ImagePreviewAdapterItem fileEntryItem = (ImagePreviewAdapterItem) iterator3.next();
                    deleteList.add((FileEntry) fileEntryItem.item);
                }

                Preconditions.checkNotNullParameter(selectedChildren, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long sum = 0;
                for (ExpirableItem it : (ArrayList<ExpirableItem>) selectedChildren) {
                    sum += it.timestamp;
                }
                // The summed timestamp fields of the removed children are taken off the group's
                // totalSize before the children themselves are removed.
                group.totalSize -= sum;
                // Groups are changed in place, so the adapter refresh below reflects the removals.
                group.children.removeAll(selectedChildren);
            }

            // Second pass: groups left with no children are collapsed so they don't stay open
            // empty.
            Iterable groups = imagePreviewActivity.adapter.selectedItems;
            ArrayList emptyGroups = new ArrayList();
            Iterator iterator4 = groups.iterator();
            while (iterator4.hasNext()) {
                Object element = iterator4.next();
                if (((PreviewGroup) element).children.isEmpty()) {
                    emptyGroups.add(element);
                }
            }

            Iterator iterator5 = emptyGroups.iterator();
            while (iterator5.hasNext()) ((PreviewGroup) iterator5.next()).expanded = false;
            ItemAdapter itemAdapter = imagePreviewActivity.adapter.adapter;
            if (itemAdapter != null) {
                // The list is refreshed before the files are deleted, so removed items vanish at
                // once.
                itemAdapter.updateItems(imagePreviewActivity.adapter.selectedItems, false);

                ArrayList arrayList = deleteList;
                Preconditions.checkNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Deletion runs on the I/O executor to keep file work off the main thread.
                ThreadPools.INSTANCE.ioExecutor.execute(() -> JunkDeleter.delete(arrayList, null));
                // Nothing stays marked after removal, so the button is reset to zero.
                imagePreviewActivity.updateDeleteButton(0);
            } else {
                // Reached only when the recycler's adapter was never set, as when photoItems was
                // empty.
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the resolved id is the toolbar's home/up id, the activity finishes; the superclass
        // handler still runs for every item.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the view with the given id from the cache, or finds it and caches it. Missing views
     * are not cached, so each later call looks them up again.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> _$_findViewCache = this._$_findViewCache;
        View view = _$_findViewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            view = findViewById == null ? null : findViewById;
            if (view != null) {
                _$_findViewCache.put(i, view);
            }
        }
        return view;
    }
}
