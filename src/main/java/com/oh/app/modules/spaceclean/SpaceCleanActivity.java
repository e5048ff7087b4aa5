/*
 * Shows a storage-cleaning screen that scans external storage, sorts the files it finds into
 * video, picture, audio, document and infrequently-used categories, adds an app-storage category,
 * and shows a large total-size readout above a progress view. onCreate builds the six category
 * items into one adapter, then either starts the scan at once or asks for a storage permission,
 * and onRequestPermissionsResult starts the scan when that permission is granted. startScan
 * launches two scans from one call: a file scan through JunkCleaner and CleanService, and an
 * app-storage scan through CleanServiceConnector. Each scan ends by posting onScanStepDone to the
 * main handler, which counts pendingScanCount down and, at zero, animates the progress view to the
 * share of storage in use. onStart takes files recorded in ScanResultStore.deletedFiles out of the
 * categories and the total, and onDestroy cancels the scanner, releases its service listener and
 * clears the shared ScanResultStore lists.
 */
package com.oh.app.modules.spaceclean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nc.renaelcrepus.appmanager.AppConstants3;
import nc.renaelcrepus.appmanager.AppStorageItem;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.BooleanFlag;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.CleanCallbackWrapper;
import nc.renaelcrepus.appmanager.CleanListenerImpl;
import nc.renaelcrepus.appmanager.CleanServiceApi;
import nc.renaelcrepus.appmanager.CleanServiceConnector;
import nc.renaelcrepus.appmanager.CleanTask;
import nc.renaelcrepus.appmanager.CleanTaskConnector;
import nc.renaelcrepus.appmanager.CleanTaskHolder;
import nc.renaelcrepus.appmanager.CleanerServiceConnection;
import nc.renaelcrepus.appmanager.KeyValueStore;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.FadeItemAnimator;
import nc.renaelcrepus.appmanager.ICleanCallback;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkCleaner;
import nc.renaelcrepus.appmanager.ListenerReleaseTask;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ResetScanStates;
import nc.renaelcrepus.appmanager.ScanResultStore;
import nc.renaelcrepus.appmanager.SpaceCleanCategoryItem;
import nc.renaelcrepus.appmanager.SpaceImageAdapter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StorageInfo;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.ScanTimeoutRunnable;

public final class SpaceCleanActivity extends DialogActivity {

    /**
     * Built over the same categories list in onCreate, so code that changes a category in place
     * pushes the change with updateItems(categories, false).
     */
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Video and picture use SpaceImageAdapter, whose files list and totalSize this class edits
     * directly; audio, document and infrequent use SpaceCleanCategoryItem and go through addFile
     * and clearFiles instead.
     */
    public SpaceImageAdapter videoCategory;
    public SpaceCleanCategoryItem audioCategory;
    public SpaceImageAdapter pictureCategory;
    public SpaceCleanCategoryItem documentCategory;
    public AppStorageItem appCategory;
    public SpaceCleanCategoryItem infrequentCategory;
    /**
     * File scanner whose cancelled flag and listener field decide in startScan whether a new file
     * scan may start; onDestroy sets cancelled and detaches the listener.
     */
    public final JunkCleaner scanner = new JunkCleaner(null, 1);
    /**
     * Drives the app-storage half of the scan, whose results fill appCategory.
     */
    public final CleanServiceConnector appStorageLoader = new CleanServiceConnector(null);
    /**
     * Display order is the order of the adds in onCreate: video, picture, audio, document, app,
     * infrequent.
     */
    public final ArrayList<BaseItem<?>> categories = new ArrayList<BaseItem<?>>();
    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main looper; scan callbacks post UI work through it.
     */
    public final Handler handler = new Handler();
    public TextView sizeLabel;
    public TextView unitLabel;
    public TextView storageInfoDescLabel;
    public ProgressView progressView;

