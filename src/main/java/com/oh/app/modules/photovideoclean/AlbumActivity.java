/*
 * Shows the scanned photos as a two-column grid of albums. onCreate sets up the toolbar and a
 * transparent status bar, then calls loadAlbums, which onStart calls again, so the grid is rebuilt
 * from ScanRegistry each time the screen comes back. The album list is an all-photos entry, then a
 * screenshot entry tied to the DCIM path when it has files, then one entry per scanned directory.
 * Views are fetched through getCachedView, which keeps findViewById results in viewCache.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MediaDirChecker;
import nc.renaelcrepus.appmanager.PhotoAlbumItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanRegistry;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AlbumActivity extends DialogActivity {
    /**
     * Maps a view id to the view found for it; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache;

    public AlbumActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_album);
        setToolbar((Toolbar) this.getCachedView(R.id.toolbar));
        final StatusBarHelper create2 = StatusBarHelper.companion.create(this);
        create2.makeStatusBarTransparent();
        create2.addDimOverlay();
        final StatusBarHelper.Companion companion = StatusBarHelper.companion;
        final StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
        ((ConstraintLayout) this.getCachedView(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.loadAlbums();
    }

    /**
     * Builds a new adapter on every call. When the junk list is empty nothing is touched, so the
     * grid keeps whatever adapter it already has. Album order is all photos (empty path) first,
     * then screenshots when present, then the directory groups in the map's iteration order.
     */
    public final void loadAlbums() {
        final ArrayList junkFiles = ScanRegistry.instance.getJunkFiles();
        if (!junkFiles.isEmpty()) {
            final ArrayList<PhotoAlbumItem> list = new ArrayList<PhotoAlbumItem>();
            final String string = this.getString(R.string.album_item_all_photo);
            Preconditions.checkNotNull(string, StringDecoder.decode(new byte[0], new byte[0]));
            list.add(new PhotoAlbumItem(string, "", junkFiles));
            final ArrayList<FileEntry> selectedFiles = ScanRegistry.instance.getSelectedFiles();
            if (!selectedFiles.isEmpty()) {
                final String string2 = this.getString(R.string.album_item_screenshot);
                Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[0], new byte[0]));
                list.add(new PhotoAlbumItem(string2, MediaDirChecker.dcimPathSuffixed, selectedFiles));
            }
            for (final Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) ScanRegistry.instance.groupByDirectory()).entrySet()) {
                // That folder already has its own album above
                if (!Preconditions.areEqual(entry.getKey(), MediaDirChecker.dcimPathSuffixed)) {
                    // The album title is the last path segment: a key of /sdcard/Pictures/Foo
                    // gives Foo. The group's files are copied into a new list for the item.
                    final String name = new File((String) entry.getKey()).getName();
                    Preconditions.checkNotNull(name, StringDecoder.decode(new byte[0], new byte[0]));
                    list.add(new PhotoAlbumItem(name, (String) entry.getKey(), new ArrayList<FileEntry>((Collection) entry.getValue())));
                }
            }
            // The grid shows two albums per row.
            final ItemAdapter adapter = new ItemAdapter(list, null);
            ((RecyclerView) this.getCachedView(R.id.albumRecyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
            ((RecyclerView)this.getCachedView(R.id.albumRecyclerView)).setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's up arrow closes the screen; the event is still passed to the superclass
        // afterwards.
        if (HashUtils.getItemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs right after onCreate, so the first launch builds the albums twice; later
        // returns pick up any change in ScanRegistry.
        this.loadAlbums();
    }

    /**
     * Looks in viewCache first and falls back to findViewById. A missing view is not cached, so a
     * later call searches again, and null is returned while the id is absent from the layout.
     */
    public View getCachedView(final int key) {
        final Map<Integer, View> viewCache = this.viewCache;
        View value;
        if ((value = viewCache.get(key)) == null) {
            final View viewById = this.findViewById(key);
            if (viewById == null) {
                value = null;
            }
            else {
                viewCache.put(key, value = viewById);
            }
        }
        return value;
    }
}
