/*
 * Robolectric tests of the cleaning screens: junk clean listing and deleting app caches, the scan
 * pole animation, one-tap clean, the empty result, the result pages that follow a clean, the
 * result page layout on a phone-sized screen, and special clean with its image detail pages. Each
 * test starts with the clean service bound, storage permission granted, an emulated external dir
 * added and no stored scan time. scanAppCaches fills JunkCleanManager's static junk lists through
 * the service, so detail screens built afterwards see its result, and run advances the looper
 * clock while giving worker threads real time. featureResult drives a DonePagePreActivity to the
 * screen it hands off to.
 */
package com.oh.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.modules.donepage.DonePageLitePreActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;
import com.oh.app.modules.donepage.list.DonePageLiteListActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.clean.CleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appmanager.AppCleanCallback;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ByteSizeItem;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.CleanServiceImpl;
import nc.renaelcrepus.appmanager.JunkTypeItem;
import nc.renaelcrepus.appmanager.SpecialCleanDetailFragment;
import nc.renaelcrepus.appmanager.SystemJunkScanListener;
import nc.renaelcrepus.appmanager.JunkCleanCache;
import nc.renaelcrepus.appmanager.JunkCleanManager;
import nc.renaelcrepus.appmanager.KeyValueStore;

import static com.oh.app.TestHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleaningJobsTest {

    private Application app;
    private File root;

    @Before
    public void freshInstallWithTheServiceBound() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // Binding the clean service lets the app-cache scan below reach it.
        TestHost.bindServices(CleanService.class);
        // the storage permission the screens ask for (its name is hidden) is granted
        shadowOf(app).grantPermissions("");
        // a device has its shared storage among the external dirs (Environment.isExternalStorageManager asks)
        ShadowEnvironment.addExternalDir("emulated");
        // no earlier scan on record (the hidden keys share one slot with the app's other values)
        KeyValueStore.factory.get(JunkCleanCache.PREFS_NAME).remove(JunkCleanCache.KEY_SCAN_TIME);
    }


    // lets the clock and the worker threads run
    static void run(int steps) throws InterruptedException {
        // Each step is 200 ms of looper time and 20 ms of real time, so run(10) is 2 s simulated
        // and run(60) is 12 s.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    // Stage 1 of JunkCleanManager.startScan (the app caches, through the clean service) with the manager's own
    // listener; startScan itself stops earlier, on MemoryUtils' hidden service name.
    static void scanAppCaches() throws InterruptedException {
        // Both static lists are emptied so results from an earlier test are not counted again.
        JunkCleanManager.systemJunkList.clear(); // as startScan begins
        JunkCleanManager.cacheJunkList.clear();
        // The manager's own listener turns each reported app cache into the manager's junk lists.
        final SystemJunkScanListener stage = new SystemJunkScanListener();
        final CountDownLatch finished = new CountDownLatch(1);
        CleanServiceImpl.INSTANCE.detachListener(new AppCleanCallback.CleanCallbackStub() {
            @Override
            public void onAppJunkInfo(AppJunkInfo info) {
                stage.onAppJunkInfo(info);
            }

            @Override
            public void onCleanError(CleanError error) {
                finished.countDown();
            }
        });
        // Waits up to 20 s and carries on even if the scan did not end; the callers' assertions
        // catch that.
        finished.await(20, TimeUnit.SECONDS);
        // Two steps let work posted by the listener reach the main thread.
        run(2);
    }

    @Test
    public void junkCleanListsTheScannedCachesDeletesThemKeepsOtherFilesAndShowsTheResult() throws Exception {
        // The two caches hold 3000 + 700 = 3700 bytes; the 500-byte file under files is not junk.
        File game = write(new File(root, "Android/data/com.example.game/cache/a.bin"), 3000);
        File maps = write(new File(root, "Android/data/com.example.maps/cache/b.bin"), 700);
        File kept = write(new File(root, "Android/data/com.example.game/files/save.bin"), 500);
        scanAppCaches();
        // not made visible: the rows' LoadingView parses a hidden colour
        JunkCleanDetailActivity activity = Robolectric.buildActivity(JunkCleanDetailActivity.class).create().start().resume().get();
        // The detail screen totals the scanned caches at 3700 bytes.
        assertEquals(3700, activity.systemJunkItem.getTotalSize());
        TextView button = activity.findViewById(R.id.flash_button);
        // The delete button shows the same 3700 bytes through ByteSizeFormatter with its second
        // argument true.
        assertEquals(activity.getString(R.string.junk_clean_main_delete_button, ByteSizeFormatter.INSTANCE.format(3700, true)),
                button.getText().toString());

        button.performClick();
        // Deleting runs on worker threads; ten steps give it 2 s of simulated time.
        run(10);
        assertFalse(game.exists());
        assertFalse(maps.exists());
        // Only the cache files are removed; the save file outside the cache stays.
        assertTrue(kept.exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePageLitePreActivity.class.getName(), next.getComponent().getClassName());
        // The result page is handed a size item of 3700, the bytes deleted.
        assertEquals(3700, ((ByteSizeItem) DonePageLauncher.pendingCallback).size);
    }

    @Test
    public void theScanPolesEndOnceAndStopWhenTheirViewLeavesTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // The pole view is made in code with no attributes and added to a live window.
        ScanPoleView pole = new ScanPoleView(activity, null);
        frame.addView(pole);
        shadowOf(Looper.getMainLooper()).idle();
        int[] ends = {0};
        // The counter sits in a one-element array so the lambda can change it.
        pole.finishListener = () -> ends[0]++;
        ScanPoleView.updateParticles(pole, pole.animator); // the scan is over and no pole is left alive
        shadowOf(Looper.getMainLooper()).idle();
        // The finish listener fires exactly once.
        assertEquals(1, ends[0]);

        pole.stop(); // as a scan begins
        frame.removeView(pole);
        // After stop and removal from the window the animator is no longer started.
        assertFalse(pole.animator.isStarted());
    }

    @Test
    public void oneTapCleanDeletesTheCachedScanResultAndShowsTheResult() throws Exception {
        File game = write(new File(root, "Android/data/com.example.game/cache/a.bin"), 3000);
        scanAppCaches();
        // Stores a total of 3000, the figure the one-tap screen cleans and reports.
        KeyValueStore.factory.get(JunkCleanCache.PREF_NAME).putLong(JunkCleanCache.KEY_TOTAL_SIZE, 3000L); // as saveScanResults
        JunkCleanAutoCleanActivity activity = Robolectric.buildActivity(JunkCleanAutoCleanActivity.class).setup().get();
        // Sixty steps, 12 s of simulated time, cover the one-tap screen's clean and animation.
        run(60);
        assertFalse(game.exists());
        assertEquals(DonePageLitePreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The result page gets a size item of 3000, the stored total.
        assertEquals(3000, ((ByteSizeItem) DonePageLauncher.pendingCallback).size);
        // storage asked for and refused: nothing is cleaned again
        write(game, 3000);
        // A denied permission result on the same screen; after it the rewritten file must survive.
        activity.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        run(60);
        assertTrue(game.exists());
    }

    @Test
    public void nothingToCleanLeavesTheButtonIdleAndTheResultPageShowsItsNothingFoundState() throws Exception {
        // No files are written, so the scan finds nothing.
        scanAppCaches();
        JunkCleanDetailActivity activity = Robolectric.buildActivity(JunkCleanDetailActivity.class).create().start().resume().get();
        // With nothing found the total is 0 and the delete button starts no screen.
        assertEquals(0, activity.totalSize);
        activity.findViewById(R.id.flash_button).performClick();
        run(10);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // what the home header opens once the junk is cleaned
        ByteSizeItem nothing = new ByteSizeItem(0L);
        // inSession marks the item so the result page shows its in-session text.
        nothing.inSession = true;
        DonePageLauncher.launch(activity, nothing);
        DonePageLitePreActivity page = Robolectric.buildActivity(DonePageLitePreActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Thirty steps, 6 s simulated, let the result animation run to its end.
        run(30);
        assertEquals(View.VISIBLE, page.findViewById(R.id.descInSessionText).getVisibility());
        // The lite result page moves on to the lite list page after its animation.
        assertEquals(DonePageLiteListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultPagesLeadFromTheAnimationToTheListPages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the size result (junk clean, one-tap clean)
        DonePageLauncher.launch(host, new ByteSizeItem(3000));
        // A size item opens the lite result page first.
        Intent lite = shadowOf(host).getNextStartedActivity();
        DonePageLitePreActivity litePre = Robolectric.buildActivity(DonePageLitePreActivity.class, lite).setup().get();
        run(30);
        Intent liteList = shadowOf(litePre).getNextStartedActivity();
        assertEquals(DonePageLiteListActivity.class.getName(), liteList.getComponent().getClassName());
        DonePageLiteListActivity list = Robolectric.buildActivity(DonePageLiteListActivity.class, liteList).setup().get();
        // The size text holds the formatted size up to its first space, so only the number part is
        // compared.
        String[] shown = ByteSizeFormatter.INSTANCE.format(3000, true).split(" ", -1);
        assertEquals(shown[0], ((TextView) list.findViewById(R.id.doneSizeText)).getText().toString());

        // the feature result (special clean, download cleaner, ...): the first time, with storage not yet
        // granted, the promote page (which stops on its hidden animation asset); afterwards the card list
        assertEquals(DonePagePromoteActivity.class.getName(), featureResult(host).getComponent().getClassName());
        // The second feature result goes to the card list, so the first call left a record that
        // the promote page was shown.
        Intent next = featureResult(host);
        assertEquals(DonePageListActivity.class.getName(), next.getComponent().getClassName());
        DonePageListActivity page = Robolectric.buildActivity(DonePageListActivity.class, next).setup().get();
        // Back from the card list finishes it.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void resultPageGivesItsBarAndContentRoomOnAPhoneScreen() throws Exception {
        // The 360 x 640 dp qualifiers give the screen a phone's size.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DonePageUtils.INSTANCE.launchPreActivity(host, new DonePageUtils.DoneParam(), "test");
        DonePagePreActivity pre = Robolectric.buildActivity(DonePagePreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View toolbar = pre.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g);
        android.graphics.Rect shown = new android.graphics.Rect();
        // A visible rect as tall as the view means the bar is fully on screen, not clipped.
        assertTrue(toolbar.getGlobalVisibleRect(shown));
        assertEquals(toolbar.getHeight(), shown.height());
        View content = pre.findViewById(R.id.center_container);
        // The content starts below the bar and ends inside the window's decor view, so neither
        // overlaps nor runs off screen.
        assertTrue(content.getTop() >= toolbar.getBottom());
        assertTrue(content.getBottom() <= pre.getWindow().getDecorView().getHeight());
    }

    /**
     * Launches a feature result with a default DoneParam and returns the intent the pre page
     * starts when it finishes.
     */
    private static Intent featureResult(Activity host) throws InterruptedException {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        DonePageUtils.INSTANCE.launchPreActivity(host, param, "test");
        ActivityController<DonePagePreActivity> pre =
                Robolectric.buildActivity(DonePagePreActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The pre page's animation waits for window focus, which setup() does not give, so it is
        // sent here.
        pre.windowFocusChanged(true);
        // Forty steps, 8 s simulated, carry the animation to the hand-off, after which the pre
        // page must be finishing.
        run(40);
        assertTrue(pre.get().isFinishing());
        return shadowOf(pre.get()).getNextStartedActivity();
    }

    @Test
    public void specialCleanEndsItsScanInTheEmptyStateAndOpensACategory() throws Exception {
        // Mode 1 under MODE_EXTRA picks which special clean runs.
        Intent intent = new Intent(app, SpecialCleanActivity.class).putExtra(SpecialCleanActivity.MODE_EXTRA, 1);
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        // The action bar shows the up arrow.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // the rule asset's name is hidden, so the scan finds nothing and ends on its 60 s limit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Two more steps let worker threads report the end after the 61 s of looper time.
        run(2);
        assertFalse(activity.scanning);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first row shows a size of zero, as formatted by ByteSizeFormatter.
        assertEquals(ByteSizeFormatter.INSTANCE.format(0, true),
                ((TextView) list.getChildAt(0).findViewById(R.id.size_label)).getText().toString());
        activity.findViewById(R.id.flash_button).performClick(); // nothing chosen: nothing starts
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        list.getChildAt(1).performClick(); // the videos category
        assertEquals(ImageDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // its pages (given the type alone: the path's hidden key would overwrite it), one paged away and back
        // makes its view again with the same four age groups
        ImageDetailActivity images = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(app, ImageDetailActivity.class).putExtra(ImageDetailActivity.EXTRA_TYPE, 6)).setup().get();
        // The image detail screen also shows the up arrow.
        assertTrue((images.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The first fragment in the screen's map is the page that is detached and reattached.
        SpecialCleanDetailFragment page = images.fragments.valueAt(0);
        // commitNow runs each transaction at once, so the view is destroyed and made again before
        // the assertion.
        images.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        images.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The remade view still has four age groups.
        assertEquals(4, page.groups.size());
        images.onBackPressed();
        // Back finishes the detail screen.
        assertTrue(images.isFinishing());
    }
}
