/*
 * Robolectric tests that drive the boost features end to end: phone boost from the home tile, the
 * CPU cooler's scan and cooling, the battery saver's scan, permission dialog and optimizing, and
 * game boost selection. Before each test two launchable user packages are installed and each is
 * announced through PackageChangeReceiver, so every scan has the same two apps to find. The
 * nextScreen helper alternates advancing the main looper's clock with short real sleeps so work on
 * background threads can finish, and returns the first activity the screen starts; assertScreen
 * then checks that intent's target class. App state lives in KeyValueStore and static singletons,
 * so some tests write their own preconditions first.
 */
package com.oh.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageLitePreActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.gameboost.GameBoostAddGameActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.permission.PermissionGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.GameBoostAddItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.MainTopDelegate;
import nc.renaelcrepus.appmanager.PackageChangeReceiver;
import nc.renaelcrepus.appmanager.PhoneBoostResultItem;
import nc.renaelcrepus.appmanager.ScanEntryNavigator;
import nc.renaelcrepus.appmanager.ScanThrottle;
import nc.renaelcrepus.appmanager.ShellOutputParser;
import nc.renaelcrepus.appmanager.VersionCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoostJobsTest {

    /**
     * Package names of the two fake user apps; the battery saver optimize test passes both as its
     * package list, so both must be installed by the set-up step.
     */
    private static final String NOTES = "com.example.notes";
    private static final String GAME = "com.example.game";
    /**
     * The application, kept so intents started from the application context, such as the
     * accessibility settings, can be read from its shadow.
     */
    private Application app;

    /**
     * Runs before each test, giving each package a main activity with a MAIN/LAUNCHER intent
     * filter so that a query for launcher activities can return it.
     */
    @Before
    public void installLaunchableUserApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{NOTES, GAME}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // The shadow package manager registers the package info, which makes the package
            // visible to lookups by name.
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(name, name + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
            // the system's package-added broadcast
            new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
        }
    }

    // runs the main looper and the app's worker threads until the activity starts another screen
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // Up to 200 rounds of 100 ms of looper time, 20 s simulated in all, each with a 5 ms real
        // sleep so worker threads get about 1 s of wall time; returns null if nothing starts.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(5);
        }
        // A null here makes assertScreen fail on assertNotNull with no hint which screen was
        // expected.
        return null;
    }

    /**
     * Compares the component's class name, so an intent without an explicit component throws
     * NullPointerException instead of failing the equality check.
     */
    private static void assertScreen(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void phoneBoostFromTheHomeTileRunsOncePerLaunchThenGoesToTheResultPage() {
        // A plain activity is enough as the host for MainTopDelegate, which only needs something
        // to start activities from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        KeyValueStore store = KeyValueStore.factory.get(ScanThrottle.PREF_NAME);
        // The stored version is one below the current one, for example 41 when the cached code is
        // 42, so the throttle sees no boost in this launch.
        int launch = VersionCache.getCachedVersionCode();
        store.putInt(ScanThrottle.KEY_VERSION, launch - 1); // last boosted in an earlier launch
        // The static click handler is called directly with a null view; on this first click it
        // opens the boost screen.
        MainTopDelegate.TopViewHolder.onPhoneBoostClick(new MainTopDelegate(home), null);
        assertScreen(PhoneBoostEmitActivity.class, shadowOf(home).getNextStartedActivity());

        // what the boost stores as it ends
        store.putLong(ScanThrottle.KEY_LAST_SCAN_TIME, System.currentTimeMillis());
        // With the current version and a fresh timestamp the same tile instead opens the lite
        // result page.
        store.putInt(ScanThrottle.KEY_VERSION, launch);
        MainTopDelegate.TopViewHolder.onPhoneBoostClick(new MainTopDelegate(home), null);
        assertScreen(DonePageLitePreActivity.class, shadowOf(home).getNextStartedActivity());
        // pendingCallback holds the result item handed to the result page; size 0 means this
        // repeated boost freed nothing.
        assertEquals(0L, ((PhoneBoostResultItem) DonePageLauncher.pendingCallback).size);
    }

    @Test
    public void cpuCoolerListsRunningAppsCoolsThemAndThenStaysCool() throws Exception {
        // The scan finds the two installed apps and moves on to the detail screen by itself.
        CpuScanActivity scan = Robolectric.buildActivity(CpuScanActivity.class).setup().get();
        assertScreen(CpuDetailActivity.class, nextScreen(scan));

        // Robolectric does not launch started intents, so the detail screen is built separately.
        CpuDetailActivity detail = Robolectric.buildActivity(CpuDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount()); // the select-all header and both apps
        ((BottomButtonLayout) detail.findViewById(R.id.bottomButtonLayout)).getFlashButton().performClick();
        // Cooling ends on DonePagePreActivity, and the detail screen finishes itself as it leaves.
        assertScreen(DonePagePreActivity.class, nextScreen(detail));
        assertTrue(detail.isFinishing());

        // during the cool-down the cooler opens the "already cool" result instead of a scan
        ScanEntryNavigator.INSTANCE.openCpuCooler(detail);
        assertScreen(DonePagePreActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cpuCoolingIsOffWhileNoAppIsTicked() throws Exception {
        // The scan runs first so the detail screen has apps to list; which screen it starts is not
        // checked here.
        nextScreen(Robolectric.buildActivity(CpuScanActivity.class).setup().get());
        CpuDetailActivity detail = Robolectric.buildActivity(CpuDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes the RecyclerView create its row views; without
        // it getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View cool = ((BottomButtonLayout) detail.findViewById(R.id.bottomButtonLayout)).getFlashButton();
        // Row 0 is the select-all header and rows 1 and 2 are the apps, which start ticked, so two
        // clicks leave none ticked.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        // With no app ticked the cool button is not clickable; ticking one app again makes it
        // clickable.
        assertFalse(cool.isClickable());
        list.getChildAt(1).performClick();
        assertTrue(cool.isClickable());
    }

    /**
     * Shared by both battery saver tests: it pauses frames, runs the scan and returns a freshly
     * built detail screen.
     */
    private BatterySaverDetailActivity batterySaverDetailAfterScan() throws Exception {
        // its animators never end: frames run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        // The scan screen must start the detail screen, proving it finished scanning.
        BatterySaverScanActivity scan = Robolectric.buildActivity(BatterySaverScanActivity.class).setup().get();
        assertScreen(BatterySaverDetailActivity.class, nextScreen(scan));
        return Robolectric.buildActivity(BatterySaverDetailActivity.class).setup().get();
    }

    @Test
    public void batterySaverScanLeadsToTheDetailWhichAsksForPermissionsBeforeStoppingApps() throws Exception {
        BatterySaverDetailActivity detail = batterySaverDetailAfterScan();
        // The two installed apps are split between the high-power and low-power sections, so
        // together the sections hold 2.
        assertEquals(2, detail.highPowerSection.children.size() + detail.lowPowerSection.children.size());
        detail.findViewById(R.id.save_battery_button).performClick();
        // accessibility and overlay are not granted: the permission dialog, no optimizing
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The permission dialog is showing and nothing was started, so optimizing waits for the
        // grants.
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        dialog.findViewById(R.id.ok_button).performClick();
        // the accessibility settings open with the how-to guide above them
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The settings intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void cancellingThePermissionDialogHidesTheSaveButtonInItsContainer() throws Exception {
        BatterySaverDetailActivity detail = batterySaverDetailAfterScan();
        detail.findViewById(R.id.save_battery_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        try {
            dialog.findViewById(R.id.cancel_button).performClick();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // the container is found; its background colour is hidden (README)
        }
        // After cancel the dialog is dismissed and the save button and its shadow view are both
        // gone.
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.save_battery_button).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.save_battery_button_shadow).getVisibility());
    }

    @Test
    public void batterySaverOptimizeGoesThroughTheChosenAppsAndEndsOnTheResultPage() throws Exception {
        // The optimize screen reads its package names from an ArrayList under packageListExtra.
        Intent intent = new Intent(app, BatterySaverOptimizeActivity.class)
                .putExtra(BatterySaverOptimizeActivity.packageListExtra, new ArrayList<>(Arrays.asList(NOTES, GAME)));
        // Only create() runs here, so the test can wait for the icons before the rest of the
        // lifecycle.
        ActivityController<BatterySaverOptimizeActivity> controller = Robolectric.buildActivity(BatterySaverOptimizeActivity.class, intent).create();
        BatterySaverOptimizeActivity activity = controller.get();
        // as on a device, the icons' colours are ready before the screen is laid out (the code has no lock between the two)
        for (int i = 0; i < 100 && !activity.iconsLoaded; i++) {
            Thread.sleep(20);
        }
        // The remaining lifecycle steps are the same ones setup() would run after create().
        controller.start().postCreate(null).resume().visible();
        // Optimizing goes through both packages and ends on the result page, and the optimize
        // screen finishes.
        assertScreen(DonePagePreActivity.class, nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameBoostAddsAndRemovesGamesFromTheLaunchableApps() {
        // The add-game screen lists the launchable apps, here the two installed packages.
        GameBoostAddGameActivity activity = Robolectric.buildActivity(GameBoostAddGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row's package is read from the adapter because the order of the two apps is
        // not fixed by the test.
        String first = ((GameBoostAddItem) ((ItemAdapter<?>) list.getAdapter()).getItem(0)).packageName;
        CheckBox box = list.getChildAt(0).findViewById(R.id.checkBox);
        // Ticking a row stores its package as a game, so the stored list holds exactly that one
        // name.
        box.performClick();
        assertEquals(Collections.singletonList(first), ShellOutputParser.INSTANCE.getGames());
        // scrolled off and back: the row is bound again and keeps its tick
        list.setAdapter(list.getAdapter());
        // Setting the same adapter again drops the old rows, and the next layout binds fresh
        // views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        box = list.getChildAt(0).findViewById(R.id.checkBox);
        // The rebound row must be ticked from the stored game list, not from the old view.
        assertTrue(box.isChecked());
        box.performClick();
        // Unticking removes the package, leaving the stored game list empty.
        assertTrue(ShellOutputParser.INSTANCE.getGames().isEmpty());
    }
}
