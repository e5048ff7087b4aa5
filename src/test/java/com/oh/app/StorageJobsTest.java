/*
 * Robolectric tests drive the app's storage screens as a user would. Each test writes files under
 * the emulated external storage and fills the app's static scan or bin stores, then builds a
 * screen. It clicks the screen's buttons and confirmation dialogs, then checks the files on disk,
 * those stores and the views. Each test fills only the stores its screen reads before it is built,
 * and the setup clears the stored recycle bin record. After a confirmed delete, the tests call
 * CleaningJobsTest.run before checking anything the delete changes.
 */
package com.oh.app;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;
import com.oh.app.modules.photovideoclean.AlbumActivity;
import com.oh.app.modules.photovideoclean.CompleteShowActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import nc.renaelcrepus.appmanager.CompleteDataHolder;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;
import nc.renaelcrepus.appmanager.ScanRegistry;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.PreviewGroup;
import android.view.ViewGroup;
import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;
import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.ItemRegistry;
import nc.renaelcrepus.appmanager.JunkDeleter;
import nc.renaelcrepus.appmanager.MediaLoader;
import org.robolectric.annotation.GraphicsMode;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import nc.renaelcrepus.appmanager.DownloadInfoDetailItem;
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.recyclerview.widget.RecyclerView;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import java.util.ArrayList;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.RecycleBinImageItem;
import nc.renaelcrepus.appmanager.RecycleBinStore;
import nc.renaelcrepus.appmanager.ScanResultStore;

