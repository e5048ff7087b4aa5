/*
 * Shows the blocked-call history as date headers, each holding its blocked calls, and lets the
 * user tick entries and delete them. onCreate reads the blocked list from BlockListRepository and
 * files each entry under a HistoryHeadItem whose title is the entry time formatted with
 * dateFormat. It then hands those groups to an ItemAdapter. A row click flips the entry's
 * isChecked flag and calls updateRemoveButton, which enables the remove button while any entry is
 * ticked. The button runs removeSelected, which drops ticked entries and empty headers from
 * dateGroups, refreshes the adapter and deletes the same entries from the stored BlockedData.
 */
package com.oh.app.modules.callassistant.blocked;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.tna.moc.BlockListRepository;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.BlockedHistoryItem;
import nc.renaelcrepus.appmanager.HistoryHeadItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlockHistoryActivity extends DialogActivity {
    /**
     * Date headers in first-seen order; the adapter shows them, and removeSelected and
     * updateRemoveButton both walk their children, so grouping, pruning and button state all
     * depend on this one list.
     */
    public final ArrayList<HistoryHeadItem> dateGroups = HashUtils.createList();
    /**
     * Stays null until onCreate assigns it; each read checks it and throws before use, so every
     * method here must run after onCreate.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Assigned near the end of onCreate; updateRemoveButton sets its enabled state, background and
     * text colour.
     */
    public Button removeButton;
    /**
     * Turns each entry time into a header title; entries are grouped by equal formatted strings,
     * so the pattern decides how coarse the groups are. It is only used in onCreate.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Builds the screen in a fixed order: window and toolbar, then the list and its adapter, then
     * the click listener, then the grouping pass, then the remove button.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_call_assistant_block_history);
        final StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // Pushes the content down by the status bar height, so the toolbar is not drawn under the
        // now transparent status bar.
        this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        final ActionBar actionBar = this.getSupportActionBar();
        // When there is no action bar the up arrow is simply not shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // Created over the still empty dateGroups list; the grouped data only reaches the adapter
        // through updateDataSet after the grouping pass.
        this.adapter = new ItemAdapter(this.dateGroups, null);
        final ItemAdapter<BaseItem<?>> adapter = this.adapter;
        if (adapter == null) {
            // throw null ends this branch even if the call returns, raising a NullPointerException
            // instead of using a null adapter; the same pattern guards every later read of adapter
            // and removeButton.
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        final ItemAdapter<BaseItem<?>> clickAdapter = this.adapter;
        if (clickAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        clickAdapter.setItemClickListener(new ItemAdapter.ItemClickListener() {
            @Override
            public boolean onItemClick(final View view, final int position) {
                final ItemAdapter<BaseItem<?>> adapter = BlockHistoryActivity.this.adapter;
                if (adapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                final BaseItem<?> baseItem = (BaseItem<?>) adapter.getItem(position);
                // Header rows are ignored; only a BlockedHistoryItem row flips its isChecked flag,
                // so tapping the same row twice leaves it unticked again.
                if (baseItem instanceof BlockedHistoryItem) {
                    ((BlockedHistoryItem) baseItem).isChecked ^= true;
                    final ItemAdapter<BaseItem<?>> changedAdapter = BlockHistoryActivity.this.adapter;
                    if (changedAdapter == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Redraws just the tapped row, then recomputes the button, because this tap
                    // may have ticked the first entry or unticked the last one.
                    changedAdapter.notifyItemRangeChanged(position, 1, null);
                    BlockHistoryActivity.this.updateRemoveButton();
                }
                return true;
            }
        });
        // Group the blocked entries by their formatted date
        for (final BlockedData.Item item : BlockListRepository.INSTANCE.getBlockedList()) {
            // Linear search of the headers for one whose title equals this key; the do-while
            // leaves historyHeadItem null when the iterator runs out. For three entries whose
            // times format to K1, K2, K1, the pass yields header K1 holding the first and third
            // entry and header K2 holding the second.
            final String dateKey = this.dateFormat.format(new Date(item.time));
            final Iterator<HistoryHeadItem> groupIterator = this.dateGroups.iterator();
            HistoryHeadItem historyHeadItem;
            do {
                if (!groupIterator.hasNext()) {
                    historyHeadItem = null;
                    break;
                }
                historyHeadItem = groupIterator.next();
            } while (!TextUtils.equals(dateKey, historyHeadItem.title));
            // No header matches yet, so a new one is appended, which keeps headers in the order
            // their first entry appears in the repository list.
            if (historyHeadItem == null) {
                Preconditions.checkNotNullExpressionValue(dateKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                historyHeadItem = new HistoryHeadItem(dateKey);
                this.dateGroups.add(historyHeadItem);
            }
            final BlockedHistoryItem historyChildItem = new BlockedHistoryItem(item);
            Preconditions.checkNotNullParameter(historyChildItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            historyHeadItem.children.add(historyChildItem);
        }
        final ItemAdapter groupAdapter = this.adapter;
        if (groupAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Hands the filled groups to the adapter; until this call the list has nothing to show.
        groupAdapter.updateDataSet(this.dateGroups, false);
        final View viewById = this.findViewById(R.id.remove_button);
        Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.removeButton = (Button) viewById;
        final Button removeButton = this.removeButton;
        if (removeButton != null) {
            // The click goes through the static removeSelected with this activity as its first
            // argument and the clicked view as its second.
            removeButton.setOnClickListener(clickedView -> BlockHistoryActivity.removeSelected(BlockHistoryActivity.this, clickedView));
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    // Removes the checked entries from the list and from the stored blocked data
    public static final void removeSelected(final BlockHistoryActivity blockHistoryActivity, final View view) {
        Preconditions.checkNotNullParameter(blockHistoryActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Collects the BlockedData.Item behind each removed row for the storage update at the end.
        final ArrayList<BlockedData.Item> list = new ArrayList<>();
        final ItemAdapter adapter = blockHistoryActivity.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Only header items among the adapter's current items are scanned; child rows are reached
        // through their header.
        for (final BaseItem<?> next : (List<BaseItem<?>>) adapter.getCurrentItems()) {
            if (next instanceof HistoryHeadItem) {
                final HistoryHeadItem historyHeadItem = (HistoryHeadItem) next;
                // Ticked children are gathered first and removed from children afterwards, since
                // removing from a list while looping over it with for-each throws
                // ConcurrentModificationException.
                final ArrayList<BlockedHistoryItem> checkedChildren = new ArrayList<>();
                for (final BlockedHistoryItem historyChildItem : historyHeadItem.children) {
                    if (historyChildItem.isChecked) {
                        checkedChildren.add(historyChildItem);
                    }
                }
                historyHeadItem.children.removeAll(checkedChildren);
                for (final BlockedHistoryItem historyChildItem : checkedChildren) {
                    list.add(historyChildItem.item);
                }
            }
        }
        // Headers left with no children are dropped through the iterator's own remove, the only
        // way to delete from dateGroups during this loop.
        final Iterator<HistoryHeadItem> groupIterator = blockHistoryActivity.dateGroups.iterator();
        Preconditions.checkNotNullExpressionValue(groupIterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (groupIterator.hasNext()) {
            final Object group = groupIterator.next();
            Preconditions.checkNotNullExpressionValue(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (((HistoryHeadItem) group).children.isEmpty()) {
                groupIterator.remove();
            }
        }
        final ItemAdapter refreshedAdapter = blockHistoryActivity.adapter;
        if (refreshedAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Refreshes the list from the pruned dateGroups; updateRemoveButton then recomputes the
        // button from the children that are left.
        refreshedAdapter.updateDataSet(blockHistoryActivity.dateGroups, true);
        blockHistoryActivity.updateRemoveButton();
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Storage is touched only when something was removed. The stored BlockedData is read, or
        // an empty one if none exists. Every entry equal by number, name and time to a removed row
        // is taken out and the result written back, so two stored calls with identical values both
        // go even if only one was ticked.
        if (!list.isEmpty()) {
            final KeyValueStore store = KeyValueStore.Companion.getStore(BlockListRepository.STORE_NAME);
            final Parcelable parcelable = store.getParcelable(BlockListRepository.BLOCKED_KEY, BlockedData.class, new BlockedData());
            Preconditions.checkNotNull(parcelable);
            final BlockedData blockedData = (BlockedData) parcelable;
            blockedData.items.removeAll(list);
            store.putParcelable(BlockListRepository.BLOCKED_KEY, blockedData);
        }
    }

    // Enables the remove button only while at least one entry is checked
    public final void updateRemoveButton() {
        // Stops at the first ticked child; the inner break leaves the child loop and the outer
        // check leaves the header loop.
        boolean hasChecked = false;
        for (final HistoryHeadItem historyHeadItem : this.dateGroups) {
            final Iterator<BlockedHistoryItem> childIterator = historyHeadItem.children.iterator();
            while (childIterator.hasNext()) {
                if (childIterator.next().isChecked) {
                    hasChecked = true;
                    break;
                }
            }
            if (hasChecked) {
                break;
            }
        }
        final Button button;
        final int textColor;
        // Ticked: enabled, green background, white text; otherwise disabled, gray background and
        // black_36_transparent text. Both branches leave the button and a colour resource for the
        // last line.
        if (hasChecked) {
            final Button removeButton = this.removeButton;
            if (removeButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            removeButton.setEnabled(true);
            final Button greenButton = this.removeButton;
            if (greenButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            greenButton.setBackgroundResource(R.drawable.primary_button_green);
            button = this.removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textColor = R.color.white_color;
        } else {
            final Button disabledButton = this.removeButton;
            if (disabledButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            disabledButton.setEnabled(false);
            final Button grayButton = this.removeButton;
            if (grayButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            grayButton.setBackgroundResource(R.drawable.primary_button_gray);
            button = this.removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textColor = R.color.black_36_transparent;
        }
        // The colour resource id is resolved through ContextColors before it is set as the text
        // colour.
        button.setTextColor(ContextColors.getColor(this, textColor));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The up arrow closes the screen; the event is still passed to the superclass afterwards.
        if (HashUtils.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
