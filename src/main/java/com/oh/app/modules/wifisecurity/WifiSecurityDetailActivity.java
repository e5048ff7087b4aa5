/*
 * Builds a dialog-style screen that shows details of the current Wi-Fi network and the devices
 * found on it. onCreate lays the content out below a transparent status bar and assembles one list
 * of items: a speed-test row, a header of devices, an expandable group of four security rows and,
 * when location is enabled, a group of network details. It then hands that list to an ItemAdapter
 * on a RecyclerView. Back and home presses close the screen only once the ad container is empty;
 * otherwise back first fades the ad out and slides the content back.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.CleanPrefs;
import nc.renaelcrepus.appmanager.DeviceHeaderItem;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.ExpandHeaderItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringQuad;
import nc.renaelcrepus.appmanager.ViewAnimator;
import nc.renaelcrepus.appmanager.WifiInfoHelper;
import nc.renaelcrepus.appmanager.WifiSecurityDetailItem;
import nc.renaelcrepus.appmanager.WifiSecurityDeviceItem;
import nc.renaelcrepus.appmanager.WifiSecurityHeaderItem;
import nc.renaelcrepus.appmanager.WifiSecurityItem;
import nc.renaelcrepus.appmanager.WifiSpeedTestItem;

public final class WifiSecurityDetailActivity extends DialogActivity {

    /**
     * Filled lazily by findCachedViewById with views keyed by id; it only holds views that were
     * found, so the map never stores null.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onBackPressed() {
        // With no ad child present, back acts normally; otherwise this press is consumed and the
        // activity stays open while the ad is dismissed.
        if (((FrameLayout) findCachedViewById(R.id.adContainerLayout)).getChildCount() <= 0) {
            super.onBackPressed();
            return;
        }
        AnimatorBuilder animator = ViewAnimator.animate((FrameLayout) findCachedViewById(R.id.adContainerLayout));
        animator.setAlpha(0.0f);
        animator.setDuration(300L);
        // Runs only after the 300 ms fade ends, so the ad is removed once it is fully transparent.
        animator.setEndAction(() -> removeAdAndFadeContent(this));
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedViewById call; an earlier lookup would
        // return null.
        setContentView(R.layout.activity_wifi_security_detail);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));

        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        // Both the content and the toolbar are pushed down by the status bar height because the
        // status bar is now transparent and would otherwise overlap them.
        findCachedViewById(R.id.mainContentView).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        findCachedViewById(R.id.toolbarContainer).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // When Wi-Fi is not connected the label keeps the text from the layout.
        if (WifiInfoHelper.INSTANCE.isWifiConnected()) {
            TextView wifiNameLabel = (TextView) findCachedViewById(R.id.wifiNameLabel);
            wifiNameLabel.setText(
                    getString(R.string.wifi_security_wifi_name, WifiInfoHelper.INSTANCE.getSsid()));
        }
        // Items are added in display order: speed test, device header, security group, then the
        // optional details group.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new WifiSpeedTestItem(WifiInfoHelper.lastValue));
        // One more than the number of entries, counting this phone; for example 3 entries give a
        // size of 4.
        int size = WifiInfoHelper.entries.size() + 1;
        DeviceHeaderItem deviceHeaderItem = new DeviceHeaderItem(size);
        List<WifiSecurityDeviceItem> list = deviceHeaderItem.devices;
        String MODEL = Build.MODEL;
        Preconditions.require(MODEL, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This phone is always the first device, with priority 0, its model name, its own IP and a
        // true flag; every other entry passes false.
        list.add(new WifiSecurityDeviceItem(0, MODEL, WifiInfoHelper.INSTANCE.getIpAddress(), true));
        Iterator<StringQuad> it = WifiInfoHelper.entries.iterator();
        while (it.hasNext()) {
            StringQuad oui = it.next();
            List<WifiSecurityDeviceItem> deviceList = deviceHeaderItem.devices;
            WifiInfoHelper wifiInfoHelper = WifiInfoHelper.INSTANCE;
            Preconditions.require(oui, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each entry supplies its priority and display name from WifiInfoHelper, and its
            // primary string fills the same slot that holds the IP for this phone.
            deviceList.add(new WifiSecurityDeviceItem(wifiInfoHelper.getPriority(oui),
                    WifiInfoHelper.INSTANCE.getDisplayName(oui), oui.primary, false));
        }
        arrayList.add(deviceHeaderItem);
        // The expandable group always has exactly four WifiSecurityItem children, each built from
        // a StringDecoder.decode result.
        ExpandHeaderItem expandHeaderItem = new ExpandHeaderItem();
        expandHeaderItem.children.add(new WifiSecurityItem(
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        expandHeaderItem.children.add(new WifiSecurityItem(
                StringDecoder.decode(new byte[]{},
                        new byte[]{})));
        expandHeaderItem.children.add(new WifiSecurityItem(
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        expandHeaderItem.children.add(new WifiSecurityItem(
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        arrayList.add(expandHeaderItem);
        // The label is made visible here, and six label and value rows are added: SSID, signal
        // level, security type, link speed, IP and MAC address.
        if (WifiInfoHelper.INSTANCE.isLocationEnabled()) {
            TextView nameLabel = (TextView) findCachedViewById(R.id.wifiNameLabel);
            Preconditions.require(nameLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            nameLabel.setVisibility(View.VISIBLE);
            WifiSecurityHeaderItem wifiSecurityHeaderItem = new WifiSecurityHeaderItem();
            wifiSecurityHeaderItem.items.add(
                    new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            WifiInfoHelper.INSTANCE.getSsid()));
            wifiSecurityHeaderItem.items.add(
                    new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            WifiInfoHelper.INSTANCE.getSignalLevel() + "%"));
            wifiSecurityHeaderItem.items.add(
                    new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            WifiInfoHelper.INSTANCE.getSecurityType()));
            wifiSecurityHeaderItem.items.add(
                    new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            WifiInfoHelper.INSTANCE.getLinkSpeed2()));
            wifiSecurityHeaderItem.items.add(
                    new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            WifiInfoHelper.INSTANCE.getIpAddress()));
            wifiSecurityHeaderItem.items.add(
                    new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            WifiInfoHelper.INSTANCE.getMacAddress()));
            arrayList.add(wifiSecurityHeaderItem);
        }
        // prepareItems runs on the adapter before it is attached to the RecyclerView.
        ItemAdapter itemAdapter = new ItemAdapter(arrayList, null);
        itemAdapter.prepareItems();

        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(
                new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setAdapter(itemAdapter);
        // Records the current time in milliseconds through CleanPrefs each time the screen is
        // created.
        CleanPrefs.INSTANCE.saveTime(System.currentTimeMillis());
        int deviceCount = WifiInfoHelper.entries.size() + 1;
        // Buckets the device count into 0–5, 6–10, 11–50, 51–100 and above 100. For example, 7
        // entries give a count of 8, which falls in the second branch. The count is at least 1, so
        // the first branch never sees 0.
        if (deviceCount >= 0 && deviceCount < 6) {
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (6 <= deviceCount && deviceCount < 11) {
            String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (11 <= deviceCount && deviceCount < 51) {
            String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (51 <= deviceCount && deviceCount < 101) {
            String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long lastUpdateTime = WifiInfoHelper.lastUpdateTime;
        // Buckets lastUpdateTime into the ranges 0–1048576, 1048577–2097152, 2097153–5242880,
        // 5242881–52428800 and everything else, which includes negative values. For example,
        // 3000000 falls in the third branch.
        if (0L <= lastUpdateTime && lastUpdateTime <= 1048576L) {
            String decode6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (1048577L <= lastUpdateTime && lastUpdateTime <= 2097152L) {
            String decode7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (2097153L <= lastUpdateTime && lastUpdateTime <= 5242880L) {
            String decode8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (5242881L <= lastUpdateTime && lastUpdateTime <= 52428800L) {
            String decode9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            String decode10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        String decode11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String decode12 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String decode13 = StringDecoder.decode(new byte[]{}, new byte[]{});
        EventTracker.shutdown();
    }

    /**
     * Kept static and given the activity as a parameter so it can serve as the fade's end action.
     * Emptying the container lets later back and home presses see zero children and close the
     * screen. The main content's translationY then animates back to 0 over 160 ms.
     */
    public static final void removeAdAndFadeContent(
            WifiSecurityDetailActivity wifiSecurityDetailActivity) {
        Preconditions.requireNonNull(wifiSecurityDetailActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((FrameLayout) wifiSecurityDetailActivity.findCachedViewById(
                R.id.adContainerLayout)).removeAllViews();
        AnimatorBuilder animator = ViewAnimator.animate((CoordinatorLayout) wifiSecurityDetailActivity.findCachedViewById(
                R.id.mainContentView));
        animator.setTranslationY(0.0f);
        animator.setDuration(160L);
        animator.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The screen finishes only when the int that BuilderDecoder.decodeInt derives from the
        // item equals android.R.id.home and no ad is showing. The super call runs in every case,
        // and its result is returned.
        if (BuilderDecoder.decodeInt(
                new byte[]{}, new byte[]{}, menuItem) ==
                android.R.id.home && ((FrameLayout) findCachedViewById(R.id.adContainerLayout)).getChildCount() == 0) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /** Looks up a view by id and caches it once found. */
    public View findCachedViewById(int viewId) {
        // A cached view is returned directly. On a miss, findViewById is tried, and only a
        // non-null result is stored, so a lookup that failed earlier, for example before
        // setContentView, can succeed on a later call.
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View findViewById = findViewById(viewId);
            if (findViewById == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(viewId), findViewById);
            return findViewById;
        }
        return view;
    }
}
