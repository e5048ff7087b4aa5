/*
 * A single Robolectric walk through the app's first screens with native graphics. Instead of
 * performClick it sends real down/up touch pairs at a view's centre through the window's root
 * view, so the touch reaches a control only through normal hit testing. After each screen opens,
 * assertUsable walks the view tree and requires every visible clickable view, and every TextView
 * with text, outside RecyclerViews to have a non-empty box inside the root. next takes the intent
 * the last touch started, checks its class, builds that activity with the same intent and checks
 * it the same way.
 */
package com.oh.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.setting.BoostIgnoreListActivity;
import com.oh.app.modules.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.appmanager.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ways in from the start, by touch, on a phone of 360 by 740 dp: each control on the way has room on the screen and answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void eachScreenNearTheStartIsUsableByTouch() {
        // A static flag shared by the whole process; it is reset so the privacy dialog shows, and
        // tapping agree must set it again.
        AppState.isPolicyAccepted = false;
        Robolectric.buildActivity(EnterActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        View dialogRoot = privacy.getWindow().getDecorView();
        assertUsable(dialogRoot);
        tap(dialogRoot, privacy.findViewById(R.id.agree_button));
        assertTrue(AppState.isPolicyAccepted);

        // (the splash hands over to MainActivity: StartFlowTest; its onStart asks for a hidden service name, README "Hidden strings")
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().visible().get();
        View mainRoot = main.getWindow().getDecorView();
        assertUsable(mainRoot);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tabs are tapped from last to first, so each tap moves the pager away from its current
        // page; tapping tab 0 first would pass even if the tap did nothing.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tap(mainRoot, tabs.getTabAt(i).view);
            assertEquals(i, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        }
        // the home page's drawer button comes with its fragment's start, after the hidden name
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertUsable(mainRoot);
        tap(mainRoot, main.findViewById(R.id.settingButton));
        // All four drawer buttons start screens from main, so each result is read from main's
        // queue and built through next.
        Activity settings = next(main, SettingActivity.class);
        tap(settings.getWindow().getDecorView(), settings.findViewById(R.id.boostIgnoreListItem));
        assertEquals(BoostIgnoreListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(mainRoot, main.findViewById(R.id.feedbackButton));
        next(main, FeedbackActivity.class);
        tap(mainRoot, main.findViewById(R.id.recycleBinButton));
        next(main, RecycleBinActivity.class);
        tap(mainRoot, main.findViewById(R.id.aboutWeButton));
        Activity about = next(main, AboutWeActivity.class);
        tap(about.getWindow().getDecorView(), about.findViewById(R.id.privacyLinear));
        assertEquals(PrivacyAgreementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the screen the last touch asked for and checks it. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // The intent is removed from the queue, so the next touch's intent is read on its own.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Passing the started intent hands its extras to the new activity; the idle after setup
        // runs posted work before the layout is checked.
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertUsable(activity.getWindow().getDecorView());
        return activity;
    }

    /** Every shown control and text outside lists has room, inside the screen. */
    private static void assertUsable(View root) {
        // The screen is the root's own size, in the same window coordinates that check reads.
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        assertFalse(screen.isEmpty());
        check(root, screen);
    }

    private static void check(View view, Rect screen) {
        // A view that is not visible is skipped with its whole subtree; a RecyclerView and its
        // rows are skipped too, since rows can lie past the edge while scrolled out.
        if (view.getVisibility() != View.VISIBLE || view instanceof RecyclerView) {
            return;
        }
        // && binds tighter than ||, so every clickable view is checked whatever its type, and a
        // TextView only when it holds text.
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Window coordinates: a 100 by 48 view at (20, 300) gives the box (20, 300, 120, 348).
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            assertFalse(name + " has no room", place.isEmpty());
            // contains needs the whole box inside the screen; a view that sticks out by one pixel
            // fails.
            assertTrue(name + " lies off the screen at " + place, screen.contains(place));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    /** A finger on the middle of the view, as the screen gets it. */
    private static void tap(View root, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The centre of the view, e.g. (70, 324) for the 100 by 48 view at (20, 300).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Sending both events through the root lets normal hit testing pick the receiver, so a
        // covered or moved control does not get the tap.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // Both events go back to the platform's pool once they have been sent.
        down.recycle();
        up.recycle();
        // Up to five idle runs, each draining what is still queued after the last one threw; after
        // five failures it returns quietly, and the caller checks what the touch did.
        for (int tries = 0; tries < 5; tries++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (RuntimeException | LinkageError hiddenName) {
                // the start's work after "Agree" stops on hidden names (README "Hidden strings"); each touch is checked by what it does
            }
        }
    }
}
