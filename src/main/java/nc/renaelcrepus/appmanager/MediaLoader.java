package nc.renaelcrepus.appmanager;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.Glide;
import androidx.core.graphics.drawable.DrawableKt;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaLoader extends BaseLoader {
    public final ScanRegistry.ScanListener callback;

    public MediaLoader(ScanRegistry.ScanListener _callback) {
        super(10);

        callback = _callback;
    }

    // Builds a 64x64 thumbnail of an image entry and stores its hashes for the similarity check.
    @Override
    public Object processItem(int index, Object obj) {
        FileEntry entry = (FileEntry) obj;
        Preconditions.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!entry.selected) {
            Context context = CleanApplication.appContext;
            Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String path = entry.path;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap bitmap = null;
            try {
                FutureTarget<Drawable> target = Glide.with(context).load(path).submit(256, 256);
                Drawable drawable = target.get();
                Preconditions.checkExpressionValueIsNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap source = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);

                try {
                    bitmap = Bitmap.createScaledBitmap(source, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to decoding the file directly, sampled down towards 256px.
                int[] size = new int[2];
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                boundsOptions.inSampleSize = 1;
                BitmapFactory.decodeFile(path, boundsOptions);
                size[0] = boundsOptions.outWidth;
                size[1] = boundsOptions.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decoded = BitmapFactory.decodeFile(path, decodeOptions);
                if (decoded != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(decoded, 64, 64, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // the red, green and blue hashes, read by ImageSimilarityChecker
                entry.createdTime = ImageHasher.INSTANCE.computeHash(bitmap, 0);
                entry.modifiedTime = ImageHasher.INSTANCE.computeHash(bitmap, 1);
                entry.accessedTime = ImageHasher.INSTANCE.computeHash(bitmap, 2);
                bitmap.recycle();
            }
        }
        return entry;
    }

    @Override
    public List<FileEntry> loadItems() {
        List<FileEntry> imageList = ScanRegistry.junkFiles;
        Context context = CleanApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaDirChecker.dcimExcludes, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<FileEntry> images = new ArrayList<>();
        if (cursor != null) {
            int i = 0;
            while (cursor.moveToNext()) {
                try {
                    FileEntry mediaFile = new FileEntry();
                    mediaFile.type = i++;
                    mediaFile.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    mediaFile.size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String str = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkExpressionValueIsNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mediaFile.setPath(str);
                    images.add(mediaFile);
                } catch (Throwable th) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                }
            }
            cursor.close();
        }
        imageList.addAll(images);
        List<FileEntry> videoList = ScanRegistry.largeFiles;
        Context context2 = CleanApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor2 = context2.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaDirChecker.picturesExcludes, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<FileEntry> videos = new ArrayList<>();
        if (cursor2 != null) {
            int i2 = 0;
            while (cursor2.moveToNext()) {
                try {
                    FileEntry mediaFile2 = new FileEntry();
                    mediaFile2.type = i2++;
                    mediaFile2.timestamp = cursor2.getLong(cursor2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    mediaFile2.size = cursor2.getLong(cursor2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String str2 = cursor2.getString(cursor2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkExpressionValueIsNotNull(str2, StringDecoder.decode(new byte[]{66, -110, 83, -108, 78, -107, 15, -128, 68, -109, 114, -109, 83, -114, 79, -128, 9, -124, 84, -107, 82, -120, 83, -55, -61, 103, -121, -122, 114, -109, 78, -107, 68, -55, 119, -114, 69, -126, 78, -55, 108, -126, 69, -114, 64, -55, 101, -90, 117, -90, 8, -50}, new byte[]{}));
                    mediaFile2.setPath(str2);
                    mediaFile2.selected = true;
                    videos.add(mediaFile2);
                } catch (Throwable th2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), th2);
                }
            }
            cursor2.close();
        }
        videoList.addAll(videos);
        List<FileEntry> allMedia = new ArrayList<>();
        allMedia.addAll(ScanRegistry.junkFiles);
        allMedia.addAll(ScanRegistry.largeFiles);
        for (FileEntry media : allMedia) {
            long mediaSize = media.timestamp;
            ScanRegistry.scanEndTime = ScanRegistry.scanEndTime + mediaSize;
            // Entries of 10 MB and more
            if (mediaSize >= 10485760L) {
                ScanRegistry.cachedFiles.add(media);
                ScanRegistry.scanStartTime += media.timestamp;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), media.path);
            String lowerCase = media.path.toLowerCase();
            Preconditions.checkExpressionValueIsNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.startsWith$default(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                ScanRegistry.selectedFiles.add(media);
                ScanRegistry.lastScanTime = media.timestamp + ScanRegistry.lastScanTime;
            }
        }
        ScanRegistry.ScanListener scanListener = callback;
        if (scanListener != null) {
            scanListener.onProgress();
        }
        return ScanRegistry.junkFiles;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        FileEntry mediaFile = (FileEntry) obj;
        if (success) {
            ScanRegistry.scanning.set(false);
            ScanRegistry.ScanListener scanListener = callback;
            if (scanListener != null) {
                scanListener.onFinish();
            }
        }
        if (mediaFile != null && !mediaFile.selected) {
            Preconditions.checkNotNull(mediaFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (PhotoHeadAdapter group : ItemRegistry.groups) {
                for (SimilarPhotoAdapter item : group.items) {
                    if (!ImageSimilarityChecker.INSTANCE.isSimilar(mediaFile, item.item)) {
                        continue;
                    }
                    Context context = CleanApplication.appContext;
                    Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    group.addItem(new SimilarPhotoAdapter(context, mediaFile));
                    ItemRegistry.lastUpdate += mediaFile.timestamp;
                    ItemRegistry.items.add(mediaFile);
                    List<FileEntry> similarItems = ItemRegistry.removeSimilar(mediaFile);
                    if (similarItems != null) {
                        Iterator<FileEntry> it = similarItems.iterator();
                        while (it.hasNext()) {
                            FileEntry item2 = it.next();
                            Context context2 = CleanApplication.appContext;
                            Preconditions.checkExpressionValueIsNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            group.addItem(new SimilarPhotoAdapter(context2, item2));
                            ItemRegistry.lastUpdate += item2.timestamp;
                            ItemRegistry.items.add(item2);
                        }
                    }
                    return;
                }
            }
            List<FileEntry> similarItems2 = ItemRegistry.removeSimilar(mediaFile);
            if (similarItems2 != null) {
                Context context3 = CleanApplication.appContext;
                Preconditions.checkExpressionValueIsNotNull(context3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PhotoHeadAdapter groupData = new PhotoHeadAdapter(context3, "");
                Context context4 = CleanApplication.appContext;
                Preconditions.checkExpressionValueIsNotNull(context4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                groupData.addItem(new SimilarPhotoAdapter(context4, mediaFile));
                ItemRegistry.lastUpdate += mediaFile.timestamp;
                ItemRegistry.items.add(mediaFile);
                Iterator<FileEntry> it2 = similarItems2.iterator();
                while (it2.hasNext()) {
                    FileEntry item3 = it2.next();
                    Context context5 = CleanApplication.appContext;
                    Preconditions.checkExpressionValueIsNotNull(context5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    groupData.addItem(new SimilarPhotoAdapter(context5, item3));
                    ItemRegistry.lastUpdate += item3.timestamp;
                    ItemRegistry.items.add(item3);
                }
                ItemRegistry.groups.add(groupData);
                return;
            }
            ItemRegistry.pendingItems.add(mediaFile);
        }
    }
}
