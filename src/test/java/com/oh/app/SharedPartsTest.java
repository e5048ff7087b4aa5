/*
 * Robolectric tests for shared parts: list items bound through ItemAdapter, permission states,
 * OhWebView's swipe and error handling, and several custom views. Each test builds its own
 * activity and views. Touch events and web requests are synthesized, and listeners are supplied
 * through java.lang.reflect.Proxy, which records calls of interest and returns null for all
 * others.
 */
package com.oh.app;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.CheckBoxLargeView;
import com.oh.app.view.CustomTypefaceTextView;
import com.oh.app.view.FlashButton;
import com.oh.app.view.FlingBehavior;
import com.oh.app.view.OhWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.appmanager.BlockedHistoryItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.PermissionContract;
import nc.renaelcrepus.appmanager.StorageTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void listItemsAreCreatedAndBoundByTheLibraryThroughTheirOwnOverrides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two history items, the second with an empty name. The null second argument is passed as
        // it stands.
        list.setAdapter(new ItemAdapter(Arrays.asList(
                new BlockedHistoryItem(new BlockedData.Item("5550101", "Alice", 0L)),
                new BlockedHistoryItem(new BlockedData.Item("5550199", "", 0L))), null));
        // Exact 1080x1920 specs followed by layout make the RecyclerView create and bind holders
        // for the visible rows, so both positions can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        BlockedHistoryItem.ViewHolder named = (BlockedHistoryItem.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Alice", named.titleLabel.getText().toString());
        assertEquals("5550101", named.subtitleLabel.getText().toString());
        BlockedHistoryItem.ViewHolder unnamed = (BlockedHistoryItem.ViewHolder) list.findViewHolderForAdapterPosition(1);
        // With an empty name, the number takes the title's place.
        assertEquals("5550199", unnamed.titleLabel.getText().toString());
    }

    @Test
    public void permissionStatesFollowThePlatform() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionContract contract = PermissionContract.INSTANCE;
        // Both platform checks pass the same null and 4 arguments, so only the platform state
        // changes between each pair of asserts.
        assertEquals(PermissionContract.JunkCategory.DENIED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.POST_NOTIFICATION, null, 4));
        // Granting POST_NOTIFICATIONS on the shadow application turns the same query from DENIED
        // to GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(PermissionContract.JunkCategory.GRANTED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.POST_NOTIFICATION, null, 4));

        assertEquals(PermissionContract.JunkCategory.DENIED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.SYSTEM_ALERT_WINDOW, null, 4));
        // The overlay state is set in ShadowSettings, not by a granted permission.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(PermissionContract.JunkCategory.GRANTED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.SYSTEM_ALERT_WINDOW, null, 4));
    }

    @Test
    public void aTapAfterASwipeIsNoSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OhWebView view = new OhWebView(activity, null);
        final List<Integer> swipes = new ArrayList<>();
        // The proxy records the argument of each onSwipe call and returns null for every other
        // method.
        view.setWebViewListener((OhWebView.WebViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OhWebView.WebViewListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSwipe")) swipes.add((Integer) args[0]);
                    return null;
                }));
        // A 300 px drag downward from y=100 to y=400 produces a single swipe with argument 1.
        touch(view, MotionEvent.ACTION_DOWN, 100f);
        touch(view, MotionEvent.ACTION_MOVE, 400f);
        touch(view, MotionEvent.ACTION_UP, 400f);
        assertEquals(Arrays.asList(1), swipes); // pulled down
        // A tap at one spot with no movement must not report a swipe, so nothing is left over from
        // the earlier drag.
        touch(view, MotionEvent.ACTION_DOWN, 200f);
        touch(view, MotionEvent.ACTION_UP, 200f);
        assertEquals(Arrays.asList(1), swipes);
    }

    @Test
    public void theWebPageShowsABarAndReloadsOnlyWhenThePageItselfFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OhWebView view = new OhWebView(activity, null);
        assertEquals(16, view.progressBar.getMaxHeight()); // the thin horizontal bar's 16 dp, not a spinner's 48
        view.urlHistory.push("https://feedback.example/form"); // the page open (pushHistory skips it on a hidden prefix)
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        // The error is not for the main frame, so no reload happens and the web view has loaded
        // nothing.
        client.onReceivedHttpError(view.webView, request(false), notFound); // a missing picture on the page
        assertNull(shadowOf(view.webView).getLastLoadedUrl());
        // A main-frame error reloads the URL at the top of the history.
        client.onReceivedHttpError(view.webView, request(true), notFound);
        assertEquals("https://feedback.example/form", shadowOf(view.webView).getLastLoadedUrl());
    }

    /**
     * The proxy answers isForMainFrame with the given flag and returns null for every other
     * method.
     */
    private static WebResourceRequest request(boolean page) {
        return (WebResourceRequest) Proxy.newProxyInstance(SharedPartsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? page : null);
    }

    @Test
    public void sharedViewsDrawWithoutAFontStopOnAnEmptyListAndStopTheirShineWhenTheyLeave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // Drawing into a bitmap-backed canvas must work with no font set.
        CustomTypefaceTextView text = new CustomTypefaceTextView(activity, null); // no font named
        text.setText("42");
        frame.addView(text);
        text.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        RecyclerView empty = new RecyclerView(activity);
        empty.setLayoutManager(new LinearLayoutManager(activity));
        // The list is empty and the fling goes upward (velocity -4000), and the behavior must
        // return false.
        assertFalse(new FlingBehavior().onNestedFling(new CoordinatorLayout(activity), new AppBarLayout(activity),
                empty, 0f, -4000f, false)); // flung up

        FlashButton button = new FlashButton(activity, null);
        // With infinite repeats, only removal from the window can stop the shine.
        button.setRepeatCount(ValueAnimator.INFINITE);
        frame.addView(button);
        button.layout(0, 0, 300, 100);
        button.startAnimation();
        frame.removeView(button);
        assertFalse(button.animator.isStarted());
    }

    @Test
    public void aLargeCheckBoxWithoutAListenerTogglesAndATallButtonDrawsWithoutItsFlash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckBoxLargeView box = new CheckBoxLargeView(activity, null);
        // Measure specs of 0 mean UNSPECIFIED in both dimensions.
        box.measure(0, 0);
        // A click with no listener set must still toggle the checked state.
        box.performClick();
        assertTrue(box.checked);

        FlashButton tall = new FlashButton(activity, null);
        tall.layout(0, 0, 300, 1000); // over 100dp: no flash mask is made
        tall.startAnimation();
        // Must draw without failing even though no flash mask exists.
        tall.draw(new Canvas(Bitmap.createBitmap(300, 1000, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Down time and event time are 0, x is fixed at 10 and meta state is 0. The event goes to the
     * inner web view, not to the wrapper.
     */
    private static void touch(OhWebView view, int action, float y) {
        view.webView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 10f, y, 0));
    }
}
