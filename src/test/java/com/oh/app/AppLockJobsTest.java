/*
 * Robolectric tests of the app-lock flows. They cover first setup through the guide and a
 * confirmed PIN, settings that persist, the PIN screen in front of the app-lock screens, the
 * access dialog on the home screen, a reset by security question, and matching the foreground app
 * against locked names. The tests share state through RecentStore keys in KeyValueStore and
 * through static fields, so the @Before method wipes them and each test starts with no password,
 * no picked apps and no unlock recorded. The helpers read started intents in order and type PINs
 * on the pad views.
 */
package com.oh.app;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.guide.GuidePasswordSetActivity;
import com.oh.app.modules.applock.lockscreen.LockSelfActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionVerifyActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.main.AppLockSettingActivity;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.applock.view.PINKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.AppHelper;
import nc.renaelcrepus.appmanager.AppLockItem;
import nc.renaelcrepus.appmanager.AppLockCheckActivity;
import nc.renaelcrepus.appmanager.AppLockManager;
import nc.renaelcrepus.appmanager.ConfigHolder;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.StringCipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockJobsTest {

    /**
     * Removes every lock key rather than clearing the whole store. Setting lastLockState to -1
     * means no unlock is on record, so the screens ask for the PIN again.
     */
    @Before
    public void noLockYet() {
        // the stores and the unlock state outlive a test in Robolectric's class loader
        KeyValueStore store = KeyValueStore.factory.create(RecentStore.STORE_NAME);
        // Covers the entries, lock type, relock mode, pattern, PIN, question and hidden-path keys.
        // A key left out here would carry over from an earlier test.
        for (String key : new String[]{RecentStore.KEY_ENTRIES, RecentStore.KEY_LOCK_TYPE, RecentStore.KEY_RELOCK_MODE,
                RecentStore.KEY_PATTERN, RecentStore.KEY_PIN, RecentStore.KEY_QUESTION, RecentStore.KEY_PATH_HIDDEN}) {
            store.remove(key);
        }
        // Without this reset, an unlock made in one test would let later tests skip the lock
        // screen.
        AppLockCheckActivity.lastLockState = -1;
        // Clears the picked-apps list that the guide hands to the setup screen.
        ConfigHolder.entries.clear();
    }

    /**
     * Each call consumes one intent from the application's started queue and returns null once the
     * queue is empty, so assertions must read intents in the order they were started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due in that span. This
     * covers delayed work such as PIN checks and screen changes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Presses the digits on a PIN pad (rows of 1-2-3, 4-5-6, 7-8-9, blank-0-delete).
    private static void typePin(Activity activity, int padId, String pin) {
        PINKeyboardView pad = activity.findViewById(padId);
        for (char c : pin.toCharArray()) {
            // Maps a digit to a key position: '1' gives 0 (row 0, column 0), '5' gives 4 (row 1,
            // column 1), '9' gives 8 (row 2, column 2), and '0' gives 10 (row 3, column 1). Only
            // digits map to a key.
            int index = c == '0' ? 10 : c - '1';
            ((ViewGroup) pad.getChildAt(index / 3)).getChildAt(index % 3).performClick();
        }
        // A single idle after the whole PIN lets the pad's delayed handling of the entered code
        // finish before the caller asserts.
        idle(1000);
    }

    /**
     * Sets the usage-stats app op to allowed for this uid and package and allows overlays. The
     * lock-screen test calls this before it expects the PIN screen.
     */
    private static void grantUsageAccessAndOverlay() {
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void firstSetupTakesTheChosenAppsAndAPinEnteredTwice() {
        // the apps picked on GuideAppLockActivity, as its Next button hands them on
        ConfigHolder.entries.add("com.example.chat");
        // The setup screen exists first so that startAppLockActivity has a context to start from.
        GuidePasswordSetActivity setup = Robolectric.buildActivity(GuidePasswordSetActivity.class).setup().get();
        // the tool card (AppLockerClickListener) opens the guide while no password is set
        AppHelper.startAppLockActivity(setup);
        // With no password saved, the tool-card route opens the guide rather than the home screen.
        assertEquals(GuideAppLockActivity.class.getName(), nextStarted().getComponent().getClassName());
        setup.findViewById(R.id.guide_password_set_option_area).performClick();
        typePin(setup, R.id.guide_password_set_pin_unlock_view, "1234");
        // The second entry differs from the first, so the subtitle shows the not-confirmed message
        // and nothing is saved.
        typePin(setup, R.id.guide_password_set_pin_unlock_view, "1235");
        assertEquals(setup.getString(R.string.guide_password_set_msg_pin_not_confirmed),
                ((TextView) setup.findViewById(R.id.guide_password_set_subtitle_text)).getText().toString());
        assertFalse(RecentStore.hasPendingState());

        // After the mismatch the first PIN is still the one to confirm, so typing 1234 again
        // completes setup.
        typePin(setup, R.id.guide_password_set_pin_unlock_view, "1234");
        assertEquals("1234", RecentStore.getSavedToken());
        // 102 is the same counter value the other tests set together with a saved token to stand
        // for a PIN already set.
        assertEquals(102, RecentStore.getCounter());
        // The app picked in ConfigHolder is stored as a locked entry once setup completes.
        assertTrue(RecentStore.isStoredEntry("com.example.chat"));
        assertEquals(AppLockHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Now that a password exists, the same route opens the home screen instead of the guide.
        AppHelper.startAppLockActivity(setup);
        assertEquals(AppLockHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        // On a fresh store, relock after the app closes is the default choice.
        assertTrue(((AppCompatRadioButton) settings.findViewById(R.id.reLockAfterAppCloseRadio)).isChecked());
        settings.findViewById(R.id.reLockAfterScreenOffGroup).performClick();
        settings.findViewById(R.id.unlockLineVisibleGroup).performClick();
        // The test expects the screen-off choice to store limit 1 and the line-visibility click to
        // set the flag.
        assertEquals(1, RecentStore.getLimit());
        assertTrue(RecentStore.isEnabledFlag());

        // A second instance reads only the store, which shows the choices were written there and
        // not just held in the first screen.
        AppLockSettingActivity again = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        // The second instance shows the screen-off radio checked and the line switch off, matching
        // the stored flag.
        assertTrue(((AppCompatRadioButton) again.findViewById(R.id.reLockAfterScreenOffRadio)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.unlockLineVisibleSwitch)).isChecked());
        again.findViewById(R.id.resetPasswordView).performClick();
        assertEquals(PasswordSetActivity.class.getName(), nextStarted().getComponent().getClassName());
        again.findViewById(R.id.resetSecurityQuestionView).performClick();
        assertEquals(SecurityQuestionSetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAppLockScreensAskForThePinFirst() {
        // These two calls simulate a saved PIN of 1234 without going through setup.
        RecentStore.setCounter(102);
        RecentStore.setSavedToken("1234");
        grantUsageAccessAndOverlay();
        Robolectric.buildActivity(AppLockSettingActivity.class).setup();
        // With a PIN set and both access rights granted, opening an app-lock screen starts
        // LockSelfActivity before anything else.
        Intent lock = nextStarted();
        assertEquals(LockSelfActivity.class.getName(), lock.getComponent().getClassName());

        // The screen is built from the started intent so that it gets the extras the caller put
        // there.
        LockSelfActivity self = Robolectric.buildActivity(LockSelfActivity.class, lock).setup().get();
        // A wrong PIN leaves the screen open.
        typePin(self, R.id.lock_self_pin_unlock_view, "4321");
        assertFalse(self.isFinishing());
        typePin(self, R.id.lock_self_pin_unlock_view, "1234");
        assertTrue(self.isFinishing());
        // The correct PIN finishes the screen with RESULT_OK, which the caller treats as unlocked.
        assertEquals(Activity.RESULT_OK, shadowOf(self).getResultCode());
        // unlocked: the next app-lock screen does not ask again
        Robolectric.buildActivity(AppLockSettingActivity.class).setup();
        // The unlock is recorded in lastLockState, so no lock screen is started this time. The
        // @Before reset puts it back to -1 for the next test.
        assertNull(nextStarted());
    }

    @Test
    public void theAppLockHomeAsksForTheMissingAccessOnceAPinIsSet() {
        // A PIN is set but usage access is not granted here, which is what makes the home screen
        // show the access dialog.
        RecentStore.setCounter(102);
        RecentStore.setSavedToken("1234");
        // started, not laid out: its list rows stop on their hidden animation names (README)
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class).create().start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog body is formatted with the app name, and its first permission row names usage
        // access.
        assertEquals(home.getString(R.string.app_lock_home_enforce_permission_text, home.getString(R.string.app_name)),
                ((TextView) dialog.findViewById(R.id.jl)).getText().toString());
        assertEquals(home.getString(R.string.permission_request_usage_access_title),
                ((TextView) dialog.findViewById(R.id.dialogFirstPermissionText)).getText().toString());
        assertFalse(((TextView) dialog.findViewById(R.id.bottomButton)).getText().toString().isEmpty());

        // the app list, when it was not loaded as the screen was made, comes in rows wired like the others
        AppCache.INSTANCE.getAppLabels();
        home.lockedAppsSection.items.clear();
        // Calling onPostExecute directly on the main thread rebuilds the rows without a background
        // load, on the cleared list.
        new AppLockHomeActivity.LoadAppsTask(home).onPostExecute(true);
        assertFalse(home.lockedAppsSection.items.isEmpty());
        for (AppLockItem row : home.lockedAppsSection.items) {
            // Each row must get a listener, or tapping it would do nothing.
            assertNotNull(row.listener);
        }
    }

    @Test
    public void theRightAnswerToTheSecurityQuestionLeadsToANewPassword() {
        SecurityQuestionSetActivity question = Robolectric.buildActivity(SecurityQuestionSetActivity.class).setup().get();
        ((EditText) question.findViewById(R.id.editTextView)).setText("blue");
        // Saving stores both the question and the answer. The question stored is the first entry
        // of the question array.
        question.findViewById(R.id.bottomButton).performClick();
        assertTrue(RecentStore.hasBothValues());
        assertEquals(question.getResources().getStringArray(R.array.app_lock_security_questions)[0], RecentStore.getSavedText());

        // "forget password" on the self-lock screen
        RecentStore.setCounter(102);
        RecentStore.setSavedToken("1234");
        LockSelfActivity self = Robolectric.buildActivity(LockSelfActivity.class).setup().get();
        // The forget-password menu item goes to the verify screen, not straight to a new PIN.
        shadowOf(self).clickMenuItem(R.id.forget_password);
        Intent forgot = nextStarted();
        assertEquals(SecurityQuestionVerifyActivity.class.getName(), forgot.getComponent().getClassName());

        SecurityQuestionVerifyActivity verify = Robolectric.buildActivity(SecurityQuestionVerifyActivity.class, forgot).setup().get();
        ((EditText) verify.findViewById(R.id.editTextView)).setText("red");
        // The wrong answer "red" starts nothing.
        verify.findViewById(R.id.bottomButton).performClick();
        idle(1000);
        assertNull(nextStarted());
        ((EditText) verify.findViewById(R.id.editTextView)).setText("blue");
        // The saved answer "blue" leads on to PasswordSetActivity.
        verify.findViewById(R.id.bottomButton).performClick();
        idle(1000);
        Intent next = nextStarted();
        assertEquals(PasswordSetActivity.class.getName(), next.getComponent().getClassName());

        PasswordSetActivity reset = Robolectric.buildActivity(PasswordSetActivity.class, next).setup().get();
        reset.findViewById(R.id.password_set_option_area).performClick();
        // The same PIN twice confirms it: 2580 replaces 1234 and the screen finishes.
        typePin(reset, R.id.password_set_pin_unlock_view, "2580");
        typePin(reset, R.id.password_set_pin_unlock_view, "2580");
        assertEquals("2580", RecentStore.getSavedToken());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void anAppWhoseNameIsPartOfALockedAppsNameIsNotTakenForIt() {
        AppLockManager.lockMode = 1; // re-lock after the screen goes off
        // The stored locked name is com.example.chatroom, and the foreground app becomes
        // com.example.chat, which is a prefix of it.
        AppLockManager.prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), "com.example.chatroom");
        AppLockManager.topAppListener.onTopAppChanged("com.example.chat", "");
        // No per-package int is written for com.example.chat, so a name that merely contains it
        // does not match.
        assertEquals(0, AppLockManager.prefs.getInt("com.example.chat", 0));
    }
}
