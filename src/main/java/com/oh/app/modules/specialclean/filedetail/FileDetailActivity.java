/*
 * Shows one batch of junk files, handed over through JunkInfoCache.appJunkList, as a list grouped
 * by file age, and deletes the ones the user selects. onCreate copies and clears that shared list,
 * builds one FileGroupHeader per age bucket with a SpecialFileDetailAdapter row per file, and
 * hands the headers to an ItemAdapter. Headers report selection changes through onChanged, which
 * redraws the list and recomputes the total on the bottom button. Tapping that button runs
 * deleteSelectedFiles, which updates the lists and the screen at once and removes the files from
 * disk on a separate thread.
 */
package com.oh.app.modules.specialclean.filedetail;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ChangeCallback;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.FadeItemAnimator;
import nc.renaelcrepus.appmanager.FileDeleter;
import nc.renaelcrepus.appmanager.FileGroupHeader;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.SpecialFileDetailAdapter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class FileDetailActivity extends DialogActivity implements ChangeCallback {

    public static final String EXTRA_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null when the file list is empty, because onCreate returns before creating it.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    public BottomButtonLayout bottomButtonLayout;

    /**
     * Holds only views that were found. A failed lookup is not stored, so it is tried again next
     * time.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Age buckets in the order each bucket first received a file. It is shared by the adapter, the
     * size total and the delete pass.
     */
    public final ArrayList<FileGroupHeader> sections = new ArrayList<>();

    /**
     * Falls back to the initial value when the intent carries no path extra. It prefixes the log
     * entries written on leaving the screen.
     */
    public String path = "";

    /**
     * Orders by ascending modifiedTime, so older files sort first. Long.compare avoids the
     * overflow that subtracting two timestamps could cause.
     */
    public static final int compareByModifiedTime(AppJunkInfo info, AppJunkInfo other) {
        return Long.compare(info.modifiedTime, other.modifiedTime);
    }

    /**
     * Selected rows are gathered into deleteList before any removal, because removing from
     * section.children while looping over it would break the iteration. The rows are also removed
     * from data, the list captured by the click handler, so the emptiness check below sees only
     * what is left.
     */
    public static final void deleteSelectedFiles(FileDetailActivity activity, List<AppJunkInfo> data, View view) {
        ArrayList<String> waitDeletePathList = new ArrayList<>();
        for (FileGroupHeader section : activity.sections) {
            // checkState 0 marks an item selected for deletion
            ArrayList<SpecialFileDetailAdapter> deleteList = new ArrayList<>();
            for (SpecialFileDetailAdapter item : section.children) {
                if (item.checkState == 0) {
                    deleteList.add(item);
                    data.remove(item.junkInfo);
                }
            }
            for (SpecialFileDetailAdapter item : deleteList) {
                waitDeletePathList.add(item.junkInfo.path);
                JunkInfoCache.addJunkInfo(item.junkInfo);
                item.released = true;
                // The size is subtracted only when the row was actually removed, so a row listed
                // twice is not counted twice.
                if (section.children.remove(item)) {
                    section.totalSize -= item.junkInfo.size;
                }
            }
        }

        // The screen is updated before any file is touched on disk, so the user does not wait for
        // the deletion.
        activity.adapter.updateDataSet((List) activity.sections, false);
        activity.updateButtonState();

        // Once the last file is gone, the list and the button are replaced by the empty-state
        // image and label.
        if (data.isEmpty()) {
            ((RecyclerView) activity.findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
            activity.bottomButtonLayout.setVisibility(View.GONE);
            ((AppCompatImageView) activity.findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewCached(R.id.emptyLabel)).setVisibility(View.VISIBLE);
        }

        // Deletion runs on a plain background thread and is not tracked, so it can still be
        // running after the activity finishes.
        new Thread(() -> deletePaths(waitDeletePathList)).start();
    }

    @Override
    public void onBackPressed() {
        // The exit is logged after the dispatcher has handled the back press.
        backPressedDispatcher.onBackPressed();
        TaskPool.log(path + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_file_detail);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addColorOverlay(ContextColors.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();
        // Top padding equal to the status bar height keeps the title bar below the now transparent
        // status bar.
        findViewById(com.clean.iandroidh.scts.jellyfish.R.id.title_bar).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        Toolbar toolbar = (Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        toolbar.setTitle(intent == null ? null : intent.getStringExtra(EXTRA_TITLE));
        bottomButtonLayout = (BottomButtonLayout) findViewById(R.id.bottom_button_layout);
        String pathExtra = intent == null ? null : intent.getStringExtra(EXTRA_PATH);
        path = pathExtra == null ? "" : pathExtra;

        // A missing type extra reads as -1 and closes the screen before any data is used.
        int type = intent == null ? -1 : intent.getIntExtra(EXTRA_TYPE, -1);
        if (type == -1) {
            finish();
            return;
        }

        // The shared list is copied and then cleared, so this screen takes the batch for itself
        // and a later screen does not see it again.
        List<AppJunkInfo> rowData = new ArrayList<>(JunkInfoCache.appJunkList);
        JunkInfoCache.appJunkList.clear();
        List<AppJunkInfo> data = new ArrayList<>(rowData);

        // Only type 2 is pre-sorted by age. Other types keep the order they had in the cache.
        if (type == 2) {
            DimenUtils.sort(data, FileDetailActivity::compareByModifiedTime);
        }

        if (data.isEmpty()) {
            ((RecyclerView) findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
            ((AppCompatImageView) findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.emptyLabel)).setVisibility(View.VISIBLE);
            return;
        }

        adapter = new ItemAdapter<>((List) sections, null);

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new FadeItemAnimator());

        // The pending list is cleared before grouping, so it starts empty for this screen.
        JunkInfoCache.pendingJunkList.clear();

        FileGroupHeader withInHalfAYear = null;
        FileGroupHeader halfAYearAgo = null;
        FileGroupHeader withInAMonth = null;
        FileGroupHeader withInAWeek = null;

        // Group files by age in seconds: a week, a month, half a year, or older
        for (AppJunkInfo info : data) {
            // A modifiedTime in the future gives a negative age and falls into the week bucket. As
            // an example, a file 10 days old gives 864,000 seconds. That is above 604,800 (7 days)
            // and at most 2,592,000 (30 days), so it goes to the month bucket. The last limit,
            // 15,724,800 seconds, is 182 days.
            long s = (System.currentTimeMillis() - info.modifiedTime) / 1000;
            if (s <= 7 * 24 * 3600) {
                if (withInAWeek == null) {
                    withInAWeek = new FileGroupHeader(this, getString(R.string.wx_clean_detail_within_a_week));
                    withInAWeek.expanded = true;
                    withInAWeek.changeListener = this;
                    sections.add(withInAWeek);
                }
                withInAWeek.addChild(new SpecialFileDetailAdapter(this, type, info));
            } else if (s <= 30 * 24 * 3600) {
                if (withInAMonth == null) {
                    withInAMonth = new FileGroupHeader(this, getString(R.string.wx_clean_detail_within_a_month));
                    withInAMonth.expanded = true;
                    withInAMonth.changeListener = this;
                    sections.add(withInAMonth);
                }
                withInAMonth.addChild(new SpecialFileDetailAdapter(this, type, info));
            } else if (s <= 182 * 24 * 3600) {
                if (withInHalfAYear == null) {
                    withInHalfAYear = new FileGroupHeader(this, getString(R.string.wx_clean_detail_within_half_a_year));
                    withInHalfAYear.expanded = true;
                    withInHalfAYear.changeListener = this;
                    sections.add(withInHalfAYear);
                }
                withInHalfAYear.addChild(new SpecialFileDetailAdapter(this, type, info));
            } else {
                if (halfAYearAgo == null) {
                    halfAYearAgo = new FileGroupHeader(this, getString(R.string.wx_clean_detail_half_a_year_ago));
                    halfAYearAgo.expanded = true;
                    halfAYearAgo.changeListener = this;
                    sections.add(halfAYearAgo);
                }
                halfAYearAgo.addChild(new SpecialFileDetailAdapter(this, type, info));
            }
        }

        // Rows in each bucket are sorted after all files are added, so the order inside a bucket
        // is set by sortChildren, not by the order of data.
        if (withInHalfAYear != null) {
            withInHalfAYear.sortChildren();
        }
        if (halfAYearAgo != null) {
            halfAYearAgo.sortChildren();
        }
        if (withInAMonth != null) {
            withInAMonth.sortChildren();
        }
        if (withInAWeek != null) {
            withInAWeek.sortChildren();
        }

        adapter.updateDataSet((List) sections, false);
        updateButtonState();

        // The lambda captures this local data list, which deleteSelectedFiles then shrinks with
        // each deletion.
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> deleteSelectedFiles(this, data, view));
    }

    /**
     * Adds up the sizes of the selected rows in every bucket. As an example, selected files of
     * 1,000 and 2,500 bytes give 3,500, which is formatted into the button label. A total of 0
     * puts the button in its non-positive state.
     */
    public final void updateButtonState() {
        long totalSize = 0L;
        for (FileGroupHeader section : sections) {
            long sectionSize = 0L;
            for (SpecialFileDetailAdapter item : section.children) {
                if (item.checkState == 0) {
                    sectionSize += item.junkInfo.size;
                }
            }
            totalSize += sectionSize;
        }
        bottomButtonLayout.setPositive(totalSize > 0L);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title,
                ByteSizeFormatter.INSTANCE.format(totalSize, true)));
    }

    @Override
    public void onChanged() {
        adapter.updateDataSet((List) sections, false);
        updateButtonState();
    }

    /**
     * Runs off the main thread. Each path is deleted recursively, so a directory path removes its
     * contents too.
     */
    public static final void deletePaths(ArrayList<String> paths) {
        for (String s : paths) {
            // Paths of zero length are skipped, so no File is built for them.
            if (s.length() == 0) {
                continue;
            }
            FileDeleter.INSTANCE.deleteRecursively(new File(s));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each header is released when the activity is destroyed. No header is created on the
        // empty path, so the loop then does nothing.
        for (FileGroupHeader group : sections) {
            group.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the toolbar up arrow, the screen closes and the exit is logged, the same as a back
        // press. The call to super still runs for every item.
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            TaskPool.log(path + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up views by id at most once each and reuses the result on later calls.
     */
    public View findViewCached(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                viewCache.put(resId, view);
            }
        }
        return view;
    }
}
