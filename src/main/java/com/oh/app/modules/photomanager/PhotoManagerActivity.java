/*
 * Groups the device's photos into albums of visually similar images and shows them in a
 * three-column grid. Once storage permission is granted, a background loader reads image rows from
 * MediaStore. For each image it makes a 64x64 thumbnail and computes three hashes from it. It then
 * hands each entry to the main-thread handler, where addPhotoToAlbum files it into an album or
 * parks it. The shared albums list backs the adapter, and it is changed only in callbacks posted
 * to that handler. The pendingPhotos list holds entries that have not yet matched anything, so a
 * later similar photo can pull them into a new album.
 */
package com.oh.app.modules.photomanager;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.Checks;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ImageHasher;
import nc.renaelcrepus.appmanager.ImageSimilarityChecker;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.BaseLoader;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.MediaDirChecker;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.PhotoManagerHeadItem;
import nc.renaelcrepus.appmanager.SimilarPhotoAdapter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Albums only form from pairs of photos. A photo with no similar partner stays in pendingPhotos
 * and is never displayed.
 */
public final class PhotoManagerActivity extends DialogActivity {
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Assigned in onCreate; code that reaches it while it is still null raises an uninitialized
     * error instead of silently skipping.
     */
    public ItemAdapter<BaseItem<?>>                    adapter;
    /**
     * Hashed photos not yet similar to any other photo. They are removed from this list once
     * takeMatchingPhotos finds a match for them.
     */
    public final ArrayList<FileEntry>                  pendingPhotos = HashUtils.newList();
    /**
     * Each head item owns the photos of one similarity group. The whole list is pushed to the
     * adapter after every change.
     */
    public final ArrayList<PhotoManagerHeadItem>       albums   = new ArrayList<>();
    /**
     * Created with the activity and used to bring loader results back to the thread that owns
     * albums and the adapter.
     */
    public final Handler                               handler   = new Handler();
    /**
     * Lists images in loadItems, hashes each one in processItem, and delivers each result through
     * onResult.
     */
    public final BaseLoader                            photoLoader = new BaseLoader(10) {
        @Override
        public Object processItem(int index, Object item) {
            FileEntry info = (FileEntry) item;
            PhotoManagerActivity activity = PhotoManagerActivity.this;
            String path = info.path;
            Bitmap bitmap = null;
            try {
                // The blocking get() waits for Glide to decode the image at up to 256x256. This
                // wait is why processItem must run off the main thread.
                Drawable result = Glide.with(activity).load(path).submit(256, 256).get();
                Bitmap loadedBitmap = DrawableKt.toBitmap(result, result.getIntrinsicWidth(), result.getIntrinsicHeight(), null);
                try {
                    // The decoded image is shrunk to a fixed 64x64 without filtering, so every
                    // hash is taken over the same pixel grid whatever the source size.
                    bitmap = Bitmap.createScaledBitmap(loadedBitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to decoding the file directly, downsampled towards 256px
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                // The first decode reads only the image dimensions and allocates no pixels.
                boundsOptions.inJustDecodeBounds = true;
                boundsOptions.inSampleSize = 1;
                BitmapFactory.decodeFile(path, boundsOptions);
                int width = boundsOptions.outWidth;
                int height = boundsOptions.outHeight;
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Sample size is chosen so the smaller side stays around 256 or more. For example,
                // 1024x768 gives min(4, 3) = 3. Images under 256px give 0, which BitmapFactory
                // treats as 1.
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decodedBitmap = BitmapFactory.decodeFile(path, decodeOptions);
                if (decodedBitmap != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(decodedBitmap, 64, 64, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Three hash variants, selected by 0, 1 and 2, are stored on the entry for later use
            // by ImageSimilarityChecker.
            if (bitmap != null) {
                info.createdTime = ImageHasher.INSTANCE.computeHash(bitmap, 0);
                info.modifiedTime = ImageHasher.INSTANCE.computeHash(bitmap, 1);
                info.accessedTime = ImageHasher.INSTANCE.computeHash(bitmap, 2);
                // The 64x64 copy is recycled here, once all three hashes have been taken from it.
                bitmap.recycle();
            }
            // The entry is returned even when no bitmap could be made, so it still reaches
            // addPhotoToAlbum, just without hashes.
            return info;
        }

        @Override
        public void onResult(boolean finished, Object item) {
            FileEntry info = (FileEntry) item;
            if (info != null) {
                PhotoManagerActivity activity = PhotoManagerActivity.this;
                // All album mutation is done in the posted callback, never on the loader thread.
                activity.handler.post(() -> addPhotoToAlbum(activity, info));
            }
        }

        @Override
        public List<FileEntry> loadItems() {
            Context context = PhotoManagerActivity.this;
            // Reads the external image collection with the projection and sort order given here.
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaDirChecker.dcimExcludes, null, null,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<FileEntry> photos = new ArrayList<>();
            if (cursor != null) {
                int index = 0;
                while (cursor.moveToNext()) {
                    try {
                        FileEntry info = new FileEntry();
                        // Each row gets a running index, which later appears in the trace output
                        // as the photo's identifier.
                        info.type = index++;
                        info.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        info.size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        // A null path throws. The catch below logs the error and moves on to the
                        // next row, so one bad row does not stop the scan.
                        Checks.checkExpressionNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        info.path = path;
                        photos.add(info);
                    } catch (Throwable e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
                // The cursor is closed only after every row has been read. A null cursor yields an
                // empty list.
                cursor.close();
            }
            return photos;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        View findViewById = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
        // The status bar was made transparent above, so this view is pushed down by the bar's
        // height to keep its content visible.
        findViewById.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is built over the albums list itself. Later updates pass the same list back
        // in.
        adapter = new ItemAdapter<>(albums, null);
        recyclerView.setAdapter(adapter);
        SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Header items take all three columns, so each album starts on its own row with its photos
        // in cells below it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemAdapter<BaseItem<?>> itemAdapter = PhotoManagerActivity.this.adapter;
                if (itemAdapter == null) {
                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Album headers span the whole row
                return itemAdapter.getItem(position) instanceof PhotoManagerHeadItem ? 3 : 1;
            }
        });
        // A result of 0 means granted, and loading starts at once. Otherwise loading waits for
        // onRequestPermissionsResult.
        if (PermissionCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            photoLoader.loadMedia();
        }
        else {
            PermissionCompat.requestPermissions(this, new String[]{}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int indexOf = DimenUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Loading starts only if the looked-up permission is in the result array and its grant
        // result is 0. A denial or a missing entry leaves the screen empty.
        if (indexOf != -1 && grantResults[indexOf] == 0) {
            photoLoader.loadMedia();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the activity. Every item is still passed on to the
        // superclass.
        if (HashUtils.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the main thread for each loaded photo. A photo goes into the first album that holds
     * a similar photo, or starts a new album with similar pending photos, or is parked as pending.
     */
    public static final void addPhotoToAlbum(PhotoManagerActivity activity, FileEntry info) {
        Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), info.type);
        // Only the first similar photo found matters, because the method returns right after
        // filing the entry into that album.
        for (PhotoManagerHeadItem existingAlbum : activity.albums) {
            for (SimilarPhotoAdapter photoItem : existingAlbum.items) {
                if (ImageSimilarityChecker.INSTANCE.isSimilar(info, photoItem.item)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    existingAlbum.addItem(new SimilarPhotoAdapter(activity, info));
                    // Pending photos that are similar to the new entry follow it into the same
                    // album, even if they were not similar to the album's earlier photos.
                    List<FileEntry> list = activity.takeMatchingPhotos(info);
                    if (list != null) {
                        for (FileEntry photo : list) {
                            existingAlbum.addItem(new SimilarPhotoAdapter(activity, photo));
                            Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), photo.type);
                        }
                    }
                    ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
                    if (itemAdapter != null) {
                        // The adapter is refreshed with the full album list after each change.
                        itemAdapter.update(activity.albums, false);
                        return;
                    } else {
                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            }
        }
        List<FileEntry> list2 = activity.takeMatchingPhotos(info);
        // A null result means no pending photo matched. The entry waits for a later similar photo
        // instead of forming a one-photo album.
        if (list2 == null) {
            Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), info.type);
            activity.pendingPhotos.add(info);
            return;
        }
        // The new album's header gets its position as a number, which is the album count before
        // this album is added.
        PhotoManagerHeadItem headItem = new PhotoManagerHeadItem(activity, Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.albums.size()));
        Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.albums.size());
        headItem.addItem(new SimilarPhotoAdapter(activity, info));
        for (FileEntry photo2 : list2) {
            headItem.addItem(new SimilarPhotoAdapter(activity, photo2));
            Checks.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), photo2.type);
        }
        // The album is added only after it is filled, so the adapter first sees it with at least
        // two photos.
        activity.albums.add(headItem);
        ItemAdapter<BaseItem<?>> itemAdapter2 = activity.adapter;
        if (itemAdapter2 != null) {
            itemAdapter2.update(activity.albums, false);
        }
        else {
            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Returns null, never an empty list, when nothing matches. Callers use that null to decide
     * between creating an album and parking the photo.
     */
    public final List<FileEntry> takeMatchingPhotos(FileEntry info) {
        ArrayList<FileEntry> matches = null;
        for (FileEntry photo : pendingPhotos) {
            if (ImageSimilarityChecker.INSTANCE.isSimilar(info, photo)) {
                if (matches == null) {
                    matches = new ArrayList<>();
                }
                matches.add(photo);
            }
        }
        if (matches != null) {
            // Matches are removed after the loop rather than during it, so the iteration over
            // pendingPhotos is not disturbed.
            pendingPhotos.removeAll(matches);
        }
        return matches;
    }
}
