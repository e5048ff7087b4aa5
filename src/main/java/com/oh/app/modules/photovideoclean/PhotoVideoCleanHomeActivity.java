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
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public final Handler handler = new Handler();
    public boolean scanFinished;

    public static final void onDuplicatePhotoAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        photoVideoCleanHomeActivity.startActivity(new Intent(photoVideoCleanHomeActivity, DuplicatePhotosActivity.class));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onTooLargePhotoAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_too_large_photo));
        photoVideoCleanHomeActivity.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onAlbumAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        photoVideoCleanHomeActivity.startActivity(new Intent(photoVideoCleanHomeActivity, AlbumActivity.class));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onScreenshotAreaClick(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_screenshot));
        photoVideoCleanHomeActivity.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Looks views up by id once and keeps them for later calls.
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    public final void updateMediaInfo() {
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        long j = ScanRegistry.scanEndTime;
        ((TypefaceTextView) findCachedViewById(R.id.photoAmountTextView)).setText(String.valueOf(ScanRegistry.INSTANCE.getJunkFiles().size()));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        ((TypefaceTextView) findCachedViewById(R.id.videoAmountTextView)).setText(String.valueOf(new ArrayList(ScanRegistry.largeFiles).size()));
        ((TextView) findCachedViewById(R.id.totalOccupySizeTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), ByteSizeFormatter.INSTANCE.format(j, true)));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        long j2 = ScanRegistry.scanStartTime;
        if (j2 == 0) {
            ((TextView) findCachedViewById(R.id.tooLargePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.tooLargePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        ((TextView) findCachedViewById(R.id.tooLargePhotoSizeTextView)).setText(ByteSizeFormatter.INSTANCE.format(j2, true));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
        long j3 = ScanRegistry.lastScanTime;
        if (j3 == 0) {
            ((TextView) findCachedViewById(R.id.screenshotSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.screenshotSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        ((TextView) findCachedViewById(R.id.screenshotSizeTextView)).setText(ByteSizeFormatter.INSTANCE.format(j3, true));
        if (ScanRegistry.INSTANCE == null) {
            throw null;
        }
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

    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        ScanRegistry scanRegistry = ScanRegistry.INSTANCE;
        ScanRegistry.ScanListener scanListener = new ScanRegistry.ScanListener() {
            @Override
            @SuppressLint("")
            public void onProgress() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                activity.handler.post(() -> onScanProgress(activity));
            }

            @Override
            public void onFinish() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                activity.handler.post(() -> onScanFinished(activity));
            }

            public static final void onScanProgress(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
                Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PhotoVideoCleanHomeActivity.refreshMediaInfo(photoVideoCleanHomeActivity);
            }

            public static final void onScanFinished(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
                Preconditions.checkNotNullParameter(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
                photoVideoCleanHomeActivity.updateDuplicatePhotos();
            }
        };
        if (scanRegistry == null) {
            throw null;
        }
        if (!ScanRegistry.scanning.get()) {
            ScanRegistry.scanning.set(true);
            ScanRegistry.junkFiles.clear();
            ScanRegistry.largeFiles.clear();
            ScanRegistry.cachedFiles.clear();
            ScanRegistry.selectedFiles.clear();
            ScanRegistry.scanEndTime = 0;
            ScanRegistry.scanStartTime = 0;
            ScanRegistry.lastScanTime = 0;
            ItemRegistry.groups.clear();
            ItemRegistry.items.clear();
            ItemRegistry.lastUpdate = 0;
            ItemRegistry.pendingItems.clear();
            new MediaLoader(scanListener).loadMedia();
        }
    }

    @SuppressLint("")
    public final void updateDuplicatePhotos() {
        long j = ItemRegistry.lastUpdate;
        if (j == 0) {
            ((TextView) findCachedViewById(R.id.duplicatePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_grey));
        } else {
            ((TextView) findCachedViewById(R.id.duplicatePhotoSizeTextView)).setTextColor(getResources().getColor(R.color.size_red));
        }
        ((TextView) findCachedViewById(R.id.duplicatePhotoSizeTextView)).setText(ByteSizeFormatter.INSTANCE.format(j, true));
        ArrayList arrayList = new ArrayList(ItemRegistry.items);
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(arrayList.size()));
        int size = arrayList.size();
        if (size == 0) {
            ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.GONE);
            return;
        }
        if (size == 1) {
            ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
            AppCompatImageView appCompatImageView1 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
            Preconditions.checkNotNullExpressionValue(appCompatImageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object obj1 = arrayList.get(0);
            Preconditions.checkNotNullExpressionValue(obj1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadThumbnail(this, appCompatImageView1, (FileEntry) obj1);
            return;
        }
        // The last visible preview is loaded after the branches below.
        AppCompatImageView appCompatImageView;
        Object obj;
        String str;
        if (size != 2) {
            if (size != 3) {
                if (size != 4) {
                    ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
                    Preconditions.checkNotNullExpressionValue(appCompatImageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object obj2 = arrayList.get(0);
                    Preconditions.checkNotNullExpressionValue(obj2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, appCompatImageView2, (FileEntry) obj2);
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
                    Preconditions.checkNotNullExpressionValue(appCompatImageView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object obj3 = arrayList.get(1);
                    Preconditions.checkNotNullExpressionValue(obj3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, appCompatImageView3, (FileEntry) obj3);
                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage3);
                    Preconditions.checkNotNullExpressionValue(appCompatImageView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object obj4 = arrayList.get(2);
                    Preconditions.checkNotNullExpressionValue(obj4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, appCompatImageView4, (FileEntry) obj4);
                    AppCompatImageView appCompatImageView5 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage4);
                    Preconditions.checkNotNullExpressionValue(appCompatImageView5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Object obj5 = arrayList.get(3);
                    Preconditions.checkNotNullExpressionValue(obj5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadThumbnail(this, appCompatImageView5, (FileEntry) obj5);
                    findCachedViewById(R.id.duplicatePreviewMoreForeground).setVisibility(View.VISIBLE);
                    ((TextView) findCachedViewById(R.id.duplicatePreviewMoreTextView)).setVisibility(View.VISIBLE);
                    ((TextView) findCachedViewById(R.id.duplicatePreviewMoreTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(arrayList.size() - 3)));
                    return;
                }
                ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView appCompatImageView6 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
                Preconditions.checkNotNullExpressionValue(appCompatImageView6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj6 = arrayList.get(0);
                Preconditions.checkNotNullExpressionValue(obj6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, appCompatImageView6, (FileEntry) obj6);
                AppCompatImageView appCompatImageView7 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
                Preconditions.checkNotNullExpressionValue(appCompatImageView7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj7 = arrayList.get(1);
                Preconditions.checkNotNullExpressionValue(obj7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, appCompatImageView7, (FileEntry) obj7);
                AppCompatImageView appCompatImageView8 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage3);
                Preconditions.checkNotNullExpressionValue(appCompatImageView8, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj8 = arrayList.get(2);
                Preconditions.checkNotNullExpressionValue(obj8, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, appCompatImageView8, (FileEntry) obj8);
                appCompatImageView = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage4);
                Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                obj = arrayList.get(3);
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView appCompatImageView9 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
                Preconditions.checkNotNullExpressionValue(appCompatImageView9, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj9 = arrayList.get(0);
                Preconditions.checkNotNullExpressionValue(obj9, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, appCompatImageView9, (FileEntry) obj9);
                AppCompatImageView appCompatImageView10 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
                Preconditions.checkNotNullExpressionValue(appCompatImageView10, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj10 = arrayList.get(1);
                Preconditions.checkNotNullExpressionValue(obj10, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, appCompatImageView10, (FileEntry) obj10);
                appCompatImageView = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage3);
                Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                obj = arrayList.get(2);
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            ((ConstraintLayout) findCachedViewById(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
            AppCompatImageView appCompatImageView11 = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage1);
            Preconditions.checkNotNullExpressionValue(appCompatImageView11, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object obj11 = arrayList.get(0);
            Preconditions.checkNotNullExpressionValue(obj11, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadThumbnail(this, appCompatImageView11, (FileEntry) obj11);
            appCompatImageView = (AppCompatImageView) findCachedViewById(R.id.duplicatePreviewImage2);
            Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            obj = arrayList.get(1);
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Preconditions.checkNotNullExpressionValue(obj, str);
        loadThumbnail(this, appCompatImageView, (FileEntry) obj);
    }

    public static final void loadThumbnail(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, AppCompatImageView imageView, FileEntry fileEntry) {
        if (photoVideoCleanHomeActivity.isFinishing()) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        Glide.with(photoVideoCleanHomeActivity).load(fileEntry.path).into(imageView);
    }

    public static final void refreshMediaInfo(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
        photoVideoCleanHomeActivity.updateMediaInfo();
    }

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
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        ((ConstraintLayout) findCachedViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        ((ConstraintLayout) findCachedViewById(R.id.recyclerBinView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoVideoCleanHomeActivity.onRecycleBinClick(PhotoVideoCleanHomeActivity.this, view);
            }
        });
        if (ContextColors.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            startScan();
        } else {
            PermissionCompat.requestPermissions(this, new String[]{}, 0);
        }
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Preconditions.checkNotNullParameter(strArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(i, strArr, iArr);
        int indexOf = DimenUtils.indexOf(strArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (indexOf >= 0 && iArr[indexOf] == 0) {
            startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.scanFinished) {
            updateMediaInfo();
            updateDuplicatePhotos();
        }
    }
}
