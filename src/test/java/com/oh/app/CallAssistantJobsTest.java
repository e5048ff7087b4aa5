/*
 * Robolectric tests for the call assistant: turning it on through its guide, editing the blacklist
 * by typing or importing contacts, saving block-mode switches, deciding whether a ringing number
 * is blocked, opening the call report when a watched call ends, and recording and removing blocked
 * calls. State lives in the BlockListRepository singleton and in the KeyValueStore under its
 * preference name, so each test starts with the call monitor reset and ends by removing every
 * repository key. turnOn walks the guide's permission request and comes first in tests that need
 * the assistant enabled; await and click help with work finished on other threads and with list
 * rows.
 */
package com.oh.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nc.renaelcrepus.appmanager.CallAssistantUtils;
import nc.renaelcrepus.appmanager.CallStateMonitor;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.tna.moc.BlockListRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The repository singleton shared by the app's screens and the monitor; the tests read the
     * blacklist and blocked list from it.
     */
    private final BlockListRepository repository = BlockListRepository.instance;

    @Before
    public void idleLine() {
        // Resets the monitor's last state to 0, the value the report test uses to end a call, so a
        // call left open elsewhere cannot carry over.
        CallStateMonitor.INSTANCE.lastState = 0;
    }

    @After
    public void emptyStore() {
        // the app's store outlives a test in Robolectric's class loader, and the next app start reads it
        for (String key : new String[]{BlockListRepository.enabledKey, BlockListRepository.blackListKey,
                BlockListRepository.blockedListKey, BlockListRepository.extraKey, BlockListRepository.guideShownKey,
                BlockListRepository.auxiliaryKey, BlockListRepository.additionalKey, BlockListRepository.supplementaryKey}) {
            // Each key is removed one by one from the store under the repository's preference
            // name.
            KeyValueStore.factory.create(BlockListRepository.PREFS_NAME).remove(key);
        }
    }

    /** One contact with one number, as the contacts provider serves it. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true lets Robolectric finish creating the provider.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Paths containing "phones" get one number column holding "555 0101"; any other path gets
         * one contact with id 7 and name "Ann".
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            boolean phones = uri.getPath().contains("phones");
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"number"} : new String[]{"id", "name"});
            cursor.addRow(phones ? new Object[]{"555 0101"} : new Object[]{7L, "Ann"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Polls up to 100 times, idling the main looper after each 20 ms sleep, about 2 s; it returns
     * silently on timeout, so callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lays the list out at 1080 x 1920 so the row's view holder exists, clicks it, then idles the
     * looper to run posted work; an off-screen position gives a null holder and a
     * NullPointerException.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps the repository's blacklist items to their number strings, keeping the repository's
     * order.
     */
    private List<String> blackList() {
        List<String> numbers = new ArrayList<>();
        repository.getBlackList().forEach(item -> numbers.add(item.number));
        return numbers;
    }

    /** The user turns the assistant on through its guide and grants what it asks for. */
    private GuideActivity turnOn() {
        // The guide's button starts the permission request that turnOn answers below.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(com.oh.app.common.R.id.button).performClick();
        // The permissions the guide actually asked for are read back, so the grant matches them
        // exactly.
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        // The assistant stays off until the permission result arrives.
        assertFalse(repository.isCallAssistantEnabled());
        shadowOf(app).grantPermissions(asked);
        // new int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so every asked
        // permission reads as granted.
        guide.onRequestPermissionsResult(0, asked, new int[asked.length]);
        return guide;
    }

    @Test
    public void theGuideAsksForThePermissionsAndOpensTheAssistantOnceGranted() {
        GuideActivity guide = turnOn();
        assertTrue(repository.isCallAssistantEnabled());
        assertEquals(CallAssistantActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numbersAreAddedTypedOrFromContactsRemovedAndKept() throws Exception {
        turnOn();
        InputNumbersActivity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        // Pressing ok with the field empty adds nothing to the blacklist.
        input.findViewById(R.id.ok_button).performClick();
        assertTrue(blackList().isEmpty());
        input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.edit_text)).setText("12345");
        input.findViewById(R.id.ok_button).performClick();
        // The typed number is stored exactly as entered.
        assertEquals(List.of("12345"), blackList());

        // Registers the Contacts provider under the contacts authority, so the import screen's
        // queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        ContractsImportActivity contacts = Robolectric.buildActivity(ContractsImportActivity.class).setup().get();
        // Contacts load off the main thread; waits until at least one is shown.
        await(() -> !contacts.contacts.isEmpty());
        // the permission asked for and refused: nothing is read
        int shown = contacts.contacts.size();
        // A denied result with a placeholder permission name; the count taken beforehand must not
        // grow.
        contacts.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // Waits up to about 2 s for any extra rows so the next assertion can catch a late read.
        await(() -> contacts.contacts.size() > shown);
        assertEquals(shown, contacts.contacts.size());
        // Ticks the first row, the contact "Ann", before confirming the import.
        click(contacts.findViewById(R.id.recycler_view), 0);
        contacts.findViewById(R.id.ok_button).performClick();
        // The imported "555 0101" is stored without its space and comes before the typed number.
        assertEquals(List.of("5550101", "12345"), blackList());

        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        click(list, 0);
        click(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_label).performClick();
        // Removing the row leaves only the typed number.
        assertEquals(List.of("12345"), blackList());
        // the list is kept: a new screen shows what is left
        home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        // A new screen shows one item, so the removal was written to the store and not only to the
        // old list.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theBlockModeSwitchesAreSavedAndReadBack() {
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        // The second fragment holds the block-mode list; row 2 controls the non-contact setting.
        RecyclerView modes = home.fragments.get(1).getView().findViewById(R.id.recycler_view);
        click(modes, 2);
        // The click is saved immediately under KEY_BLOCK_NON_CONTACT.
        assertTrue(KeyValueStore.factory.create(BlockListRepository.PREFS_NAME)
                .getBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, false));

        home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        modes = home.fragments.get(1).getView().findViewById(R.id.recycler_view);
        modes.measure(0, 0);
        modes.layout(0, 0, 1080, 1920);
        // A fresh screen sets the switch in row 2 from the saved value.
        assertTrue(((SwitchCompat) modes.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.toggle_switch_view)).isChecked());
    }

    @Test
    public void aRingingNumberIsBlockedWhenTheBlacklistOrASwitchCoversIt() {
        // The entry is added with a space inside the number.
        repository.addToBlackList(List.of(new com.oh.app.modules.callassistant.data.BlackListData.Item("555 0101", "Spam")));
        // The digits-only number still matches the entry added as "555 0101".
        assertTrue(CallStateMonitor.INSTANCE.shouldBlock("5550101"));
        // A number not on the list is let through while the non-contact switch is off.
        assertFalse(CallStateMonitor.INSTANCE.shouldBlock("5550202"));
        KeyValueStore.factory.create(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, true);
        // Once the switch is on, the same unknown number is blocked too.
        assertTrue(CallStateMonitor.INSTANCE.shouldBlock("5550202"));
    }

    @Test
    public void theCallReportOpensWhenAWatchedCallEnds() throws Exception {
        turnOn();
        // State 1 with a number, then state 0, is a call that starts and ends while the assistant
        // is on.
        CallStateMonitor.INSTANCE.onPhoneStateChanged(1, "5550101");
        CallStateMonitor.INSTANCE.onPhoneStateChanged(0, "");
        List<String> started = new ArrayList<>();
        // Every started activity is collected because other screens may start before the report
        // and each poll takes only one intent.
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.add(next.getComponent().getClassName());
            return started.contains(CallReportActivity.class.getName());
        });
        assertTrue(started.contains(CallReportActivity.class.getName()));
    }

    @Test
    public void blockedCallsAreRecordedReportedAndRemovedFromTheHistory() {
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        CallAssistantUtils.recordBlockedCall("5550101");
        CallAssistantUtils.recordBlockedCall("5550202");
        shadowOf(Looper.getMainLooper()).idle();
        // Recording blocked calls posts a notification under id 860101.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(860101));

        home.findViewById(R.id.block_history_label).performClick();
        BlockHistoryActivity history = Robolectric.buildActivity(BlockHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        click(history.findViewById(R.id.recycler_view), 1); // the newest call, under the date head
        history.findViewById(R.id.remove_button).performClick();
        assertEquals(1, repository.getBlockedList().size());
        // Removing the newest call leaves only the first one recorded.
        assertEquals("5550101", repository.getBlockedList().get(0).number);
        // A second of looper time lets the history list refresh after the removal.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Two items remain: the date head and the one call left.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