import static com.oh.app.CleaningJobsTest.run;
import static com.oh.app.TestHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest {

    /**
     * The Robolectric application, used to build intents and to grant or deny the permission
     * through its shadow.
     */
    private Application app;
    /**
     * Test files are written under this folder, and the checks below find moved-aside pictures
     * directly in it under their own names.
     */
    private File root;

    /**
     * Runs before every test; removing the stored record means bins written by trash in one test
     * never appear in another.
     */
    @Before
    public void storageGranted() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        shadowOf(app).grantPermissions(""); // the storage permission, whose name is hidden
        RecycleBinStore.storage.remove(RecycleBinStore.storageKey);
    }

    /**
     * Fills size with the file's length and type with the category passed in, 2 for the pictures
     * here; totalSize is given the modification time, not a size.
     */
    private static FileTypeInfo found(File file, int type) {
        FileTypeInfo info = new FileTypeInfo(); // as the space scan reports it
        info.name = file.getPath();
        info.size = file.length();
        info.type = type;
        info.totalSize = file.lastModified();
        return info;
    }

    @Test
    public void categoryDetailMovesTheSelectedPicturesToTheRecycleBin() throws Exception {
        File beach = write(new File(root, "DCIM/Camera/beach.jpg"), 2000);
        File cat = write(new File(root, "DCIM/Camera/cat.jpg"), 1000);
        // The detail screen reads its rows from this static list when it is set up, so the entries
        // go in before the activity is built.
        ScanResultStore.scannedFiles.addAll(Arrays.asList(found(beach, 2), found(cat, 2)));
        Intent intent = new Intent(app, SpaceDetailActivity.class).putExtra(SpaceDetailActivity.extraType, 2);
        SpaceDetailActivity activity = Robolectric.buildActivity(SpaceDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Worked number: the first row sums the two pictures, 2000 + 1000 = 3000 bytes, formatted
        // the same way the screen formats it.
        assertEquals(ByteSizeFormatter.INSTANCE.format(3000, true), // "within a week" holds both
                ((TextView) list.getChildAt(0).findViewById(R.id.size_label)).getText().toString());
        // Select-all ticks both pictures, so the delete button's title carries the selected total,
        // again 3000 bytes.
        activity.findViewById(R.id.all_check_container).performClick();
        TextView delete = activity.findViewById(R.id.delete_button);
        assertEquals(activity.getString(R.string.space_clean_detail_image_button_title,
                ByteSizeFormatter.INSTANCE.format(3000, true)), delete.getText().toString());

        delete.performClick();
        // The latest dialog is the confirmation the delete button opened; its OK button starts the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        run(5);
        assertTrue(ScanResultStore.scannedFiles.isEmpty());
        // Both store lists change for the two files, even though only beach.jpg leaves its folder
        // on disk.
        assertEquals(2, ScanResultStore.deletedFiles.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyContainer).getVisibility());
        // moved aside; the move of the next one stops on MediaStoreUtil's hidden selection
        assertFalse(beach.exists());
        assertTrue(new File(root, "beach.jpg").exists());

        // a picture gone before its move is recorded where it was, not as an empty copy in the bin
        String gone = new File(root, "DCIM/Camera/gone.jpg").getPath();
        // This path was never written, yet addToRecycleBin still appends a record for it.
        RecycleBinStore.INSTANCE.addToRecycleBin(Arrays.asList(gone));
        List<RecycleBinItemInfo> bin = RecycleBinStore.INSTANCE.getItems();
        // The last record's name is the original path, the same first argument trash gives
        // RecycleBinItemInfo.
        assertEquals(gone, bin.get(bin.size() - 1).name);
    }

    // a picture moved aside and recorded as RecycleBinStore.addToRecycleBin does
    private File trash(String name, int size) throws Exception {
        // The moved-aside copy sits directly under the storage root, as the category test found
        // beach.jpg after its move.
        File hidden = write(new File(root, name), size);
        // Reads the stored record or a new empty one, so two calls append two items to the same
        // bin.
        RecycleBinInfo bin = RecycleBinStore.storage.getParcelable(RecycleBinStore.storageKey, RecycleBinInfo.class,
                new RecycleBinInfo(new ArrayList<RecycleBinItemInfo>()));
        // Arguments: the original path under DCIM/Camera, the moved copy's path, the size and the
        // current time; both pictures get today's time, so the screen shows one day header.
        bin.items.add(new RecycleBinItemInfo(new File(root, "DCIM/Camera/" + name).getPath(), hidden.getPath(),
                size, System.currentTimeMillis()));
        // Must be written before the screen is built, because the screen lists what is stored when
        // it is set up.
        RecycleBinStore.storage.putParcelable(RecycleBinStore.storageKey, bin);
        return hidden;
    }

    @Test
    public void recycleBinRestoresOnePictureAndDeletesTheOtherForGood() throws Exception {
        File beach = trash("beach.jpg", 2000);
        File cat = trash("cat.jpg", 1000);
        RecycleBinActivity activity = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getChildCount()); // the day's header and the two pictures

        // Child 1, the first picture row after the header, is beach.jpg, the first one recorded,
        // as the checks after recovery show.
        list.getChildAt(1).findViewById(R.id.checkbox_container).performClick();
        // Recover moves the ticked picture's copy back to its original path and leaves the other
        // in the bin.
        activity.findViewById(R.id.recoverButton).performClick();
        assertTrue(new File(root, "DCIM/Camera/beach.jpg").exists());
        assertFalse(beach.exists());
        assertTrue(cat.exists());

        activity.findViewById(R.id.checkStateView).performClick(); // all that is left
        // Delete removes the moved copy and does not recreate the original, so neither path exists
        // afterwards.
        activity.findViewById(R.id.deleteButton).performClick();
        assertFalse(cat.exists());
        assertFalse(new File(root, "DCIM/Camera/cat.jpg").exists());
        // Once the bin holds nothing, the empty text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }

    @Test
    public void downloadCleanerExplainsARefusedPermissionAndLeavesOnExit() throws Exception {
        write(new File(root, "Download/movie.mp4"), 4000);
        // Denied before the screen is built, so the screen asks for the permission when it starts.
        shadowOf(app).denyPermissions("");
        DownloadCleanerActivity activity = Robolectric.buildActivity(DownloadCleanerActivity.class).setup().get();
        // the system's answer to the request the screen made
        activity.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // Cancel on the rationale finishes the screen instead of asking again.
        rationale.findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());

        // granted: the download folder's files are listed, less those whose names start with a hidden prefix,
        // which, being "", every name does
        shadowOf(app).grantPermissions("");
        activity = Robolectric.buildActivity(DownloadCleanerActivity.class).setup().get();
        run(2);
        assertTrue(activity.items.isEmpty());
        // the folders are read on the app's worker threads: while they are all busy, the screen goes on
        CountDownLatch busy = new CountDownLatch(1);
        // Submits as many tasks as the executor's maximum pool size; each blocks on the latch
        // until countDown, keeping the workers busy.
        for (int i = 0; i < ThreadPools.executor.getMaximumPoolSize(); i++) {
            ThreadPools.executor.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // Holds the current list object to compare by reference.
        List<DownloadInfoDetailItem> shown = activity.items;
        activity.loadDownloadFiles();
        // The same object shows loadDownloadFiles returned without building a new list while the
        // workers were blocked.
        assertSame(shown, activity.items);
        busy.countDown();
        run(2);
        // After the latch opens and the queued work runs, items is a different object: the load
        // replaces the list rather than filling the old one.
        assertNotSame(shown, activity.items);
    }

    @Test
    public void photoAndVideoHomeShowsTheMediaCountsAndOpensItsTools() throws Exception {
        PhotoVideoCleanHomeActivity home = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get();
        // Gives the home screen's media scan time to run before its count is read.
        run(10);
        // MediaLoader's MediaStore column names are hidden, so it counts nothing
        assertEquals("0", ((TextView) home.findViewById(R.id.photoAmountTextView)).getText().toString());
        // opened again while a scan runs: the new screen hears its end
        ScanRegistry.scanning.set(true);
        PhotoVideoCleanHomeActivity again = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get();
        // Reports the end of the running scan through the shared loader; after run(1), the second
        // screen has set scanFinished.
        ScanRegistry.loader.onResult(true, null);
        run(1);
        assertTrue(again.scanFinished);
        home.findViewById(R.id.duplicatePhotoArea).performClick();
        // Each click starts one activity, and getNextStartedActivity takes the started intents in
        // order, so each check sees only the click before it.
        assertEquals(DuplicatePhotosActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.albumArea).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.recyclerBinView).performClick();
        assertEquals(RecycleBinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void similarPhotosAreTickedButTheBestOfEachGroupAndDeleteMovesThemAside() throws Exception {
        ItemRegistry.groups.clear(); // a new scan, as the photo home starts one
        ItemRegistry.pendingItems.clear();
        // A loader built with null, used only to feed the two photos in as a scan would.
        MediaLoader loader = new MediaLoader(null);
        FileEntry first = SimilarPhotosTest.photo("a.png", false, false);
        FileEntry twin = SimilarPhotosTest.photo("b.png", false, true);
        // Each photo is processed with its index, 0 and 1, and its result is handed to onResult,
        // filling ItemRegistry before the screen is built.
        loader.onResult(false, loader.processItem(0, first));
        loader.onResult(false, loader.processItem(1, twin));
        DuplicatePhotosActivity activity = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        // Of the two similar photos, one is ticked, so the selected count reads 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.selectedCountTextView)).getText().toString());
        // The only entry in uniqueItems is the ticked one; the other counts as the best and must
        // survive.
        FileEntry ticked = ItemRegistry.uniqueItems.iterator().next();
        FileEntry best = ticked == first ? twin : first;

        activity.findViewById(R.id.flashButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn).performClick();
        run(5);
        // moved aside into the bin's folder; its record stops on MediaStoreUtil's hidden selection
        assertFalse(new File(ticked.path).exists());
        assertTrue(new File(best.path).exists());
    }

    @Test
    public void albumsListTheFoldersAndAFolderOpensItsPictures() throws Exception {
        for (String name : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Pictures/Chat/c.jpg"}) {
            FileEntry entry = new FileEntry(); // as MediaLoader reads it from MediaStore
            entry.setPath(write(new File(root, name), 500).getPath());
            // As given here, size holds the current time and timestamp holds 500, the number of
            // bytes written.
            entry.size = System.currentTimeMillis();
            entry.timestamp = 500;
            // AlbumActivity reads this static list when it is set up, so all three entries are
            // added first.
            ScanRegistry.junkFiles.add(entry);
        }
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = albums.findViewById(R.id.albumRecyclerView);
        // Child 1 is the Camera album, counting its two pictures; c.jpg is in Pictures/Chat, a
        // different folder.
        assertEquals("Camera", ((TextView) grid.getChildAt(1).findViewById(R.id.albumNameLabel)).getText().toString());
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.pictureNumLabel)).getText().toString());
        grid.getChildAt(1).performClick();
        // The intent started by tapping the album builds the preview screen.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        // The preview's first item is a group holding both Camera pictures.
        PreviewGroup<?> week = (PreviewGroup<?>) preview.adapter.selectedItems.get(0);
        assertEquals(2, week.children.size());

        ((ViewGroup) preview.adapter.getChildAt(0)).findViewById(R.id.threeStateView).performClick();
        preview.findViewById(R.id.flash_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn).performClick();
        run(5);
        // Both entries leave the group's children even though only a.jpg is gone from disk.
        assertTrue(week.children.isEmpty());
        // the first moved aside; the next waits behind MediaStoreUtil's hidden selection
        assertFalse(new File(root, "DCIM/Camera/a.jpg").exists());
    }

    @Test
    public void fullScreenPagerSwipesAndDeletesTheCurrentPicture() throws Exception {
        ArrayList<FileEntry> shown = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            FileEntry entry = new FileEntry();
            entry.setPath(write(new File(root, "DCIM/Camera/" + name), 500).getPath());
            entry.timestamp = 500;
            shown.add(entry);
        }
        // The built activity is the context that showCompletePage starts the pager from.
        DuplicatePhotosActivity host = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        CompleteDataHolder.showCompletePage(host, shown, 0); // as a tap on a picture opens it
        CompleteShowActivity pager = Robolectric.buildActivity(CompleteShowActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Toolbar toolbar = pager.findViewById(R.id.toolbar);
        // The title is the position plus one over the count: index 0 of 3 reads 1/3.
        assertEquals("1/3", toolbar.getTitle().toString());
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(1); // a swipe
        assertEquals("2/3", toolbar.getTitle().toString());

        // Deletes the current picture, index 1 (b.jpg), after the dialog is confirmed.
        pager.findViewById(R.id.bottomButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn).performClick();
        run(5);
        assertFalse(new File(shown.get(1).path).exists());
        // The other pictures are untouched: a.jpg is still on disk.
        assertTrue(new File(shown.get(0).path).exists());

        // the shown last picture and the one before it deleted together: the pager keeps to the one left
        // (both files gone by then, so no move stops on MediaStoreUtil's hidden selection)
        new File(shown.get(2).path).delete();
        // Reopens the pager on index 2, the last of the three entries.
        CompleteDataHolder.showCompletePage(host, shown, 2);
        // Worked case: entries 1 and 2 are removed from a list of three, leaving one, so the
        // current index drops from 2 to 0.
        JunkDeleter.delete(new ArrayList<>(shown.subList(1, 3)), null);
        assertEquals(0, CompleteDataHolder.currentIndex);
    }
}
