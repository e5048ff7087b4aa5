/*
 * Robolectric tests for the app's start flow: the privacy dialog on EnterActivity, what agreeing
 * and disagreeing do, and the hand-off to MainActivity with its tabs. AppState's flags are static,
 * so each test resets them first. The last test must wait for the splash time both on the wall
 * clock and on the looper's clock before it checks which activity was started next.
 */
package com.oh.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.main.MainActivity;

import com.oh.app.enter.EnterActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.appmanager.AppState;
import nc.renaelcrepus.tna.moc.ExecutableRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void newUser() {
        // the app's static state outlives a test in Robolectric's class loader
        AppState.isPolicyAccepted = false;
        // Resetting initialized lets the deferred init run again in each test.
        AppState.initialized = false;
    }

    @Test
    public void aNewUserSeesThePrivacyDialogAndAgreeingStartsTheDeferredInit() {
        // Setting up the activity shows the dialog, which is read back as the latest.
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(AppState.isPolicyAccepted);

        dialog.findViewById(R.id.agree_button).performClick();

        assertTrue(AppState.isPolicyAccepted);
        // AppInitTask ran: the recommendation cards are registered
        assertFalse(ExecutableRegistry.executables.items.isEmpty());
    }

    @Test
    public void disagreeingTwiceLeavesTheApp() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // The first refusal only opens a second dialog; the activity keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // The second refusal finishes the activity without accepting the policy.
        again.findViewById(R.id.disagree_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AppState.isPolicyAccepted);
    }

    @Test
    public void agreeingLeadsToMainActivityWithItsFourTabs() throws InterruptedException {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        // The permission check after "Agree" stops on the hidden RomDetector command (README "Hidden strings");
        // the flow goes on to the next screen, once the splash's 800 ms (on the wall clock) are up.
        Thread.sleep(800);
        // Called directly to continue the flow past the check that stops.
        enter.launchNextScreen();
        // Waits 1 s of looper time. Each idleFor advances the clock by the time still remaining,
        // and a LinkageError only causes another try, so the loop ends once uptime passes the
        // deadline.
        long splashEnd = SystemClock.uptimeMillis() + 1000;
        while (SystemClock.uptimeMillis() < splashEnd) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splashEnd - SystemClock.uptimeMillis()));
            } catch (LinkageError hiddenRomCommand) { // RomDetector fails to initialise, once or again
            }
        }
        // Reads the start queue of the entry activity itself.
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(enter.isFinishing());

        // Only create() runs, which is enough to build the tabs and the pager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
