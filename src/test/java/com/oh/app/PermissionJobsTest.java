/*
 * Robolectric tests for the permission flow and the first screens: the permission checklist and
 * its count, the one-tap grant screen, the guide overlay, the splash for a returning user, the
 * return to the splash after leaving with home, and the keyguard trampoline. Each test builds its
 * activity with a Robolectric controller, acts on it by click, touch or a direct lifecycle call,
 * then checks the next started intent, a view's state or isFinishing. Two tests first set shared
 * state: one swaps the Lottie task executor and restores it in finally, the other writes the
 * EnterActivity preferences before the splash starts.
 */
package com.oh.app;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.oh.app.common.KeyguardDismissActivity;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.permission.PermissionGuideActivity;
import com.oh.app.permission.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Executor;

import nc.renaelcrepus.appmanager.ActivityResumeRedirector;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.StorageTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    @Test
    public void permissionListShowsEachPermissionWithItsState() {
        // Only the notification permission is granted, so row 4 shows a check while other rows can
        // still show a request button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class);
        try {
            controller.create();
        } catch (LinkageError hiddenRomCommand) { // RomDetector's last check in onCreate (README "Hidden strings")
        }
        // Start and resume run even if create stopped early at the caught error.
        controller.start().resume();
        ViewGroup list = controller.get().findViewById(R.id.ll_permissions);
        // Five rows: index 1 is the overlay (system alert window) permission and index 4 the
        // notification one.
        assertEquals(5, list.getChildCount());
        View overlay = list.getChildAt(1);
        assertEquals(controller.get().getString(R.string.permission_request_system_alert_window_title),
                ((TextView) overlay.findViewById(R.id.tvPermissionTitle)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.btnRequestPermission).getVisibility());
        View notifications = list.getChildAt(4);
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.ivPermissionChecked).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.btnRequestPermission).getVisibility());
        // Counts the rows whose request button is visible; if 4 of the 5 rows show it, the count
        // view must read "4".
        int missing = 0;
        for (int i = 0; i < 5; i++) {
            missing += list.getChildAt(i).findViewById(R.id.btnRequestPermission).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(String.valueOf(missing), ((TextView) controller.get().findViewById(R.id.tv_permission_count)).getText().toString());
    }

    @Test
    public void oneTapGrantAsksForTheFirstMissingPermissionAndCloseGoesOnToTheApp() {
        PermissionAcquireActivity activity = Robolectric.buildActivity(PermissionAcquireActivity.class).setup().get();
        // The button opens the guide screen and passes a StorageTypes.Item through the
        // EXTRA_GUIDE_INFO extra.
        activity.findViewById(R.id.open_button).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getSerializableExtra(PermissionGuideActivity.EXTRA_GUIDE_INFO) instanceof StorageTypes.Item);
        // Closing starts MainActivity and finishes this screen, both checked below.
        activity.findViewById(R.id.close_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionGuideShowsItsTitleAndATouchCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class);
        // The item's first field, "Allow usage access", is the text the guide must show.
        intent.putExtra(PermissionGuideActivity.EXTRA_GUIDE_INFO, new StorageTypes.Item("Allow usage access", "usage", null));
        // The animation's (hidden) file fails to load (README); the screen is checked while it is still loading.
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());
        // The no-op executor never runs a load task, so after the cache is cleared the animation
        // stays pending; finally puts the real executor back for later tests.
        Executor loader = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = load -> { };
        try {
            PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class, intent).create().get();
            // the app's name goes in at the (hidden, so empty) placeholder
            String shown = ((TextView) activity.findViewById(com.oh.app.common.R.id.tv_desc)).getText().toString();
            // Removing whatever app_name holds leaves only the item's title to compare.
            assertEquals("Allow usage access", shown.replace(activity.getString(R.string.app_name), ""));
            // A single ACTION_DOWN at (10, 10) on touchView is enough to finish the activity; no
            // ACTION_UP is sent.
            activity.touchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertTrue(activity.isFinishing());
        } finally {
            LottieTask.EXECUTOR = loader;
        }
    }

    @Test
    public void aReturningUserGoesStraightToMainActivity() throws InterruptedException {
        // what the first start leaves behind once its consent dialog is done
        KeyValueStore.factory.forName(EnterActivity.PREFS_NAME).putBoolean(EnterActivity.KEY_GUIDE_SHOWN, false);
        // With the guide flag stored first, setup shows no dialog, which the null check confirms.
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        enter.onWindowFocusChanged(true);
        Thread.sleep(800); // the splash stays 800 ms by the wall clock
        // Virtual main-looper time is also moved 800 ms, so both the real and the looper clock
        // have passed the splash delay before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(MainActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsAgainWhenTheUserComesBackAfterHome() {
        // Only create runs, so no resume of its own fires the redirector.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Drops the intent that create started, so the read at the end sees only the redirect.
        shadowOf(main).getNextStartedActivity();
        ActivityResumeRedirector redirector = new ActivityResumeRedirector(main);
        redirector.pendingRedirect = true; // set by the (hidden) home-key broadcast
        // The lifecycle callback is called directly; 200 ms of looper time then lets the posted
        // start of EnterActivity run.
        redirector.onActivityResumed(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(EnterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyguardTrampolineFinishesOnceDrawn() {
        KeyguardDismissActivity activity = Robolectric.buildActivity(KeyguardDismissActivity.class).setup().get();
        // Dispatching pre-draw by hand stands for the first frame being drawn; the idle after it
        // runs any main-looper work this queues before isFinishing is read.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
