package com.oh.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.callassistant.data.BlockedData;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void listItemsAreCreatedAndBoundByTheLibraryThroughTheirOwnOverrides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ItemAdapter(Arrays.asList(
                new BlockedHistoryItem(new BlockedData.Item("5550101", "Alice", 0L)),
                new BlockedHistoryItem(new BlockedData.Item("5550199", "", 0L))), null));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        BlockedHistoryItem.ViewHolder named = (BlockedHistoryItem.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Alice", named.titleLabel.getText().toString());
        assertEquals("5550101", named.subtitleLabel.getText().toString());
        BlockedHistoryItem.ViewHolder unnamed = (BlockedHistoryItem.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("5550199", unnamed.titleLabel.getText().toString());
    }

    @Test
    public void permissionStatesFollowThePlatform() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionContract contract = PermissionContract.INSTANCE;
        assertEquals(PermissionContract.JunkCategory.DENIED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.POST_NOTIFICATION, null, 4));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(PermissionContract.JunkCategory.GRANTED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.POST_NOTIFICATION, null, 4));

        assertEquals(PermissionContract.JunkCategory.DENIED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.SYSTEM_ALERT_WINDOW, null, 4));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(PermissionContract.JunkCategory.GRANTED, PermissionContract.checkPermission(contract, app,
                StorageTypes.StorageType.SYSTEM_ALERT_WINDOW, null, 4));
    }

    @Test
    public void aTapAfterASwipeIsNoSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OhWebView view = new OhWebView(activity, null);
        final List<Integer> swipes = new ArrayList<>();
        view.setWebViewListener((OhWebView.WebViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OhWebView.WebViewListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSwipe")) swipes.add((Integer) args[0]);
                    return null;
                }));
        touch(view, MotionEvent.ACTION_DOWN, 100f);
        touch(view, MotionEvent.ACTION_MOVE, 400f);
        touch(view, MotionEvent.ACTION_UP, 400f);
        assertEquals(Arrays.asList(1), swipes); // pulled down
        touch(view, MotionEvent.ACTION_DOWN, 200f);
        touch(view, MotionEvent.ACTION_UP, 200f);
        assertEquals(Arrays.asList(1), swipes);
    }

    private static void touch(OhWebView view, int action, float y) {
        view.webView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 10f, y, 0));
    }
}
