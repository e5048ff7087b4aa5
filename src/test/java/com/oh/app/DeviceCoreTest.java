/*
 * Robolectric tests of device-level helpers: the running-app listing from ProcessUtils with its
 * AppCache labels, AppFileProvider uris read back through the content resolver, KeyValueStore
 * change observers, and the accessibility service's binder interface relaying events from its
 * EventService. Each test builds its own state through shadows of the package manager and main
 * looper or through services Robolectric builds, then checks what the helper returns or calls
 * back.
 */
package com.oh.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.OHAccPartnerService;
import com.oh.device.support.AppFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AccessibilityCallback;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.ICleanService;
import nc.renaelcrepus.appmanager.ItemModel;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.ProcessUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceCoreTest {

    /**
     * Builds a package whose ApplicationInfo repeats the package name and carries the given flags,
     * so the shadow package manager can install it; flags 0 gives a plain user app, while
     * FLAG_SYSTEM or FLAG_STOPPED give the two kinds the listing must drop.
     */
    private static PackageInfo app(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void runningUserAppsAreListedWithoutSystemStoppedOrOwnPackages() {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo notes = app("com.example.notes", 0);
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(context.getPackageManager()).installPackage(notes);
        shadowOf(context.getPackageManager()).installPackage(app("com.example.system", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(context.getPackageManager()).installPackage(app("com.example.stopped", ApplicationInfo.FLAG_STOPPED));

        List<String> names = new ArrayList<>();
        for (ItemModel model : ProcessUtils.getRunningApps()) {
            names.add(model.getPackageName());
        }
        assertTrue(names.contains("com.example.notes"));
        assertFalse(names.contains("com.example.system"));
        assertFalse(names.contains("com.example.stopped"));
        // The running test application itself must be left out as well, not only the flagged
        // packages.
        assertFalse(names.contains(context.getPackageName()));
        // the loaded app cache keeps the labels of launchable apps: the others are named by the package manager
        AppCache.INSTANCE.getAppLabels();
        assertEquals("Notes", AppCache.INSTANCE.getLabelForPackage("com.example.notes"));
    }

    @Test
    public void fileProviderGivesAUriTheResolverCanOpen() throws Exception {
        // Runs before uriFor so that no file provider state kept by TestHost from an earlier test
        // is used for this test's files directory.
        TestHost.clearFileProviderCache();
        Application context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "shared.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
        Uri uri = AppFileProvider.uriFor(file);
        // A content scheme rather than a file scheme shows the uri goes through the provider;
        // reading it back through the resolver shows the provider serves the same bytes.
        assertEquals("content", uri.getScheme());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The buffer is exactly the five bytes of "hello", so a read count of 5 means the
            // whole content arrived in one call.
            byte[] buffer = new byte[5];
            assertEquals(5, in.read(buffer));
            assertEquals("hello", new String(buffer));
        }
    }

    @Test
    public void storeObserversHearWritesFromAnotherStoreInstance() {
        // A one-element array lets the anonymous observer count its calls, since a captured local
        // int could not be changed from inside it.
        final int[] changes = {0};
        KeyValueStore.factory.registerObserver("observed", "mode", new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        // The write goes through a fresh store from the factory, separate from the registration,
        // so the count shows that notification reaches observers across store instances.
        KeyValueStore.factory.create("observed").putInt("mode", 2);
        // onChange is delivered through the observer's main-looper Handler, so the looper must run
        // its queue here or the count would still be 0; one putInt must then give exactly one
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }

    @Test
    public void accessibilityServiceHandsOutItsInterfaceAndPassesEventsOn() throws Exception {
        ICleanService service = ICleanService.Stub.asInterface(
                Robolectric.buildService(OHAccPartnerService.class).create().get().onBind(new Intent()));
        assertFalse(service.isRunning());
        final List<Integer> received = new ArrayList<>();
        service.scanWithCallback(new AccessibilityCallback.Stub() {
            @Override
            public void onAccessibilityEvent(AccessibilityEvent event) {
                received.add(event.getEventType());
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onCommand(int code, String value) {
            }
        });
        // The callback is registered first and the EventService created after it; from then on
        // isRunning must be true and events handed to the EventService must reach that callback.
        OHAccPartnerService.EventService events = Robolectric.buildService(OHAccPartnerService.EventService.class).create().get();
        assertTrue(service.isRunning());
        events.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(1, received.size());
        assertEquals(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, (int) received.get(0));
    }
}
