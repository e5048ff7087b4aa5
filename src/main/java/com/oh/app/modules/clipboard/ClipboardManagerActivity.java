/*
 * Shows the entries held by ClipboardCache in a RecyclerView and reads them again on every resume
 * and after every delete, so the list always mirrors the cache. loadItems refills the shared items
 * list in reverse of stored order and notifies the adapter, which binds from that same list.
 * deleteItem and clearAll change the cache first and then call loadItems. The empty view is
 * visible whenever the list has no entries.
 */
package com.oh.app.modules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.appmanager.ClipboardCache;
import nc.renaelcrepus.appmanager.ClipboardMonitor;
import nc.renaelcrepus.appmanager.DialogActivity;

/**
 * The clipboard history: the copied texts, newest first, with how long ago each was copied. One can be
 * deleted, all can be cleared (the history and the clipboard itself), and the menu opens the settings.
 */
public final class ClipboardManagerActivity extends DialogActivity {
    /**
     * Owned by the activity and read directly by the adapter, so change it only together with a
     * notifyDataSetChanged call, as loadItems does.
     */
    public final List<ClipboardItemInfo> items = new ArrayList<>();
    public ClipboardAdapter adapter;
    public TextView emptyView;

    /**
     * adapter and emptyView must be set here because onResume calls loadItems, which uses both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager);
        // Opening the clipboard tool starts recording the copies.
        ClipboardMonitor monitor = ClipboardMonitor.INSTANCE;
        setSupportActionBar((Toolbar) findViewById(R.id.clipboard_manager_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        emptyView = findViewById(R.id.clipboard_manager_empty_view);
        RecyclerView recyclerView = findViewById(R.id.clipboard_manager_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClipboardAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.clipboard_manager_clear_button).setOnClickListener(view -> clearAll());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up copies made while the activity was hidden, for example
        // after returning from the settings screen.
        loadItems();
    }

    public final void loadItems() {
        // Emptied first so repeated loads do not duplicate entries; a null stored list leaves it
        // empty.
        items.clear();
        ArrayList<ClipboardItemInfo> stored = ClipboardCache.INSTANCE.loadClipboardInfo().items;
        if (stored != null) {
            items.addAll(stored);
        }
        // Stored order is reversed for display, so the entry stored last comes first.
        Collections.reverse(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void deleteItem(ClipboardItemInfo item) {
        ClipboardCache.INSTANCE.removeItem(item);
        // The item is dropped from the cache and the list is rebuilt from the cache, rather than
        // removed from the adapter alone.
        loadItems();
    }

    public final void clearAll() {
        // Removes each entry currently shown, iterating over a copy of the list, then clears the
        // clipboard; the reload then shows whatever the cache still holds.
        for (ClipboardItemInfo item : new ArrayList<>(items)) {
            ClipboardCache.INSTANCE.removeItem(item);
        }
        ClipboardCache.INSTANCE.clearClipboard();
        loadItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clipboard_manager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The settings entry opens ClipboardSettingActivity, and unhandled items go to the
        // superclass.
        if (item.getItemId() == R.id.clipboard_manager_settings) {
            startActivity(new Intent(this, ClipboardSettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.Holder> {

        public final class Holder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final TextView timeView;
            public final View deleteButton;

            public Holder(View view) {
                super(view);
                textView = view.findViewById(R.id.clipboard_item_text);
                timeView = view.findViewById(R.id.clipboard_item_time);
                deleteButton = view.findViewById(R.id.clipboard_item_delete);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clipboard_manager, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ClipboardItemInfo item = items.get(position);
            holder.textView.setText(item.text);
            holder.timeView.setText(ClipboardCache.INSTANCE.formatTimeAgo(item.timestamp));
            // The click handler is set again on every bind, so a recycled holder deletes the item
            // it now shows rather than an earlier one.
            holder.deleteButton.setOnClickListener(view -> deleteItem(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
