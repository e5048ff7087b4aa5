/*
 * Shows the photo and video cleaning home screen. It starts a media scan, or rejoins one already
 * running, whose results live in the static ScanRegistry and ItemRegistry state, and it paints
 * counts and byte sizes from that state. Scan callbacks come through a listener and are posted
 * onto the activity's Handler: each progress step redraws the counters, and the finish step hides
 * the progress bar, wires the four category areas and draws the duplicate-photo previews. Scanning
 * begins in onCreate when the permission check passes, or later in onRequestPermissionsResult once
 * the request is granted. onStart repaints from the shared state only after a scan has finished in
 * this instance.
 */
package com.oh.app.modules.photovideoclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.HashUtils;
import com.bumptech.glide.Glide;
import nc.renaelcrepus.appmanager.ItemRegistry;
import nc.renaelcrepus.appmanager.MediaLoader;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanRegistry;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class PhotoVideoCleanHomeActivity extends DialogActivity {

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Filled lazily by findCachedViewById, keyed by view id, so each id costs one findViewById for
     * the life of the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Created with the activity, so it is bound to the looper of the thread that built it; scan
     * callbacks are posted through it so UI work runs there.
     */
    public final Handler handler = new Handler();
    /**
     * Set only in the scan-finished callback and read by onStart, so repaints on return happen
     * only once results are complete.
     */
    public boolean scanFinished;

    /**
     * Opens the duplicate-photo screen and logs the event; it is attached only after the scan
     * finishes.
     */
    public static final void onDuplicatePhotoAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        photoVideoCleanHomeActivity.startActivity(new Intent(photoVideoCleanHomeActivity, DuplicatePhotosActivity.class));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens ImagePreviewActivity with a title extra taken from the too-large-photo string
     * resource; the screenshot handler opens the same activity and differs only in that title.
     */
    public static final void onTooLargePhotoAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_too_large_photo));
        photoVideoCleanHomeActivity.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the album screen and logs the event.
     */
    public static final void onAlbumAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        photoVideoCleanHomeActivity.startActivity(new Intent(photoVideoCleanHomeActivity, AlbumActivity.class));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same target as the too-large handler, but the extra carries the screenshot title resource,
     * which is what tells the two uses of ImagePreviewActivity apart.
     */
    public static final void onScreenshotAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_screenshot));
        photoVideoCleanHomeActivity.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Looks views up by id once and keeps them for later calls.
    public View findCachedViewById(int viewId) {
        // Only ids that resolve to a view are stored, so a missing id is looked up again on each
        // call and null is returned each time.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            if (view == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(viewId), view);
            }
        }
        return view;
    }

    /**
     * Repaints every scan-based counter from ScanRegistry's static fields; it is called on each
     * progress step, so while the scan runs the values grow from zero and the texts update as they
     * change.
     */
    public final void updateMediaInfo() {
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        // scanEndTime is used here as a byte count: it fills the total-occupy text and, further
        // down, the album size text.
        long totalSize = ScanRegistry.scanEndTime;
        ((TypefaceTextView) findCachedViewById(R.id.photoAmountTextView)).setText(String.valueOf(ScanRegistry.INSTANCE.getJunkFiles().size()));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        ((TypefaceTextView) findCachedViewById(R.id.videoAmountTextView)).setText(String.valueOf(new ArrayList(ScanRegistry.largeFiles).size()));
        ((TextView) findCachedViewById(R.id.totalOccupySizeTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), ByteSizeFormatter.INSTANCE.format(totalSize, true)));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        long tooLargeSize = ScanRegistry.scanStartTime;
        // A size of zero is shown in grey and any other value in red; for example 0 formats as a
        // zero size in grey, while 5242880 formats through ByteSizeFormatter in red. The same rule
        // is applied to the screenshot, album and duplicate sizes.
        if (tooLargeSize == 0) {
            ((TextView) findCachedViewById(R.id.tooLargePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.tooLargePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        ((TextView) findCachedViewById(R.id.tooLargePhotoSizeTextView)).setText(ByteSizeFormatter.INSTANCE.format(tooLargeSize, true));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        // lastScanTime is read as the byte size of the screenshot category.
        long screenshotSize = ScanRegistry.lastScanTime;
        if (screenshotSize == 0) {
            ((TextView) findCachedViewById(R.id.screenshotSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.screenshotSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        ((TextView) findCachedViewById(R.id.screenshotSizeTextView)).setText(ByteSizeFormatter.INSTANCE.format(screenshotSize, true));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        // The album colour and the album text both come from scanEndTime, the same value as the
        // total size above.
        if (ScanRegistry.scanEndTime == 0) {
            ((TextView) findCachedViewById(R.id.albumSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.albumSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        TextView textView = (TextView) findCachedViewById(R.id.albumSizeTextView);
        ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        textView.setText(byteSizeFormatter.format(ScanRegistry.scanEndTime, true));
    }

    /**
     * Shows the progress bar, then either starts a fresh scan or re-attaches this activity to the
     * scan already in progress.
     */
    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        ScanRegistry scanRegistry = ScanRegistry.INSTANCE;
        // One listener per call; whichever listener the loader holds last is the one that drives
        // this screen.
        ScanRegistry.ScanListener scanListener = new ScanRegistry.ScanListener() {
            @Override
            @SuppressLint("")
            public void onProgress() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                // Posting through the handler moves the redraw off the caller's thread onto the
                // handler's looper, where views may be touched.
                activity.handler.post(() -> onScanProgress(activity));
            }

            @Override
            public void onFinish() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                // The finish work is posted too, so it runs after any progress redraws already
                // queued on the same handler.
                activity.handler.post(() -> onScanFinished(activity));
            }

            public static final void onScanProgress(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
                Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Each progress step redraws only the counters; duplicate previews wait for the
                // finish step.
                PhotoVideoCleanHomeActivity.refreshMediaInfo(photoVideoCleanHomeActivity);
            }

            public static final void onScanFinished(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
                Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Set before anything else so that a later onStart repaints both the counters and
                // the duplicate previews.
                photoVideoCleanHomeActivity.scanFinished = true;
                ((ProgressBar) photoVideoCleanHomeActivity.findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                ((ConstraintLayout) photoVideoCleanHomeActivity.findCachedViewById(R.id.duplicatePhotoArea)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PhotoVideoCleanHomeActivity.onDuplicatePhotoAreaClick(photoVideoCleanHomeActivity, view);
                    }
                });
                ((ConstraintLayout) photoVideoCleanHomeActivity.findCachedViewById(R.id.tooLargePhotoArea)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PhotoVideoCleanHomeActivity.onTooLargePhotoAreaClick(photoVideoCleanHomeActivity, view);
                    }
                });
                ((ConstraintLayout) photoVideoCleanHomeActivity.findCachedViewById(R.id.screenshotArea)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PhotoVideoCleanHomeActivity.onScreenshotAreaClick(photoVideoCleanHomeActivity, view);
                    }
                });
                ((ConstraintLayout) photoVideoCleanHomeActivity.findCachedViewById(R.id.albumArea)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PhotoVideoCleanHomeActivity.onAlbumAreaClick(photoVideoCleanHomeActivity, view);
                    }
                });
                // Duplicate previews depend on ItemRegistry results, so they are drawn once the
                // scan has finished rather than on each progress step.
                photoVideoCleanHomeActivity.updateDuplicatePhotos();
            }
        };
        if (scanRegistry == null) {
            throw null;
        }
        // With no scan running, the flag is raised first and every result collection and size is
        // reset to zero, so the new run's counters start from empty instead of adding to old
        // results.
        if (!ScanRegistry.scanning.get()) {
            ScanRegistry.scanning.set(true);
            ScanRegistry.junkFiles.clear();
            ScanRegistry.largeFiles.clear();
            ScanRegistry.cachedFiles.clear();
            ScanRegistry.selectedFiles.clear();
            ScanRegistry.scanEndTime = 0;
            ScanRegistry.scanStartTime = 0;
            ScanRegistry.lastScanTime = 0;
            // Duplicate grouping state in ItemRegistry is cleared with the scan results, so the
            // duplicate size and previews also start from zero.
            ItemRegistry.groups.clear();
            ItemRegistry.items.clear();
            ItemRegistry.lastUpdate = 0;
            ItemRegistry.pendingItems.clear();
            // The loader is kept in ScanRegistry, not in this activity, so a later instance can
            // reach it through the else branch.
            ScanRegistry.loader = new MediaLoader(scanListener);
            ScanRegistry.loader.loadMedia();
        } else {
            // A scan is already running: the loader's single callback is replaced, so progress and
            // finish now reach this activity and no longer reach the previous listener.
            ScanRegistry.loader.callback = scanListener;
        }
    }

    @SuppressLint("")
    public final void updateDuplicatePhotos() {
        // ItemRegistry.lastUpdate is read as the duplicate byte size and coloured grey for zero,
        // red otherwise.
        long duplicateSize = ItemRegistry.lastUpdate;
        if (duplicateSize == 0) {
            ((TextView) findCachedViewById(R.id.duplicatePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.duplicatePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        ((TextView) findCachedViewById(R.id.duplicatePhotoSizeTextView)).setText(ByteSizeFormatter.INSTANCE.format(duplicateSize, true));
        // The items are copied into a new list, and that copy is what the counts and indexes below
        // use.
        ArrayList duplicates = new ArrayList(ItemRegistry.items);
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(duplicates.size()));
        int size = duplicates.size();
        // With no duplicates the whole preview area is hidden and nothing is loaded.
        if (size == 0) {
            ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.GONE);
            return;
        }
        if (size == 1) {
            ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
            AppCompatImageView firstImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
            Preconditions.checkNotNullExpressionValue(firstImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object firstEntry = duplicates.get(0);
            Preconditions.checkNotNullExpressionValue(firstEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadThumbnail(this, firstImage, (FileEntry) firstEntry);
            return;
        }
        // The last visible preview is loaded after the branches below.
        AppCompatImageView lastImage;
        Object lastEntry;
        String lastEntryMessage;
        // The count picks how many slots are filled: 2, 3 or 4 items fill that many slots, and 5
        // or more fill four slots and show the overlay. For example 9 items fill four slots and
        // pass 9 − 3 = 6 to the overlay text.
        if (size != 2) {
            if (size != 3) {
                if (size != 4) {
                    ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                    AppCompatImageView firstImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
                    Preconditions.checkNotNullExpressionValue(firstImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object firstEntry = duplicates.get(0);
                    Preconditions.checkNotNullExpressionValue(firstEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, firstImage, (FileEntry) firstEntry);
                    AppCompatImageView secondImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
                    Preconditions.checkNotNullExpressionValue(secondImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object secondEntry = duplicates.get(1);
                    Preconditions.checkNotNullExpressionValue(secondEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, secondImage, (FileEntry) secondEntry);
                    AppCompatImageView thirdImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage3);
                    Preconditions.checkNotNullExpressionValue(thirdImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object thirdEntry = duplicates.get(2);
                    Preconditions.checkNotNullExpressionValue(thirdEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, thirdImage, (FileEntry) thirdEntry);
                    AppCompatImageView fourthImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage4);
                    Preconditions.checkNotNullExpressionValue(fourthImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object fourthEntry = duplicates.get(3);
                    Preconditions.checkNotNullExpressionValue(fourthEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, fourthImage, (FileEntry) fourthEntry);
                    // The overlay and its text are made visible only in this branch, for five or
                    // more items.
                    findCachedViewById(R.id.duplicatePreviewMoreForeground).setVisibility(View.VISIBLE);
                    ((TextView) findCachedViewById(R.id.duplicatePreviewMoreTextView)).setVisibility(View.VISIBLE);
                    ((TextView) findCachedViewById(R.id.duplicatePreviewMoreTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(duplicates.size() - 3)));
                    return;
                }
                ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView firstImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
                Preconditions.checkNotNullExpressionValue(firstImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object firstEntry = duplicates.get(0);
                Preconditions.checkNotNullExpressionValue(firstEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, firstImage, (FileEntry) firstEntry);
                AppCompatImageView secondImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
                Preconditions.checkNotNullExpressionValue(secondImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object secondEntry = duplicates.get(1);
                Preconditions.checkNotNullExpressionValue(secondEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, secondImage, (FileEntry) secondEntry);
                AppCompatImageView thirdImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage3);
                Preconditions.checkNotNullExpressionValue(thirdImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object thirdEntry = duplicates.get(2);
                Preconditions.checkNotNullExpressionValue(thirdEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, thirdImage, (FileEntry) thirdEntry);
                // For exactly four items the fourth slot becomes the last one and is loaded after
                // the branches, and the overlay is not touched.
                lastImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage4);
                Preconditions.checkNotNullExpressionValue(lastImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastEntry = duplicates.get(3);
                lastEntryMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView firstImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
                Preconditions.checkNotNullExpressionValue(firstImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object firstEntry = duplicates.get(0);
                Preconditions.checkNotNullExpressionValue(firstEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, firstImage, (FileEntry) firstEntry);
                AppCompatImageView secondImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
                Preconditions.checkNotNullExpressionValue(secondImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object secondEntry = duplicates.get(1);
                Preconditions.checkNotNullExpressionValue(secondEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, secondImage, (FileEntry) secondEntry);
                // For exactly three items the third slot is the last one, loaded below with the
                // others.
                lastImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage3);
                Preconditions.checkNotNullExpressionValue(lastImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastEntry = duplicates.get(2);
                lastEntryMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
            AppCompatImageView firstImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
            Preconditions.checkNotNullExpressionValue(firstImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object firstEntry = duplicates.get(0);
            Preconditions.checkNotNullExpressionValue(firstEntry, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadThumbnail(this, firstImage, (FileEntry) firstEntry);
            // For exactly two items the second slot is the last one.
            lastImage = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
            Preconditions.checkNotNullExpressionValue(lastImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            lastEntry = duplicates.get(1);
            lastEntryMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Shared tail for the two-, three- and four-item branches: each leaves its final slot and
        // entry in these locals so the last load is written once.
        Preconditions.checkNotNullExpressionValue(lastEntry, lastEntryMessage);
        loadThumbnail(this, lastImage, (FileEntry) lastEntry);
    }

    /**
     * Does nothing once the activity is finishing, so no image load starts for a closing screen;
     * otherwise the slot is made visible and Glide loads the entry's path into it, tied to this
     * activity's lifecycle.
     */
    public static final void loadThumbnail(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, AppCompatImageView imageView, FileEntry fileEntry) {
        if (photoVideoCleanHomeActivity.isFinishing()) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        Glide.with(photoVideoCleanHomeActivity).load(fileEntry.path).into(imageView);
    }

    /**
     * Static bridge used by the scan listener's progress step to reach updateMediaInfo.
     */
    public static final void refreshMediaInfo(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
        photoVideoCleanHomeActivity.updateMediaInfo();
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a RecycleBinActivity already in the task and clears the
     * activities above it, instead of stacking another copy.
     */
    public static final void onRecycleBinClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(photoVideoCleanHomeActivity, RecycleBinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        photoVideoCleanHomeActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_clean_home);
        // Installing the toolbar as the action bar is what routes its home button to
        // onOptionsItemSelected.
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        // The status bar is made transparent with a dim overlay, so the layout would draw under it
        // without the padding set next.
        StatusBarHelper statusBar = StatusBarHelper.companion.create(this);
        statusBar.makeStatusBarTransparent();
        statusBar.addDimOverlay();
        // Top padding equal to the status bar height pushes the content below the transparent bar.
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        ((ConstraintLayout) findCachedViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        ((ConstraintLayout) findCachedViewById(R.id.recyclerBinView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoVideoCleanHomeActivity.onRecycleBinClick(PhotoVideoCleanHomeActivity.this, view);
            }
        });
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so the scan starts at once; any
        // other result defers it to the permission callback.
        if (ContextColors.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            startScan();
        } else {
            // Request code 0; onRequestPermissionsResult does not check the code, so the result is
            // matched by permission name.
            PermissionCompat.requestPermissions(this, new String[]{}, 0);
        }
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The item id is compared with the platform home id; on a match the screen closes, and the
        // call still falls through to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A negative index means the permission is absent from the results, for example when the
        // request was interrupted and the arrays come back empty; then no scan starts.
        int permissionIndex = DimenUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The scan starts only when that permission's entry equals 0, which is PERMISSION_GRANTED.
        if (permissionIndex >= 0 && grantResults[permissionIndex] == 0) {
            startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first scan finishes nothing is repainted here, since the listener callbacks
        // keep the screen current; afterwards, returning to this screen reloads counters and
        // previews from the shared registries.
        if (this.scanFinished) {
            updateMediaInfo();
            updateDuplicatePhotos();
        }
    }
}
