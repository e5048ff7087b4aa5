/*
 * Shows the scanned files of one type, given by an intent extra, split into four age groups, and
 * lets the user check files and delete them. onCreate filters ScanResultStore.scannedFiles into
 * fileInfos, places each entry in a SpaceCleanGroup by age, and binds the groups to an ItemAdapter
 * on a three-span grid. Check changes come back through onChanged, which refreshes the list and
 * calls updateSummary to set the all-check view and the delete button. The delete button opens a
 * confirmation dialog; confirming either asks for a permission or runs deleteSelectedFiles.
 * deleteSelectedFiles updates the shared ScanResultStore lists and hands video and image paths to
 * RecycleBinStore on a background thread.
 */
package com.oh.app.modules.spaceclean;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.AppConstants3;
import nc.renaelcrepus.appmanager.ChangeCallback;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.FileTypeItem;
import nc.renaelcrepus.appmanager.ScanResultStore;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.ImageItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecycleBinStore;
import nc.renaelcrepus.appmanager.SpaceCleanFileItem;
import nc.renaelcrepus.appmanager.SpaceCleanGroup;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import androidx.core.content.ContextCompat;

public final class SpaceDetailActivity extends DialogActivity implements ChangeCallback {
    /**
     * Intent extra key that onCreate reads to get fileType, with 0 as the fallback when the extra
     * is absent.
     */
    public static final String extraType = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set once in onCreate. Every later use goes through a null check that ends in throwNpe, so
     * calling the other methods before onCreate throws instead of running.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Type code of the files shown. The branches here handle 1 and 2 as images and videos in grid
     * cells and 3, 4 and 6 as full-width rows. Any other value leaves all four groups empty.
     */
    public int fileType;
    public AppCompatButton deleteButton;
    /**
     * Used only by findCachedView. A LinkedHashMap from view id to the view found for it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Holds the four age groups in a fixed order: week, month, half year, older. The adapter,
     * toggleAllChecked, updateSummary and deleteSelectedFiles all walk this list.
     */
    public final ArrayList<SpaceCleanGroup> groups = new ArrayList();
    /**
     * Entries of the current type that are still on screen. deleteSelectedFiles removes entries
     * from it, and the empty state is shown once it is empty.
     */
    public final ArrayList<FileTypeInfo> fileInfos = new ArrayList();

    /**
     * Tri-state "check all" control. updateSummary writes states 0, 1 and 2 to it, and
     * toggleAllChecked reads it back.
     */
    public ThreeStateView threeStateView;

