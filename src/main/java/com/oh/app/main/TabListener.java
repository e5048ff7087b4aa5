/*
 * Keeps each tab's MainTabView highlight in step with TabLayout selection: selecting sets it,
 * unselecting clears it, and reselecting does nothing. Both handlers need the custom view that
 * MainActivity attaches before registering this listener.
 */
package com.oh.app.main;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import nc.renaelcrepus.appmanager.MainTabView;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class TabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view;
        if (tab == null) {
            view = null;
        } else {
            view = tab.getCustomView();
        }
        if (view != null) {
            ((MainTabView) view).setUserSelected(true);
            return;
        }
        // Reached for a null tab or a tab without a custom view; the same rule holds in
        // onTabUnselected.
        throw new NullPointerException(StringDecoder.init(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view;
        if (tab == null) {
            view = null;
        } else {
            view = tab.getCustomView();
        }
        if (view != null) {
            ((MainTabView) view).setUserSelected(false);
            return;
        }
        throw new NullPointerException(StringDecoder.init(new byte[]{}, new byte[]{}));
    }
}
