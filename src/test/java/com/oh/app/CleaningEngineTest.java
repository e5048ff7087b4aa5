/*
 * Robolectric tests of the cleaning engine below the screens: the space scan's per-type totals,
 * the APK scan, the app-cache scan through CleanServiceImpl, and cancelling a native space scan
 * from its progress callback. Before each test the clean service is bound through TestHost, and
 * files are written under the external storage root with TestHost.write. The space, APK and
 * app-cache scans report on their own threads, so results go into concurrent collections and a
 * CountDownLatch that await waits on while running the main looper.
 */
package com.oh.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appmanager.AppCleanCallback;
import nc.renaelcrepus.appmanager.BooleanFlag;
import nc.renaelcrepus.appmanager.CleanCallbackWrapper;
import nc.renaelcrepus.appmanager.CleanListenerImpl;
import nc.renaelcrepus.appmanager.CleanScanController;
import nc.renaelcrepus.appmanager.CleanServiceImpl;
import nc.renaelcrepus.appmanager.CleanTask;
import nc.renaelcrepus.appmanager.CleanTaskConnector;
import nc.renaelcrepus.appmanager.CleanerServiceConnection;
import nc.renaelcrepus.appmanager.JunkCleaner;

import static com.oh.app.TestHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleaningEngineTest {

    private Application app;
    private File root;

    @Before
    public void bindTheServiceAsTheSystemWould() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // Makes bindService calls for CleanService reach a real service instance, as the system
        // would.
        TestHost.bindServices(CleanService.class);
    }


    /**
     * Gives the scan up to 20 s, idling the main looper and waiting 20 ms per round, then fails if
     * the latch was not counted down.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("the scan did not finish", 0, latch.getCount());
    }

    @Test
    public void spaceScanReportsEachFileWithTheSpaceScreensTypeCodes() throws Exception {
        // Each file has a different size, 10 to 50 bytes, so each type's total shows which file it
        // came from.
        write(new File(root, "Movies/trip.mp4"), 10);
        write(new File(root, "DCIM/Camera/beach.jpg"), 20);
        write(new File(root, "Music/song.mp3"), 30);
        write(new File(root, "Documents/report.pdf"), 40);
        write(new File(root, "Download/archive.bin"), 50);

        // merge adds up the sizes reported for each type code.
        final Map<Integer, Long> sizeByType = new ConcurrentHashMap<>();
        final CountDownLatch finished = new CountDownLatch(1);
        JunkCleaner cleaner = new JunkCleaner(null, 1);
        JunkCleaner.CleanCallback callback = new JunkCleaner.CleanCallback() {
            @Override
            public void onFileInfo(FileTypeInfo info) {
                sizeByType.merge(info.type, info.size, Long::sum);
            }

            @Override
            public void onFinished() {
                finished.countDown();
            }
        };
        // as SpaceCleanActivity starts it
        BooleanFlag done = new BooleanFlag();
        CleanTask task = new CleanTask(cleaner, done, callback);
        CleanListenerImpl listener = new CleanListenerImpl(cleaner, done, callback, task);
        // The listener is set on the cleaner before binding so progress reaches the callback.
        cleaner.listener = listener;
        // The scan is started only through this connection chain, once the bound service is handed
        // to it.
        app.bindService(new Intent(app, CleanService.class),
                new CleanerServiceConnection(new CleanCallbackWrapper(new CleanTaskConnector(task, listener))), 1);
        await(finished);

        // The totals give the type codes: video 1, image 2, audio 3, document 4, and 6 for the
        // .bin file.
        assertEquals(Long.valueOf(10), sizeByType.get(1));
        assertEquals(Long.valueOf(20), sizeByType.get(2));
        assertEquals(Long.valueOf(30), sizeByType.get(3));
        assertEquals(Long.valueOf(40), sizeByType.get(4));
        assertEquals(Long.valueOf(50), sizeByType.get(6));
    }

    @Test
    public void apkScanReportsTheApkFilesOnly() throws Exception {
        // A 64-byte APK next to an 8-byte text file, which the APK scan must skip.
        File apk = write(new File(root, "Download/game.apk"), 64);
        write(new File(root, "Download/notes.txt"), 8);
        final List<FileTypeInfo> found = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        new CleanScanController(null).startScan(new CleanScanController.Callback() {
            @Override
            public void onFileFound(FileTypeInfo info) {
                found.add(info);
            }

            @Override
            public void onFinished() {
                finished.countDown();
            }
        });
        await(finished);
        assertEquals(1, found.size());
        // Type 5 marks an APK, and its name is the full path.
        assertEquals(5, found.get(0).type);
        assertEquals(apk.getPath(), found.get(0).name);
        assertEquals(64, found.get(0).size);
    }

    @Test
    public void appCacheScanReportsEachAppsCacheFolderWithItsSize() throws Exception {
        // The two cache files add up to 100 + 28 = 128 bytes, including the nested img folder; the
        // 999-byte file under files is outside the cache.
        write(new File(root, "Android/data/com.example.game/cache/a.bin"), 100);
        write(new File(root, "Android/data/com.example.game/cache/img/b.bin"), 28);
        write(new File(root, "Android/data/com.example.game/files/keep.bin"), 999);
        final List<AppJunkInfo> found = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        // The scan's results arrive at this stub; onCleanError is where this test treats the scan
        // as over.
        CleanServiceImpl.INSTANCE.detachListener(new AppCleanCallback.CleanCallbackStub() {
            @Override
            public void onAppJunkInfo(AppJunkInfo info) {
                found.add(info);
            }

            @Override
            public void onCleanError(CleanError error) {
                finished.countDown();
            }
        });
        await(finished);
        assertEquals(1, found.size());
        assertTrue(found.get(0).path.endsWith("Android/data/com.example.game/cache"));
        // One entry for the game's cache folder with 128 bytes, the sum of both cache files.
        assertEquals(128, found.get(0).size);
    }

    @Test
    public void aCancelledScanReportsNoMoreFiles() throws Exception {
        // Fifty one-byte images, so a scan that ignored the cancel would report many more paths.
        for (int i = 0; i < 50; i++) {
            write(new File(root, "Pictures/p" + i + ".png"), 1);
        }
        final NativeUtils scans = NativeUtils.INSTANCE;
        // Creates a native scan handle for the storage root; the same handle is used to start and
        // cancel.
        final long handle = scans.nativeCreateScanSpace(root.getPath(), 8);
        final List<String> reported = Collections.synchronizedList(new CopyOnWriteArrayList<String>());
        scans.nativeStartScanSpace(handle, new INativeCallback() {
            @Override
            public void onProgress(String path, int type, long size, long a, long b) {
                reported.add(path);
                // Cancels on the very first progress report.
                scans.nativeCancelScanSpace(handle);
            }
        });
        // Checked right after nativeStartScanSpace returns, with no wait, so the test expects the
        // scan to report on the calling thread and exactly one path before stopping.
        assertEquals(1, reported.size());
    }
}