    /**
     * Shadow under the delete button. updateSummary shows it only while some size is selected.
     */
    public View buttonShadowView;

    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle bundle) {
        // Layout, status bar and toolbar come first, so the findViewById and findCachedView calls
        // below find their views.
        super.onCreate(bundle);
        setContentView(R.layout.activity_space_detail_image);
        // Makes the status bar transparent and dims it. The next steps pad a view by the status
        // bar height so content starts below the bar.
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m).setPadding(0, StatusBarHelper.companion.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        // Each comparison against fileType below depends on this read. A missing extra gives 0,
        // which matches none of the branches.
        this.fileType = getIntent().getIntExtra(extraType, 0);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), this.fileType);
        View deleteButtonView = findViewById(R.id.delete_button);
        Preconditions.checkExpressionValueIsNotNull(deleteButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deleteButton = (AppCompatButton) deleteButtonView;
        View shadowView = findViewById(R.id.button_shadow_view);
        Preconditions.checkExpressionValueIsNotNull(shadowView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonShadowView = shadowView;
        View stateView = findViewById(R.id.three_state_view);
        Preconditions.checkExpressionValueIsNotNull(stateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.threeStateView = (ThreeStateView) stateView;
        String weekTitle = getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkExpressionValueIsNotNull(weekTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All four groups register this activity as their change listener. Their check changes
        // therefore reach onChanged, which refreshes the list and the summary.
        SpaceCleanGroup weekGroup = new SpaceCleanGroup(this, weekTitle);
        weekGroup.setChangeListener(this);
        this.groups.add(weekGroup);
        String monthTitle = getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkExpressionValueIsNotNull(monthTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceCleanGroup monthGroup = new SpaceCleanGroup(this, monthTitle);
        monthGroup.setChangeListener(this);
        this.groups.add(monthGroup);
        String halfYearTitle = getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkExpressionValueIsNotNull(halfYearTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceCleanGroup halfYearGroup = new SpaceCleanGroup(this, halfYearTitle);
        halfYearGroup.setChangeListener(this);
        this.groups.add(halfYearGroup);
        String olderTitle = getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkExpressionValueIsNotNull(olderTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceCleanGroup olderGroup = new SpaceCleanGroup(this, olderTitle);
        olderGroup.setChangeListener(this);
        this.groups.add(olderGroup);
        // Loops over a copy of the shared list, so changes made to ScanResultStore.scannedFiles
        // elsewhere do not disturb this loop.
        for (FileTypeInfo fileTypeInfo : new ArrayList<>(ScanResultStore.scannedFiles)) {
            if (fileTypeInfo.getType() == this.fileType) {
                this.fileInfos.add(fileTypeInfo);
            }
        }
        // The empty state is switched on here, before any grouping. The groups are still built
        // afterwards, so the adapter is set up even with no files.
        if (this.fileInfos.isEmpty()) {
            showEmptyState();
        }
        // Files are grouped by age in seconds: a week, a month, half a year, older
        int type = this.fileType;
        // Types 1 and 2 take the else branch and get ImageItem cells. Types 3, 4 and 6 get
        // SpaceCleanFileItem rows. Any other type adds no children at all.
        if (type != 1 && type != 2) {
            if (type == 3 || type == 4 || type == 6) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                for (FileTypeInfo info : this.fileInfos) {
                    // Age is the time since getTime() in whole seconds. A negative age, from a
                    // time later than now, also passes the first test and lands in the week group.
                    long ageSeconds = (System.currentTimeMillis() - info.getTime()) / 1000;
                    // Thresholds are 7, 30 and 182 days in seconds. Example: a file 10 days old
                    // has an age of 864000, which is above 604800 and not above 2592000, so it
                    // joins monthGroup.
                    if (ageSeconds <= 604800) {
                        Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        weekGroup.addChild(new SpaceCleanFileItem(this, info));
                    } else if (ageSeconds <= 2592000) {
                        Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        monthGroup.addChild(new SpaceCleanFileItem(this, info));
                    } else if (ageSeconds <= 15724800) {
                        Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{16, 105, 26, 101, 34, 121, 6, 101, 63, 110, 16, 111}, new byte[]{}));
                        halfYearGroup.addChild(new SpaceCleanFileItem(this, info));
                    } else {
                        Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{6, -15, 12, -3, 52, -31, 16, -3, 41, -10, 6, -9}, new byte[]{}));
                        olderGroup.addChild(new SpaceCleanFileItem(this, info));
                    }
                }
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Same age tests as the branch above. The only difference is that each entry becomes
            // an ImageItem, which the span lookup gives a single grid cell.
            for (FileTypeInfo info : this.fileInfos) {
                long ageSeconds = (System.currentTimeMillis() - info.getTime()) / 1000;
                if (ageSeconds <= 604800) {
                    Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    weekGroup.addChild(new ImageItem(this, info));
                } else if (ageSeconds <= 2592000) {
                    Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    monthGroup.addChild(new ImageItem(this, info));
                } else if (ageSeconds <= 15724800) {
                    Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    halfYearGroup.addChild(new ImageItem(this, info));
                } else {
                    Preconditions.checkExpressionValueIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    olderGroup.addChild(new ImageItem(this, info));
                }
            }
        }
        // Each group's children are sorted only after all of them have been added. Groups left
        // empty are still sorted and still passed to the adapter.
        weekGroup.sortChildren();
        monthGroup.sortChildren();
        halfYearGroup.sortChildren();
        olderGroup.sortChildren();
        this.adapter = new ItemAdapter<>(this.groups);
        // The grid has three spans. Groups and SpaceCleanFileItem rows take all three, while
        // ImageItem cells take one, so thumbnails sit three to a row under their group header.
        final SmoothScrollGridLayoutManager manager = new SmoothScrollGridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field on each call. The lookup runs during layout, after
                // onCreate has set the adapter, so the null branch is reached only if the field is
                // never set.
                ItemAdapter<BaseItem<?>> itemAdapter = SpaceDetailActivity.this.adapter;
                if (itemAdapter != null) {
                    BaseItem item = (BaseItem) itemAdapter.getItem(position);
                    return ((item instanceof SpaceCleanGroup) || (item instanceof SpaceCleanFileItem)) ? 3 : 1;
                }
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        });
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(manager);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        ItemAdapter<BaseItem<?>> listAdapter = this.adapter;
        if (listAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(listAdapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setItemAnimator(null);
        // Only the group of files older than half a year is expanded here. The other three keep
        // the expanded state their constructor gives them.
        olderGroup.setExpanded(true);
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Pushes the groups to the adapter again, after the expanded flag changed, so the
            // older group's children are part of the visible list.
            itemAdapter.updateItems(this.groups, false);
            // Both click handlers capture this activity. They are wired only after the adapter
            // exists, because each one reads it.
            findViewById(R.id.all_check_container).setOnClickListener(clickedView -> toggleAllChecked(this, clickedView));
            AppCompatButton appCompatButton = this.deleteButton;
            if (appCompatButton != null) {
                appCompatButton.setOnClickListener(clickedView -> showDeleteDialog(this, clickedView));
                // Sets the initial check state, button label and button colours from the files
                // just grouped.
                updateSummary();
                return;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * A click on the check-all container lands here. State 1 checks every group and any other
     * state unchecks every group; then the adapter gets the groups again and onChanged refreshes
     * the list and summary.
     */
    public static final void toggleAllChecked(SpaceDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThreeStateView stateView = activity.threeStateView;
        if (stateView != null) {
            if (stateView.getState() == 1) {
                for (SpaceCleanGroup group : activity.groups) {
                    group.setAllChecked(true);
                }
            } else {
                for (SpaceCleanGroup group : activity.groups) {
                    group.setAllChecked(false);
                }
            }
            ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
            if (itemAdapter != null) {
                itemAdapter.updateItems(activity.groups, false);
                activity.onChanged();
                return;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Listener callback from every SpaceCleanGroup. It redraws the whole list and then recomputes
     * the totals.
     */
    @Override
    public void onChanged() {
        RecyclerView.Adapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
            updateSummary();
            return;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Sums the size of every child whose displayMode is 0, the same children deleteSelectedFiles
     * acts on. It also counts the groups whose check state is not 1, and from both values sets the
     * check-all view and the delete button.
     */
    public final void updateSummary() {
        long totalSize = 0;
        int uncheckedGroups = 0;
        for (SpaceCleanGroup group : this.groups) {
            long groupSize = 0;
            for (FileTypeItem item : group.children) {
                // Only displayMode 0 adds to the total. Unchecked items contribute nothing, so
                // with no selection totalSize stays 0.
                if (item.displayMode == 0) {
                    groupSize += item.fileTypeInfo.size;
                }
            }
            totalSize += groupSize;
            // A group counts here unless its check state is exactly 1. Groups with no children are
            // counted by whatever state they report.
            if (group.getCheckState() != 1) {
                uncheckedGroups++;
            }
        }
        // No such group gives state 1 and all of them give state 0. Example: four groups with two
        // reporting state 1 gives uncheckedGroups 2, which is neither 0 nor 4, so state 2.
        if (uncheckedGroups == 0) {
            ThreeStateView stateView = this.threeStateView;
            if (stateView != null) {
                stateView.setState(1);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (uncheckedGroups == this.groups.size()) {
            ThreeStateView stateView = this.threeStateView;
            if (stateView != null) {
                stateView.setState(0);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ThreeStateView stateView = this.threeStateView;
            if (stateView != null) {
                stateView.setState(2);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // The label is chosen by type and shows the selected total through ByteSizeFormatter.
        // Types other than 1, 2, 3, 4 and 6 leave the button text as it was.
        int type = this.fileType;
        if (type == 1) {
            AppCompatButton button = this.deleteButton;
            if (button != null) {
                button.setText(getString(R.string.space_clean_detail_video_button_title, ByteSizeFormatter.INSTANCE.format(totalSize, true)));
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (type == 2) {
            AppCompatButton button = this.deleteButton;
            if (button != null) {
                button.setText(getString(R.string.space_clean_detail_image_button_title, ByteSizeFormatter.INSTANCE.format(totalSize, true)));
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (type == 3) {
            AppCompatButton button = this.deleteButton;
            if (button != null) {
                button.setText(getString(R.string.space_clean_detail_audio_button_title, ByteSizeFormatter.INSTANCE.format(totalSize, true)));
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (type == 4) {
            AppCompatButton button = this.deleteButton;
            if (button != null) {
                button.setText(getString(R.string.space_clean_detail_doc_button_title, ByteSizeFormatter.INSTANCE.format(totalSize, true)));
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (type == 6) {
            AppCompatButton button = this.deleteButton;
            if (button != null) {
                button.setText(getString(R.string.space_clean_detail_file_button_title, ByteSizeFormatter.INSTANCE.format(totalSize, true)));
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Button styling depends only on totalSize. Above 0 it is white text on green, shadow
        // visible, enabled. At 0 it is grey, shadow gone, disabled, so an empty selection cannot
        // open the dialog.
        AppCompatButton button = this.deleteButton;
        if (button == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (totalSize > 0) {
            button.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            AppCompatButton backgroundButton = this.deleteButton;
            if (backgroundButton != null) {
                backgroundButton.setBackgroundResource(R.drawable.primary_button_green);
                View shadowView = this.buttonShadowView;
                if (shadowView != null) {
                    shadowView.setVisibility(View.VISIBLE);
                    AppCompatButton enabledButton = this.deleteButton;
                    if (enabledButton != null) {
                        enabledButton.setEnabled(true);
                    } else {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            button.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
            AppCompatButton backgroundButton = this.deleteButton;
            if (backgroundButton != null) {
                backgroundButton.setBackgroundResource(R.drawable.primary_button_gray);
                View shadowView = this.buttonShadowView;
                if (shadowView != null) {
                    shadowView.setVisibility(View.GONE);
                    AppCompatButton enabledButton = this.deleteButton;
                    if (enabledButton != null) {
                        enabledButton.setEnabled(false);
                    } else {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Builds the confirmation dialog from an inflated layout. Types 1 and 2 get the recoverable
     * warning, matching the recycle-bin path in deleteSelectedFiles; other types get the warning
     * that deletion cannot be undone.
     */
    public static final void showDeleteDialog(SpaceDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_delete_photos, null);
        int type = activity.fileType;
        if (type == 1 || type == 2) {
            ((TextView) dialogView.findViewById(R.id.contentTextView)).setText(activity.getString(R.string.space_clean_dialog_warning_can_recover_text));
        } else {
            ((TextView) dialogView.findViewById(R.id.contentTextView)).setText(activity.getString(R.string.space_clean_dialog_warning_can_not_recover_text));
        }
        ((Button) dialogView.findViewById(R.id.cancelButton)).setOnClickListener(clickedView -> cancelDelete(activity, clickedView));
        ((Button) dialogView.findViewById(R.id.okButton)).setOnClickListener(clickedView -> confirmDelete(activity, clickedView));
        // The dialog uses the custom_dialog style and the inflated view in place of a layout
        // resource. It can be cancelled with back or an outside touch.
        DialogBuilder.Builder builder = new DialogBuilder.Builder(activity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog dialog = builder.create();
        Preconditions.checkExpressionValueIsNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The window size is set after the dialog is shown: screen width minus 48dp, and 216dp
        // high. When getWindow returns null the default size stays.
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(UiUtils.getScreenWidth() - DimenUtils.dpToPx(48), DimenUtils.dpToPx(216));
        }
    }

    /**
     * The cancel button only closes the dialog and leaves every check state as it was.
     */
    public static final void cancelDelete(SpaceDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Closes the dialog first, then either asks for the permission or deletes right away.
     */
    public static final void confirmDelete(SpaceDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        // A result other than 0 (PERMISSION_GRANTED) on API 23 or later sends the user to the
        // permission request. When it is granted, or on older APIs, the delete runs at once.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{}, 0);
        } else {
            activity.deleteSelectedFiles();
        }
    }

    /**
     * Removes every item whose displayMode is 0 from its group, from fileInfos and from
     * ScanResultStore.scannedFiles. Types 1 and 2 are queued for the recycle bin and the rest are
     * deleted with File.delete. Afterwards it refreshes the list and records the time.
     */
    public final void deleteSelectedFiles() {
        ArrayList recycledPaths = new ArrayList();
        for (SpaceCleanGroup group : this.groups) {
            // Iterates a copy of group.children, so the group.children.remove below does not
            // disturb the loop.
            for (FileTypeItem item : new ArrayList<>(group.children)) {
                if (item.displayMode == 0) {
                    File file = new File(item.fileTypeInfo.name);
                    int type = item.fileTypeInfo.type;
                    // The entry's type decides the path. Only types 1 and 2 reach
                    // ScanResultStore.deletedFiles and the recycledPaths list.
                    if (type == 1 || type == 2) {
                        // Videos and images go to the recycle bin instead of being deleted
                        FileTypeInfo info = item.fileTypeInfo;
                        String path = file.getPath();
                        Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        info.setName(path);
                        // Writes the current time in milliseconds into the entry's totalSize field
                        // before the entry moves to ScanResultStore.deletedFiles.
                        item.fileTypeInfo.totalSize = System.currentTimeMillis();
                        ScanResultStore.deletedFiles.add(item.fileTypeInfo);
                        ScanResultStore.scannedFiles.remove(item.fileTypeInfo);
                        recycledPaths.add(item.fileTypeInfo.name);
                    } else {
                        // The boolean result of File.delete is ignored. The item is removed from
                        // the lists below whether or not the file went away.
                        file.delete();
                    }
                    ScanResultStore.scannedFiles.remove(item.fileTypeInfo);
                    Preconditions.checkExpressionValueIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The group's running size is reduced only if the item was really in its
                    // children, so the same item is never subtracted twice.
                    if (group.children.remove(item)) {
                        group.totalSize -= item.fileTypeInfo.size;
                    }
                    this.fileInfos.remove(item.fileTypeInfo);
                }
            }
            // A group left with no children is collapsed, so its header is not shown opened over
            // an empty area.
            if (group.children.isEmpty()) {
                group.expanded = false;
            }
        }
        // Once the last entry of this type is gone, the empty container replaces the list and the
        // delete button area.
        if (this.fileInfos.isEmpty()) {
            showEmptyState();
        }
        // The recycle-bin update runs on a new thread, so RecycleBinStore work stays off the UI
        // thread. The thread starts even when recycledPaths is empty.
        new Thread(() -> moveToRecycleBin(recycledPaths)).start();
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateItems(this.groups, false);
            updateSummary();
            long currentTimeMillis = System.currentTimeMillis();
            // Stores the current time in milliseconds under AppConstants3.DEFAULT_NAME in
            // AppConstants3.REGISTRY, after the summary has been refreshed.
            AppConstants3.REGISTRY.putLong(AppConstants3.DEFAULT_NAME, currentTimeMillis);
            return;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Runs on the thread started by deleteSelectedFiles. It passes the collected paths to
     * RecycleBinStore in one call.
     */
    public static final void moveToRecycleBin(ArrayList paths) {
        Preconditions.checkNotNull(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecycleBinStore.INSTANCE.addToRecycleBin(paths);
    }

    /**
     * Shows the empty container and hides both the list and the delete button container. Nothing
     * here reverses it, so the screen stays empty until it is recreated.
     */
    public final void showEmptyState() {
        ((ConstraintLayout) findCachedView(R.id.emptyContainer)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
        ((ConstraintLayout) findCachedView(R.id.deleteButtonContainer)).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home item closes the screen. The call to super still runs afterwards for
        // every item.
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The result of the request made in confirmDelete comes back here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Deletion runs once, as soon as any returned name equals the compared permission, and the
        // method returns straight after. If no name matches, nothing is deleted.
        for (String permission : permissions) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                deleteSelectedFiles();
                return;
            }
        }
    }

    /**
     * Looks a view up by id and caches it in viewCache. A cached view is returned straight away;
     * otherwise findViewById is tried.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // A hit returns the cached view, and a findViewById miss returns null without caching. So
        // a missing id is looked up again on every call, and only views that were found get
        // stored.
        if (view != null || (view = findViewById(id)) == null) {
            return view;
        }
        map.put(Integer.valueOf(id), view);
        return view;
    }
}
