/*
 * Robolectric tests that drive the three notification organizer screens: the guide's button, the
 * settings list that marks an app as blocked, and the list of stored notifications fed through
 * OrganizerBlockedActivity.updateList. The settings test writes the blocked-package list into
 * BlockedPackages.prefs, which every test shares, and emptyStore removes that key after each test
 * so the next start reads no leftover list. Each test builds its screen with a Robolectric
 * controller, acts with performClick, and then reads back the intents that were started, the
 * adapter counts or the stored string.
 */
package com.oh.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BlockedPackages;
import nc.renaelcrepus.appmanager.NotificationInfo;
import nc.renaelcrepus.appmanager.PackageChangeReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * One application object for the class, used to reach the package manager and to give the
     * stored notifications a package that exists.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void emptyStore() {
        // the app's store outlives a test in Robolectric's class loader, and the next app start reads it
        BlockedPackages.prefs.remove(BlockedPackages.PACKAGES_KEY);
    }

    /**
     * Runs three seconds of virtual main-looper time so posted and delayed work runs before the
     * test asserts, as after the clean button below.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void theGuideSendsTheUserToNotificationAccess() {
        OrganizerGuideActivity guide = Robolectric.buildActivity(OrganizerGuideActivity.class).setup().get();
        // The click starts two intents, which the two reads below take apart.
        guide.findViewById(R.id.flash_button).performClick();
        // the access settings open with the how-to overlay above them
        assertNotNull(shadowOf(guide).getNextStartedActivity().getComponent());
        // Each getNextStartedActivity call removes one intent from the started queue, so this read
        // returns a different intent from the one checked just above.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    @Test
    public void theSettingsSaveTheChosenAppsAndReadThemBack() {
        // A fake installed package whose label comes from nonLocalizedLabel, so the settings row
        // can show "Chat" as its name.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = "com.chat";
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        // the platform tells the app's package receiver (its filter's actions are hidden strings)
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.chat")));
        OrganizerSettingActivity settings = Robolectric.buildActivity(OrganizerSettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.notification_setting_recyclerview);
        // Measuring and laying out at 1080 by 1920 px makes the RecyclerView bind its visible
        // rows; without layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<?> rows = ((OrganizerSettingActivity.SettingAdapter) list.getAdapter()).items;
        // The search starts at 1, skipping row 0, and casts every row after it to AppItem; if
        // "com.chat" were absent it would run past the end and throw.
        int position = 1;
        while (!"com.chat".equals(((OrganizerSettingActivity.AppItem) rows.get(position)).packageName)) position++;
        OrganizerSettingActivity.AppItem item = (OrganizerSettingActivity.AppItem) rows.get(position);
        assertEquals("Chat", item.appName);
        assertTrue(item.unblocked);
        // The row must fall inside the 1920 px laid out above, or it has no view holder; a click
        // flips the item from unblocked to blocked.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertFalse(item.unblocked);
        // saved under the list's key; reading it back splits on a hidden separator
        assertTrue(BlockedPackages.prefs.getString(BlockedPackages.PACKAGES_KEY, "").contains("com.chat"));
    }

    @Test
    public void theBlockedListShowsTheStoredNotificationsAndClearingThemShowsTheResult() {
        // onResume sends the user back to the guide: the access check reads a hidden setting name
        OrganizerBlockedActivity blocked = Robolectric.buildActivity(OrganizerBlockedActivity.class).create().start().get();
        // Two notifications from the test app's own package: "Lunch 1" with timestamp 1 and "Lunch
        // 2" with timestamp 2.
        ArrayList<NotificationInfo> stored = new ArrayList<>();
        for (long id = 1; id <= 2; id++) {
            NotificationInfo info = new NotificationInfo();
            info.packageName = app.getPackageName();
            info.title = "Lunch " + id;
            info.timestamp = id;
            stored.add(info);
        }
        OrganizerBlockedActivity.updateList(stored, blocked); // what the list query hands back
        assertEquals(2, blocked.getAdapter().getItemCount());
        // the first one removed elsewhere: the next query hands back the rest
        OrganizerBlockedActivity.updateList(new ArrayList<>(stored.subList(1, 2)), blocked);
        assertEquals(1, blocked.getAdapter().getItemCount());
        // Both rows go back in, so position 0 exists to be clicked.
        OrganizerBlockedActivity.updateList(stored, blocked);
        // a stored notification opens its app
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The notification's package is the test app, so the launched component must carry that
        // same package name; the intent is read from the application's shadow.
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Clearing empties the adapter from two rows to 0 and starts another screen, both checked
        // once the looper has run.
        blocked.findViewById(R.id.cleanButton).performClick();
        idle();
        assertEquals(0, blocked.getAdapter().getItemCount());
        assertNotNull(shadowOf(blocked).getNextStartedActivity());
    }
}
