/*
 * Shows the recycle-bin items from RecycleBinStore as a three-column grid, grouped under date
 * headers, and lets the user select items to restore or delete. onCreate builds the groups, the
 * adapter and the click handlers. Each group and image item reports selection changes back through
 * notifyItemStateChanged, which recomputes the tri-state select-all view. removeItems acts on the
 * selected files, drops them from the groups and from the stored RecycleBinInfo, then refreshes
 * the adapter and the check state. Views are fetched through findViewCached, and the adapter field
 * stays null when the store is empty.
 */
package com.oh.app.modules.recyclebin;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.ExpirableItem;
import nc.renaelcrepus.appmanager.RecycleBinImageItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MediaStoreUtil;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PreviewGroup;
import nc.renaelcrepus.appmanager.RecycleBinEntry;
import nc.renaelcrepus.appmanager.RecycleBinStore;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RecycleBinActivity extends DialogActivity {
    /**
     * Created in onCreate only when the store has items; the methods that need it call
     * Preconditions.fail while it is still null.
     */
    public ItemAdapter<PreviewGroup<RecycleBinImageItem>> adapter;
    /**
     * Cache for findViewCached, keyed by view id; only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    // two objects, so that the actions stay apart even where their hidden texts are alike
    public final String deleteKey = new String(StringDecoder.getString(new byte[]{},
            new byte[]{}));
    /**
     * removeItems tells the actions apart by reference (==), so only this exact field selects the
     * recover path, not an equal string.
     */
    public final String recoverKey = new String(StringDecoder.getString(new byte[]{},
            new byte[]{}));
    /**
     * Date groups in the order their first item was read from the store; shared with the adapter
     * and walked by every selection method.
     */
    public final List<PreviewGroup<RecycleBinImageItem>> groups = new ArrayList<>();

    /**
     * Select-all toggle: reads the check view's state and, when it is 0, sets every child's
     * expanded flag true, otherwise false. On a child, expanded is the selection flag that
     * removeItems and updateCheckState read. The adapter is then refreshed with the same group
     * list.
     */
    public static final void onCheckStateClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.checkNotNull(recycleBinActivity, StringDecoder.getString(new byte[]{}, new byte[]{}));
        for (PreviewGroup<RecycleBinImageItem> previewGroup : recycleBinActivity.groups) {
            // Re-read for each group, but nothing in the loop changes it, so every group gets the
            // same value.
            boolean z = ((ThreeStateLargeView) recycleBinActivity.findViewCached(R.id.checkStateView)).getState() == 0;
            for (ExpirableItem expirableItem : previewGroup.children) {
                expirableItem.expanded = z;
            }
        }
        ItemAdapter<PreviewGroup<RecycleBinImageItem>> itemAdapter = recycleBinActivity.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(recycleBinActivity.groups, false);
        } else {
            Preconditions.fail(StringDecoder.getString(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recycle_bin);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        StatusBarHelper.Companion paddingCompanion = StatusBarHelper.companion;
        ((ConstraintLayout) findViewCached(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // Empty store: the empty-state views are shown and the action bar is hidden; no adapter,
        // layout manager or click listeners are set up.
        if (RecycleBinStore.INSTANCE.getItems().isEmpty()) {
            ((AppCompatImageView) findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.emptyTextView)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.recycleBinDescTextView)).setVisibility(View.GONE);
            ((ConstraintLayout) findViewCached(R.id.bottomContainer)).setVisibility(View.GONE);
        } else {
            // Maps formatted date text to its group so items with the same text share one header,
            // while groups keeps first-seen order. For example, three items whose times format to
            // A, B, A give two groups, with A holding two children.
            HashMap hashMap = new HashMap();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.getString(new byte[]{}, new byte[]{}), Locale.getDefault());
            Iterator<RecycleBinItemInfo> it = RecycleBinStore.INSTANCE.getItems().iterator();
            while (it.hasNext()) {
                RecycleBinItemInfo next = it.next();
                String date = simpleDateFormat.format(Long.valueOf(next.time));
                PreviewGroup<RecycleBinImageItem> previewGroup = (PreviewGroup) hashMap.get(date);
                if (previewGroup == null) {
                    previewGroup = new PreviewGroup<>(date, new UpdateStateAction(this));
                    previewGroup.expanded = true;
                    this.groups.add(previewGroup);
                    hashMap.put(date, previewGroup);
                }
                // Each child gets a callback so its selection changes update the tri-state view.
                previewGroup.addChild(new RecycleBinImageItem(this, new RecycleBinEntry(next, 0L, null, 0L, 14), new UpdateStateCallback(this)));
            }
            (this.adapter = new ItemAdapter<>(this.groups, null)).initialize();
            // The adapter is assigned above before this lookup is installed, because the lookup
            // reads that field.
            GridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
            // Group headers take the full row, items one of the three columns
            smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ItemAdapter<PreviewGroup<RecycleBinImageItem>> itemAdapter = RecycleBinActivity.this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.fail(StringDecoder.getString(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // For example, a header at position 0 returns 3 and fills its row; each
                    // following image returns 1, so three images share a row.
                    return itemAdapter.getHeaderItem(position) != null ? 3 : 1;
                }
            });
            ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(smoothScrollGridLayoutManager);
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
            ItemAdapter<PreviewGroup<RecycleBinImageItem>> itemAdapter2 = this.adapter;
            if (itemAdapter2 != null) {
                recyclerView.setAdapter(itemAdapter2);
                ((ThreeStateLargeView) findViewCached(R.id.checkStateView)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RecycleBinActivity.onCheckStateClick(RecycleBinActivity.this, view);
                    }
                });
                ((Button) findViewCached(R.id.recoverButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RecycleBinActivity.onRecoverClick(RecycleBinActivity.this, view);
                    }
                });
                ((Button) findViewCached(R.id.deleteButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RecycleBinActivity.onDeleteClick(RecycleBinActivity.this, view);
                    }
                });
            } else {
                Preconditions.fail(StringDecoder.getString(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        StringDecoder.getString(new byte[]{}, new byte[]{});
        StringDecoder.getString(new byte[]{}, new byte[]{});
        if (this.groups.isEmpty()) {
            StringDecoder.getString(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.getString(new byte[]{}, new byte[]{});
        }
        EventTracker.shutdown();
    }

    /**
     * Recomputes selection in three steps: each group refreshes its own state, then all children
     * are scanned to pick the check view's state, and finally the empty-state views are shown if
     * the store has become empty.
     */
    public final void updateCheckState() {
        for (PreviewGroup<RecycleBinImageItem> previewGroup : this.groups) {
            previewGroup.refreshSelection();
        }
        ThreeStateLargeView threeStateLargeView = (ThreeStateLargeView) findViewCached(R.id.checkStateView);
        Iterator<PreviewGroup<RecycleBinImageItem>> groupIterator = this.groups.iterator();
        // allSelected drops to false at the first unselected child and anySelected rises at the
        // first selected one; seeing both ends the scan early with state 2. For example, selected,
        // selected, unselected gives 2; all unselected gives 1; no children at all leaves
        // allSelected true and gives 0.
        boolean allSelected = true;
        boolean anySelected = false;
        int state;
        outer:
        while (true) {
            if (!groupIterator.hasNext()) {
                // 0: every item selected, 1: none selected
                state = allSelected ? 0 : 1;
                break;
            }
            for (RecycleBinImageItem imageItem : groupIterator.next().children) {
                if (imageItem.expanded) {
                    if (!allSelected) {
                        // mixed selection
                        state = 2;
                        break outer;
                    }
                    anySelected = true;
                } else {
                    if (anySelected) {
                        state = 2;
                        break outer;
                    }
                    allSelected = false;
                }
            }
        }
        threeStateLargeView.setState(state);
        // Checks the store's items rather than the local groups.
        if (RecycleBinStore.INSTANCE.getItems().isEmpty()) {
            ((AppCompatImageView) findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.emptyTextView)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.recycleBinDescTextView)).setVisibility(View.GONE);
            ((RecyclerView) findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
            ((ConstraintLayout) findViewCached(R.id.bottomContainer)).setVisibility(View.GONE);
        }
    }

    /**
     * Acts on every selected child. With deleteKey, the file at info.name is deleted; with
     * recoverKey, it is moved into the media store at info.path. With any other string no file is
     * touched, though the item is still removed from the groups and from storage.
     */
    public final void removeItems(String str) {
        ArrayList arrayList = new ArrayList();
        for (PreviewGroup<RecycleBinImageItem> it : this.groups) {
            // Selected children are copied first so that removing them below does not change the
            // list being iterated.
            ArrayList<RecycleBinImageItem> selected = new ArrayList<>();
            for (RecycleBinImageItem child : it.children) {
                if (child.expanded) {
                    selected.add(child);
                }
            }
            for (RecycleBinImageItem next : selected) {
                if (str == this.deleteKey) {
                    new File(next.item.info.name).delete();
                } else if (str == this.recoverKey) {
                    MediaStoreUtil.moveFileToMediaStore(new File(next.item.info.name), next.item.info.path);
                }
                // Collected for removal from the stored list; removeAll below matches entries by
                // equals.
                arrayList.add(next.item.info);
                Preconditions.checkNotNull(next, StringDecoder.getString(new byte[]{}, new byte[]{}));
                if (it.children.remove(next)) {
                    // Subtracts only when the child was actually removed, keeping the group's
                    // totalSize in step with its children.
                    it.totalSize -= next.timestamp;
                }
            }
        }
        // Reads the stored RecycleBinInfo, with an empty one as the default, then drops the
        // processed infos and writes it back under the same key.
        Parcelable parcelable = RecycleBinStore.storage.getParcelable(RecycleBinStore.storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.requireNotNull(parcelable);
        RecycleBinInfo recycleBinInfo = (RecycleBinInfo) parcelable;
        recycleBinInfo.items.removeAll(arrayList);
        RecycleBinStore.storage.putParcelable(RecycleBinStore.storageKey, recycleBinInfo);
        ItemAdapter<PreviewGroup<RecycleBinImageItem>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Refreshes the grid first and then the check state, which also shows the empty-state
            // views when nothing is left.
            itemAdapter.updateDataSet(this.groups, false);
            updateCheckState();
            return;
        }
        Preconditions.fail(StringDecoder.getString(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Delete button handler: removes the selected items using deleteKey, then logs an event.
     */
    public static final void onDeleteClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.checkNotNull(recycleBinActivity, StringDecoder.getString(new byte[]{}, new byte[]{}));
        recycleBinActivity.removeItems(recycleBinActivity.deleteKey);
        EventTracker.log(StringDecoder.getString(new byte[]{}, new byte[]{}));
    }

    /**
     * Recover button handler: takes the same path as delete but passes recoverKey, so the files
     * are moved to the media store instead.
     */
    public static final void onRecoverClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.checkNotNull(recycleBinActivity, StringDecoder.getString(new byte[]{}, new byte[]{}));
        recycleBinActivity.removeItems(recycleBinActivity.recoverKey);
        EventTracker.log(StringDecoder.getString(new byte[]{}, new byte[]{}));
    }

    /**
     * Called by UpdateStateAction and UpdateStateCallback when a group or item changes its
     * selection.
     */
    public static final void notifyItemStateChanged(RecycleBinActivity recycleBinActivity) {
        recycleBinActivity.updateCheckState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the activity; the item is still passed to the superclass either way.
        if (BuilderDecoder.extractItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the view with this id and caches it after the first lookup; a missing view returns
     * null and is looked up again on the next call.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById != null) {
            map.put(Integer.valueOf(i), findViewById);
        } else {
            findViewById = null;
        }
        return findViewById;
    }
}
