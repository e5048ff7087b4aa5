/*
 * Reads the device's image and video collections into the shared lists in ScanRegistry, then
 * thumbnails and hashes each image so similar photos can be grouped in ItemRegistry. loadItems
 * queries MediaStore, appends images to ScanRegistry.junkFiles and videos to
 * ScanRegistry.largeFiles, updates the registry's running totals and returns junkFiles.
 * processItem takes one entry at a time, stores three hashes on it and returns it. onResult then
 * places each entry into an existing group, a new group or the pending list. Video entries are
 * marked selected, and both processItem and onResult leave selected entries alone.
 */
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
    /**
     * Copied into a local before each null check and call, so both see the same listener; volatile
     * makes a replacement from another thread visible.
     */
    public volatile ScanRegistry.ScanListener callback;

    public MediaLoader(ScanRegistry.ScanListener _callback) {
        super(10);

        callback = _callback;
    }

    // Builds a 64x64 thumbnail of an image entry and stores its hashes for the similarity check.
    @Override
    public Object processItem(int index, Object rawEntry) {
        FileEntry entry = (FileEntry) rawEntry;
        Preconditions.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Selected entries, which are the videos from loadItems, are returned without hashes.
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
                // get() blocks the calling thread until Glide finishes or fails the 256x256 load;
                // a failure at this stage falls through to the direct-decode fallback.
                FutureTarget<Drawable> target = Glide.with(context).load(path).submit(256, 256);
                Drawable drawable = target.get();
                Preconditions.checkExpressionValueIsNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The drawable is rasterised at its intrinsic size and then scaled to 64x64
                // without filtering; if only the scaling fails, the error is printed and bitmap
                // stays null, so no hashes are stored.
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
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // returns no pixels.
                BitmapFactory.decodeFile(path, boundsOptions);
                size[0] = boundsOptions.outWidth;
                size[1] = boundsOptions.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Takes the smaller ratio so neither side drops far below 256: a 1024x768 image
                // gives min(4, 3) = 3. An image under 256 on either side gives 0, which
                // BitmapFactory treats as 1, so it is decoded at full size.
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decoded = BitmapFactory.decodeFile(path, decodeOptions);
                // decodeFile returns null for files it cannot decode, and the entry then gets no
                // hashes.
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
                // Only the three hash values are kept on the entry, so the thumbnail is released
                // right after hashing.
                bitmap.recycle();
            }
        }
        return entry;
    }

    @Override
    public List<FileEntry> loadItems() {
        // New rows are appended to the shared ScanRegistry.junkFiles list, after any entries
        // already in it.
        List<FileEntry> imageList = ScanRegistry.junkFiles;
        Context context = CleanApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaDirChecker.dcimExcludes, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<FileEntry> images = new ArrayList<>();
        // query can return null, and then no image rows are added.
        if (cursor != null) {
            int i = 0;
            while (cursor.moveToNext()) {
                // Each row is read in its own try, so a row whose read throws
                // (getColumnIndexOrThrow does when a column is absent) is logged and skipped while
                // the loop goes on.
                try {
                    FileEntry mediaFile = new FileEntry();
                    // type holds the row's position in the cursor, counted from 0 for each row the
                    // loop reaches.
                    mediaFile.type = i++;
                    mediaFile.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    mediaFile.size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkExpressionValueIsNotNull(imagePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mediaFile.setPath(imagePath);
                    images.add(mediaFile);
                } catch (Throwable error) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                }
            }
            cursor.close();
        }
        imageList.addAll(images);
        List<FileEntry> videoList = ScanRegistry.largeFiles;
        Context videoContext = CleanApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(videoContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(videoContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor videoCursor = videoContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaDirChecker.picturesExcludes, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<FileEntry> videos = new ArrayList<>();
        if (videoCursor != null) {
            int videoIndex = 0;
            while (videoCursor.moveToNext()) {
                try {
                    FileEntry videoFile = new FileEntry();
                    // Counted separately from the image rows, so the first video also gets type 0.
                    videoFile.type = videoIndex++;
                    videoFile.timestamp = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    videoFile.size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String videoPath = videoCursor.getString(videoCursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkExpressionValueIsNotNull(videoPath, StringDecoder.decode(new byte[]{66, -110, 83, -108, 78, -107, 15, -128, 68, -109, 114, -109, 83, -114, 79, -128, 9, -124, 84, -107, 82, -120, 83, -55, -61, 103, -121, -122, 114, -109, 78, -107, 68, -55, 119, -114, 69, -126, 78, -55, 108, -126, 69, -114, 64, -55, 101, -90, 117, -90, 8, -50}, new byte[]{}));
                    videoFile.setPath(videoPath);
                    // Marking videos as selected keeps them out of thumbnailing and similarity
                    // grouping.
                    videoFile.selected = true;
                    videos.add(videoFile);
                } catch (Throwable error) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                }
            }
            videoCursor.close();
        }
        videoList.addAll(videos);
        // Walks both registry lists in full, including entries that were in them before this call.
        List<FileEntry> allMedia = new ArrayList<>();
        allMedia.addAll(ScanRegistry.junkFiles);
        allMedia.addAll(ScanRegistry.largeFiles);
        for (FileEntry media : allMedia) {
            // The value summed is each entry's timestamp field. It goes into
            // ScanRegistry.scanEndTime for every entry, and the threshold below is 10 x 1024 x
            // 1024 = 10485760.
            long mediaSize = media.timestamp;
            ScanRegistry.scanEndTime = ScanRegistry.scanEndTime + mediaSize;
            // Entries of 10 MB and more
            if (mediaSize >= 10485760L) {
                ScanRegistry.cachedFiles.add(media);
                ScanRegistry.scanStartTime += media.timestamp;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), media.path);
            // Lowercasing makes the prefix test ignore case; matching entries go to selectedFiles
            // and add their timestamp value to lastScanTime.
            String lowerCase = media.path.toLowerCase();
            Preconditions.checkExpressionValueIsNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.startsWith$default(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                ScanRegistry.selectedFiles.add(media);
                ScanRegistry.lastScanTime = media.timestamp + ScanRegistry.lastScanTime;
            }
        }
        // onProgress fires once, after both lists are filled, not once per row.
        ScanRegistry.ScanListener scanListener = callback;
        if (scanListener != null) {
            scanListener.onProgress();
        }
        return ScanRegistry.junkFiles;
    }

    @Override
    public void onResult(boolean success, Object result) {
        FileEntry mediaFile = (FileEntry) result;
        // On success the scanning flag is cleared and onFinish is called before this entry is
        // grouped.
        if (success) {
            ScanRegistry.scanning.set(false);
            ScanRegistry.ScanListener scanListener = callback;
            if (scanListener != null) {
                scanListener.onFinish();
            }
        }
        // A null result or a selected entry, such as a video, is not grouped.
        if (mediaFile != null && !mediaFile.selected) {
            Preconditions.checkNotNull(mediaFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Groups are searched in order. At the first item that ImageSimilarityChecker reports
            // as similar, the entry joins that group along with every entry in the list
            // removeSimilar returns. Each entry added this way also adds its timestamp to
            // lastUpdate and goes into ItemRegistry.items.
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
                            FileEntry similarFile = it.next();
                            Context itemContext = CleanApplication.appContext;
                            Preconditions.checkExpressionValueIsNotNull(itemContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            group.addItem(new SimilarPhotoAdapter(itemContext, similarFile));
                            ItemRegistry.lastUpdate += similarFile.timestamp;
                            ItemRegistry.items.add(similarFile);
                        }
                    }
                    // Returning ends the search, so an entry joins at most one existing group.
                    return;
                }
            }
            // No existing group matched. If removeSimilar yields a list, a new group with an empty
            // title is built with this entry first and the listed entries after it, then appended
            // to groups.
            List<FileEntry> remainingSimilar = ItemRegistry.removeSimilar(mediaFile);
            if (remainingSimilar != null) {
                Context groupContext = CleanApplication.appContext;
                Preconditions.checkExpressionValueIsNotNull(groupContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PhotoHeadAdapter groupData = new PhotoHeadAdapter(groupContext, "");
                Context firstItemContext = CleanApplication.appContext;
                Preconditions.checkExpressionValueIsNotNull(firstItemContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                groupData.addItem(new SimilarPhotoAdapter(firstItemContext, mediaFile));
                ItemRegistry.lastUpdate += mediaFile.timestamp;
                ItemRegistry.items.add(mediaFile);
                Iterator<FileEntry> it = remainingSimilar.iterator();
                while (it.hasNext()) {
                    FileEntry similarFile = it.next();
                    Context itemContext = CleanApplication.appContext;
                    Preconditions.checkExpressionValueIsNotNull(itemContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    groupData.addItem(new SimilarPhotoAdapter(itemContext, similarFile));
                    ItemRegistry.lastUpdate += similarFile.timestamp;
                    ItemRegistry.items.add(similarFile);
                }
                ItemRegistry.groups.add(groupData);
                return;
            }
            // With no group and no returned list, the entry waits in pendingItems.
            ItemRegistry.pendingItems.add(mediaFile);
        }
    }
}