    /**
     * Goes up in onFileInfo, goes down in onStart by the size of deleted files, and is reset to 0
     * by startScan.
     */
    public long selectedSize;   // total size of all scanned files
    /**
     * Set to 2 by startScan, one for each scan; onScanStepDone takes one off per finished scan.
     */
    public int pendingScanCount; // a counter indicates how many types of scan operation still pending
    /**
     * Holds the flag showing that the permission request in onCreate has already been made.
     */
    public final KeyValueStore prefs = KeyValueStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Backs findCachedView; only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = "";
        String sourceActivity = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes "" so the comparison below fails normally instead of receiving
        // null.
        sourceActivity = sourceActivity == null ? "" : sourceActivity;
        if (Preconditions.checkEquals(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            action = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same null-to-empty rule for the action extra before it is matched against the two
            // known actions.
            action = action == null ? "" : action;
            if (Preconditions.checkEquals(action, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String mTrackMeta = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackCategory = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackName = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackScene = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackBrand = Build.BRAND;
                String mTrackPage = StringDecoder.decode(new byte[]{}, new byte[]{});
                EventTracker.shutdown();
            } else if (Preconditions.checkEquals(action, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String mTrackMeta = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackCategory = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackName = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackScene = StringDecoder.decode(new byte[]{}, new byte[]{});
                String mTrackBrand = Build.BRAND;
                String mTrackPage = StringDecoder.decode(new byte[]{}, new byte[]{});
                EventTracker.shutdown();
            }
        }

        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_space_clean);

        final StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        // The status bar is made transparent, so the top view is padded by the status bar height
        // to keep its content below the bar.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        View paddedView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        paddedView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        ((TextView) findCachedView(R.id.recyclerBinTextView)).setOnClickListener(v -> openRecycleBin(this, v));
        View sizeView = findViewById(R.id.size_label);
        // Each required view is checked before its cast, so a missing id fails here at startup and
        // not later in onStart or updateSizeLabels.
        Preconditions.checkNotNull(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeView;
        View unitView = findViewById(R.id.unit_label);
        Preconditions.checkNotNull(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) unitView;
        View progressBar = findViewById(R.id.progress_view);
        Preconditions.checkNotNull(progressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressView = (ProgressView) progressBar;
        View storageDescView = findViewById(R.id.storage_info_desc_label);
        Preconditions.checkNotNull(storageDescView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.storageInfoDescLabel = (TextView) storageDescView;

        // The listener returns true while any scan is pending, which consumes the touch so the
        // list cannot be used mid-scan.
        findViewById(R.id.touch_view).setOnTouchListener((view, event) -> blockTouchWhileScanning(this, view, event));
        // Opens the recycle bin and logs an event; the text view above opens it without logging.
        findViewById(R.id.recycle_bin_view).setOnClickListener(clickedView -> openRecycleBinAndTrack(this, clickedView));

        String mTitle0 = getString(R.string.space_clean_video);
        Preconditions.checkNotNull(mTitle0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String mDesc0 = getString(R.string.space_description_for_video);
        Preconditions.checkNotNull(mDesc0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        videoCategory = new SpaceImageAdapter(this, mTitle0, R.drawable.svg_space_home_video, mDesc0);
        // Every category starts in its loading state and keeps it until startScan resets it and
        // the scan fills it.
        videoCategory.loading = true;
        categories.add(videoCategory);
        String mTitle1 = getString(R.string.space_clean_picture);
        Preconditions.checkNotNull(mTitle1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String mDesc1 = getString(R.string.space_description_for_image);
        Preconditions.checkNotNull(mDesc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pictureCategory = new SpaceImageAdapter(this, mTitle1, R.drawable.svg_space_home_picture, mDesc1);
        pictureCategory.loading = true;
        categories.add(pictureCategory);
        String mTitle2 = getString(R.string.space_clean_audio);
        Preconditions.checkNotNull(mTitle2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String mDesc2 = getString(R.string.space_description_for_audio);
        Preconditions.checkNotNull(mDesc2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        audioCategory = new SpaceCleanCategoryItem(this, mTitle2, R.drawable.svg_space_home_audio, mDesc2);
        audioCategory.loading = true;
        categories.add(audioCategory);
        String mTitle3 = getString(R.string.space_clean_document);
        Preconditions.checkNotNull(mTitle3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String mDesc3 = getString(R.string.space_description_for_document);
        Preconditions.checkNotNull(mDesc3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        documentCategory = new SpaceCleanCategoryItem(this, mTitle3, R.drawable.svg_space_home_document, mDesc3);
        documentCategory.loading = true;
        categories.add(documentCategory);

        String mTitle5 = getString(R.string.space_clean_app);
        Preconditions.checkNotNull(mTitle5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The app category takes no description and uses isLoading where the file categories use
        // loading.
        appCategory = new AppStorageItem(this, mTitle5, R.drawable.svg_space_home_app);
        appCategory.isLoading = true;
        categories.add(appCategory);

        String mTitle6 = getString(R.string.space_clean_infrequent_used);
        Preconditions.checkNotNull(mTitle6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String mDesc5 = getString(R.string.space_description_for_infrequent_used);
        Preconditions.checkNotNull(mDesc5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        infrequentCategory = new SpaceCleanCategoryItem(this, mTitle6, R.drawable.svg_space_home_infrequent_used, mDesc5);
        infrequentCategory.loading = true;
        categories.add(infrequentCategory);


        adapter = new ItemAdapter<BaseItem<?>>(categories, null);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setItemAnimator(new FadeItemAnimator());
        recyclerView.setAdapter(adapter);

        // Shows -1 without animation before any result exists; onScanStepDone later sets the real
        // percentage with animation.
        progressView.setProgress(-1, false, null);

        // ask for permission if necessary
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The stored flag limits the request to one time; if it was already made and the
            // permission is still missing, neither a request nor a scan happens here.
            if (!prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                requestPermissions(new String[]{}, 0);
                prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        } else { // already got permission
            startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The first format argument is the available byte count and the second the total byte
        // count; spaces are removed from both, and they fill the string resource in that order.
        String totalStr = StringUtils.replace(ByteSizeFormatter.INSTANCE.format((StorageInfo.getExternalAvailableBytes()), true), " ", "", false, 4);
        String availableStr = StringUtils.replace(ByteSizeFormatter.INSTANCE.format((StorageInfo.getExternalTotalBytes()), true), " ", "", false, 4);
        TextView textView = storageInfoDescLabel;
        if (textView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(getString(R.string.space_clean_storage_info_desc, totalStr, availableStr));

        // drop the files recorded as deleted from the categories
        ArrayList<FileTypeInfo> files = new ArrayList<FileTypeInfo>(ScanResultStore.deletedFiles);
        ScanResultStore.deletedFiles.clear();
        // With nothing deleted, the categories, the total and the adapter are left as they are.
        if (!files.isEmpty()) {
            long removedSize = 0;
            for (BaseItem<?> item : categories) {
                if (item instanceof SpaceImageAdapter) {
                    SpaceImageAdapter category = (SpaceImageAdapter) item;
                    for (FileTypeInfo file : files) {
                        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A file is subtracted once for each category that held it. Example:
                        // deleting a 5 MB video takes it out of videoCategory.files, lowers
                        // videoCategory.totalSize by 5 MB, and adds 5 MB to removedSize.
                        boolean removed = category.files.remove(file);
                        if (removed) {
                            category.totalSize -= file.size;
                        }
                        if (removed) {
                            removedSize += file.size;
                        }
                    }
                }
                if (item instanceof SpaceCleanCategoryItem) {
                    SpaceCleanCategoryItem category = (SpaceCleanCategoryItem) item;
                    for (FileTypeInfo file : files) {
                        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // For these categories only the overall total is lowered here; no
                        // per-category size is changed by this loop.
                        if (category.files.remove(file)) {
                            removedSize += file.size;
                        }
                    }
                }
            }
            // The new total is shown at once, then the adapter re-renders the trimmed categories.
            selectedSize -= removedSize;
            updateSizeLabels();
            if (adapter == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter.updateItems(categories, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JunkCleaner junkCleaner = scanner;
        // Setting cancelled stops startScan from starting another file scan, and clearing
        // mainHandler drops pending posts such as the 60-second scan timeout.
        junkCleaner.cancelled = true;
        junkCleaner.mainHandler.removeCallbacksAndMessages(null);
        // The listener field is cleared before the release, so the same listener cannot be
        // released a second time.
        ICleanCallback.Stub listener = junkCleaner.listener;
        junkCleaner.listener = null;
        if (listener != null) {
            ListenerReleaseTask releaseTask = new ListenerReleaseTask(listener);
            Preconditions.checkNotNullParameter(releaseTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CleanServiceApi service = CleanTaskHolder.service;
            // If the service is already connected the release runs now; otherwise the service is
            // bound first and the wrapper runs the release once connected. Flag 1 is
            // Context.BIND_AUTO_CREATE.
            if (service != null) {
                releaseTask.invoke(service);
            } else {
                // connect to the clean service first
                CleanCallbackWrapper wrapper = new CleanCallbackWrapper(releaseTask);
                Context context = CleanApplication.appContext;
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = CleanApplication.appContext;
                Preconditions.checkNotNull(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new CleanerServiceConnection(wrapper), 1);
            }
        }
        // Stops the app-storage loader along with the file scanner.
        appStorageLoader.onFinished();

        // ScanResultStore is static and shared, so clearing it here keeps this screen's results
        // out of the next instance.
        ScanResultStore.deletedFiles.clear();
        ScanResultStore.scannedFiles.clear();
        if (adapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Marks every image category still in the adapter as released.
        for (BaseItem<?> item : adapter.getCurrentItems()) {
            if (item instanceof SpaceImageAdapter) {
                SpaceImageAdapter category = (SpaceImageAdapter) item;
                category.released = true;
            }
        }
    }

    public final void startScan() {
        // Refuses to restart while either scan is still outstanding; this also blocks a second
        // start from the permission callback.
        if (pendingScanCount > 0)
            return;

        System.currentTimeMillis();
        selectedSize = 0;
        ScanResultStore.scannedFiles.clear();
        // Two steps: the file scan and the app-storage scan, each finishing through
        // onScanStepDone.
        pendingScanCount = 2;

        // Every category is emptied and set back to loading before the scan, so results from an
        // earlier run are not mixed in; the app category is emptied but its loading flag is not
        // touched here.
        videoCategory.files.clear();
        videoCategory.totalSize = 0;
        videoCategory.loading = true;

        audioCategory.clearFiles();
        audioCategory.loading = true;

        pictureCategory.files.clear();
        pictureCategory.totalSize = 0;
        pictureCategory.loading = true;


        documentCategory.clearFiles();
        documentCategory.loading = true;

        infrequentCategory.clearFiles();
        infrequentCategory.loading = true;

        appCategory.apps.clear();
        appCategory.totalSize = 0;

        if (adapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateItems(categories, false);

        // Start time used in onFinished to put the scan duration into a bucket.
        final long startTime = System.currentTimeMillis();

        JunkCleaner junkCleaner = this.scanner;
        final JunkCleaner.CleanCallback callback = new JunkCleaner.CleanCallback() {

            @Override
            public void onFileInfo(FileTypeInfo file) {
                Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), file);
                // Every reported file goes into ScanResultStore.scannedFiles, whatever its type.
                ScanResultStore.scannedFiles.add(file);
                SpaceCleanCategoryItem category;
                SpaceImageAdapter imageCategory;
                // Type 1 goes to video, 2 to picture, 3 to audio, 4 to document and 6 to
                // infrequent. Any other type, such as 5, joins no category but is still stored and
                // added to selectedSize below.
                final int fileType = file.type;
                if (fileType != 1) {
                    if (fileType != 2) {
                        if (fileType != 3) {
                            if (fileType != 4) {
                                if (fileType == 6) {
                                    category = infrequentCategory;
                                    if (category == null) {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    category.addFile(file);
                                }
                            } else {
                                category = documentCategory;
                                if (category == null) {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                category.addFile(file);
                            }
                        } else {
                            category = audioCategory;
                            if (category == null) {
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            category.addFile(file);
                        }
                    } else {
                        imageCategory = pictureCategory;
                        if (imageCategory == null) {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        imageCategory.addFile(file);
                    }
                } else {
                    imageCategory = videoCategory;
                    if (imageCategory == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    imageCategory.addFile(file);
                }
                // The labels are refreshed at most once per 200 ms. lastUpdateTime starts at 0, so
                // the first file always triggers a refresh. A file arriving 150 ms after a refresh
                // only raises selectedSize, and the refresh posted in onFinished shows the final
                // figure.
                selectedSize += file.size;
                long now = System.currentTimeMillis();
                if (now - lastUpdateTime > 200) {
                    lastUpdateTime = System.currentTimeMillis();
                    handler.post(() -> refreshSizeLabels(SpaceCleanActivity.this));
                }
            }

            @Override
            public void onFinished() {
                // save the total size of the scanned files
                AppConstants3 sizeStore = AppConstants3.INSTANCE;
                long scannedSize = selectedSize;
                Objects.requireNonNull(sizeStore);
                // Stores the scanned total in the key-value store under the AppConstants3 keys so
                // it is available outside this screen.
                KeyValueStore.Companion.create(AppConstants3.NAME_KEY).putLong(AppConstants3.VALUE_KEY, scannedSize);
                // The final label refresh is posted before the step count-down, so the total is
                // current when the progress animation starts.
                handler.post(() -> {
                    refreshSizeLabels(SpaceCleanActivity.this);
                    onScanStepDone(SpaceCleanActivity.this);
                });
                // Integer division, so 1999 ms counts as 1 second and falls into the first bucket;
                // the buckets end at 1, 10, 20 and 100 seconds.
                final long seconds = (System.currentTimeMillis() - startTime) / 1000;

                if (seconds <= 1) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (seconds <= 10) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (seconds <= 20) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (seconds <= 100) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventTracker.shutdown();
            }
        };

        // A file scan starts only if the scanner is not cancelled and no listener is attached yet;
        // otherwise only the app scan below runs.
        if (!junkCleaner.cancelled && junkCleaner.listener == null) {
            // One cancel token is shared by the task and the listener, so either one can stop the
            // other.
            final BooleanFlag cancelToken = new BooleanFlag();
            cancelToken.value = false;
            final CleanTask task = new CleanTask(junkCleaner, cancelToken, callback);
            final CleanListenerImpl listener = new CleanListenerImpl(junkCleaner, cancelToken, callback, task);
            // Stored on the scanner so onDestroy can find and release it.
            junkCleaner.listener = listener;
            final CleanTaskConnector connector = new CleanTaskConnector(task, listener);

            Preconditions.checkNotNullParameter(connector, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CleanServiceApi service = CleanTaskHolder.service;
            // Same pattern as in onDestroy: run at once against a connected service, or bind
            // CleanService first and run the connector once connected.
            if (service != null) {
                connector.invoke(service);
            } else {
                // connect to the clean service first
                CleanCallbackWrapper wrapper = new CleanCallbackWrapper(connector);
                Context context = CleanApplication.appContext;
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = CleanApplication.appContext;
                Preconditions.checkNotNull(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new CleanerServiceConnection(wrapper), 1);
            }
            // The timeout task is posted on the scanner's mainHandler, which onDestroy clears.
            junkCleaner.mainHandler.postDelayed(new ScanTimeoutRunnable(task), 60 * 1000);
        }

        appStorageLoader.startScan(new CleanServiceConnector.ScanListener() {
            @Override
            public void onResult(AppStorageInfo appStorageInfo) {
                Preconditions.checkNotNullParameter(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                AppStorageItem appCategory = SpaceCleanActivity.this.appCategory;
                if (appCategory == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                Preconditions.checkNotNullParameter(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Duplicates are skipped twice: first by equality, then by package name, so an app
                // is counted once even if it is reported again as a new object.
                if (appCategory.apps.contains(appStorageInfo))
                    return;

                for (AppStorageInfo existApp : appCategory.apps) {
                    if (TextUtils.equals(existApp.packageName, appStorageInfo.packageName)) {
                        return;
                    }
                }

                // An app's size is the sum of its three parts. Example: 40 MB + 10 MB cache + 50
                // MB data = 100 MB, which is added to the category total.
                long totalSize = appStorageInfo.totalSize + appStorageInfo.cacheSize + appStorageInfo.dataSize;
                appCategory.totalSize += totalSize;

                // insert the new app into the list sorted by file size (descend)
                int i;
                // Finds the first app that is strictly smaller, so the list stays in descending
                // size order and ties go after the existing equal entries. Example: sizes 300,
                // 120, 50 and a new 200 gives index 1.
                for (i = 0; i < appCategory.apps.size(); ++i) {
                    AppStorageInfo app = appCategory.apps.get(i);
                    if (totalSize > app.totalSize + app.cacheSize + app.dataSize) {
                        break;
                    }
                }
                appCategory.apps.add(i, appStorageInfo);
            }

            @Override
            public void onFinished() {
                handler.post(() -> onScanStepDone(SpaceCleanActivity.this));
            }

        });
    }

    public static final void onScanStepDone(SpaceCleanActivity activity) {
        // Pre-decrement: with two steps the first call takes 2 to 1 and does nothing, and the
        // second takes 1 to 0 and shows the result.
        if (--activity.pendingScanCount == 0) {
            ProgressView progressView = activity.progressView;
            if (progressView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The percentage of storage in use, truncated by the cast. Example: 16 GB free of 64
            // GB gives (1 - 0.25) * 100 = 75.
            int progress = (int) ((1.0f - StorageInfo.getExternalAvailableBytes() / (float) StorageInfo.getExternalTotalBytes()) * 100.0f);

            // The ResetScanStates callback is handed to the progress animation, which decides when
            // it runs.
            progressView.setProgress(progress, true, new ResetScanStates(activity));
        }
    }

    /**
     * Time of the last throttled label refresh in onFileInfo; it starts at 0.
     */
    public long lastUpdateTime;

    /**
     * Static entry point used by the posted lambdas.
     */
    public static final void refreshSizeLabels(SpaceCleanActivity activity) {
        activity.updateSizeLabels();
    }

    public final void updateSizeLabels() {
        // The formatted size is split on a space into number and unit, for example "1.5 GB" into
        // "1.5" and "GB"; index 1 exists only if the formatted text contains a space.
        final List<String> fileSize = StringUtils.split(ByteSizeFormatter.INSTANCE.format((selectedSize), true), new String[]{" "}, false, 0, 6);
        if (sizeLabel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeLabel.setText(fileSize.get(0));
        if (unitLabel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        unitLabel.setText(fileSize.get(1));
    }

    /**
     * Returning true consumes the event, so touches are swallowed exactly while pendingScanCount
     * is above zero.
     */
    public static final boolean blockTouchWhileScanning(SpaceCleanActivity activity, View view, MotionEvent event) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (activity.pendingScanCount > 0);
    }

    public static final void openRecycleBin(final SpaceCleanActivity activity, final View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
    }

    /**
     * Same as openRecycleBin, but also logs an event after starting the activity.
     */
    public static final void openRecycleBinAndTrack(final SpaceCleanActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) button closes the screen and logs an event; the item is still passed to
        // super either way.
        if (BuilderDecoder.decodeId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
            EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;
        // Stops at the first matching permission with result 0 (PERMISSION_GRANTED), so at most
        // one scan starts per callback.
        for (int index = 0; index < length; ++index) {
            String permission = permissions[index];
            if (Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[index] == 0) {
                this.startScan();
                break;
            }
        }

    }

    /**
     * Looks in viewCache first and falls back to findViewById. Only found views are cached, so a
     * missing id is looked up again on every call and returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }

        return view;
    }
}
