/*
 * Robolectric tests of the app manager. Two user apps are installed before each test, and the test
 * checks they are listed, sorted, sized, shown in a dialog and uninstalled one at a time. A second
 * test finds APK files on external storage, hands one to the installer through the file provider,
 * and deletes them once the storage permission is granted. The @Before method registers the
 * packages with both the package manager and the app's package receiver and binds the clean
 * service. Each test then drives the screens by clicks and advances the main looper to run posted
 * work.
 */
package com.oh.app;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppInfoItem;
import nc.renaelcrepus.appmanager.AppManagerApkFragment;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.AppManagerAppFragment;
import nc.renaelcrepus.appmanager.JunkScanListener;
import nc.renaelcrepus.appmanager.PackageChangeReceiver;

import static com.oh.app.TestHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerJobsTest {

    private Application app;

    @Before
    public void installUserApps() {
        app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.example.zebra", "com.example.apple"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // "com.example." is 12 characters, so the labels become "zebra" and "apple".
            info.applicationInfo.nonLocalizedLabel = name.substring(12);
            shadowOf(app.getPackageManager()).installPackage(info);
            // the system's package-added broadcast
            new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
        }
        // the system hands the clean service's binder to whoever binds it
        TestHost.bindServices(CleanService.class);
    }


    /**
     * Collects each row's key in display order. The sort checks compare these keys with package
     * names.
     */
    private static List<String> labels(AppManagerAppFragment fragment) {
        List<String> labels = new ArrayList<>();
        for (AppInfoItem item : fragment.adapter.getItems()) {
            labels.add(item.key);
        }
        return labels;
    }

    /**
     * Measuring and laying out at a fixed 1000 by 2000 makes the list bind its rows, so getChildAt
     * returns views to click.
     */
    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void installedAppsAreListedSortedInspectedAndUninstalledOneAfterAnother() {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        AppManagerAppFragment fragment = (AppManagerAppFragment) activity.fragments.get(0);
        View root = fragment.getView();
        // Runs the posted list load so the adapter holds both apps.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.adapter.getItemCount());
        // paged away and back: the view is made again from the same apps
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Detaching and attaching builds a new view, so root has to be read again. The old one no
        // longer belongs to the fragment.
        root = fragment.getView();
        assertEquals(2, fragment.adapter.getItemCount());

        root.findViewById(R.id.header_name_label).performClick();
        // The name header sorts by label, so apple comes before zebra.
        assertEquals("com.example.apple", labels(fragment).get(0));
        // a size as the storage stats give it: the label as appName, the package as packageName
        AppStorageInfo sizes = new AppStorageInfo();
        sizes.setAppName("apple");
        sizes.setPackageName("com.example.apple");
        sizes.cacheSize = 100L;
        // The size result is matched to a row by packageName, and its cacheSize of 100 becomes
        // that row's size.
        new JunkScanListener(fragment).onResult(sizes);
        assertEquals(100L, fragment.adapter.getItems().get(0).size);
        // sizes need usage access: without it the dialog that sends the user to grant it
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // With usage access set to ignored, the size header shows the grant dialog instead of
        // sorting.
        root.findViewById(R.id.header_size_label).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));

        RecyclerView list = laidOut(root);
        // After the name sort, row 0 is apple, and clicking it opens the info dialog titled with
        // its label.
        list.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("apple", ((TextView) info.findViewById(R.id.title_label)).getText().toString());

        list.getChildAt(0).findViewById(R.id.checkbox_container).performClick();
        list.getChildAt(1).findViewById(R.id.checkbox_container).performClick();
        ((BottomButtonLayout) root.findViewById(R.id.bottom_button_layout)).getFlashButton().performClick();
        // Only the first ticked app's uninstall starts. The next one waits until the user comes
        // back.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.apple", uninstall.getData().getSchemeSpecificPart());
        // back from the platform's screen with the app gone: its row goes and the next uninstall starts
        shadowOf(app.getPackageManager()).deletePackage("com.example.apple");
        // onResume finds apple gone, drops its row and starts the uninstall for zebra.
        fragment.onResume();
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("com.example.zebra", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void apkFilesAreFoundInstalledThroughTheFileProviderAndDeletedToTheResultPage() throws Exception {
        // Resets the provider state kept between tests before the activity builds content URIs.
        TestHost.clearFileProviderCache();
        File root = Environment.getExternalStorageDirectory();
        // File sizes of 300 and 700 bytes give the 1000 total checked below.
        File first = write(new File(root, "Download/first.apk"), 300);
        File second = write(new File(root, "backup/second.apk"), 700);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        AppManagerApkFragment fragment = (AppManagerApkFragment) activity.fragments.get(1);
        // Allows up to 200 rounds of 100 ms of looper time. The short sleep lets the background
        // scan run between rounds until it has posted both files.
        for (int i = 0; i < 200 && fragment.notInstalledGroup.items.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertEquals(2, fragment.notInstalledGroup.items.size());
        assertEquals(1000L, fragment.notInstalledGroup.totalSize);

        RecyclerView list = laidOut(fragment.getView());
        assertEquals(3, list.getChildCount()); // the "not installed" group and its two files
        // Ticking the group header ticks both of its files.
        list.getChildAt(0).findViewById(R.id.checkbox_container).performClick(); // tick the whole group

        // install: the first ticked file goes to the platform's installer through the app's file provider
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        fragment.installButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            // The bytes readable through the content URI equal the pending item's size, which
            // shows the URI resolves to the ticked file.
            assertEquals(fragment.pendingItem.size, in.available());
        }

        // deleting needs the storage permission: refused, nothing goes
        try {
            fragment.cleanButton.performClick();
        } catch (IllegalArgumentException emptiedRequest) { // the permission's name is hidden (README)
        }
        // A denied result deletes nothing, so both files still exist after two seconds of looper
        // time.
        fragment.onRequestPermissionsResult(0, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(first.exists() && second.exists());
        // the user has granted it (its request list is emptied, README)
        shadowOf(app).grantPermissions(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Once the permission is granted, the clean button deletes both files and then opens the
        // done page.
        fragment.cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!first.exists() && !second.exists());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
    }
}
