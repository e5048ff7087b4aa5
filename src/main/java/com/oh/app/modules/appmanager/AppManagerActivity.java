/*
 * Builds a two-page tabbed screen with a toolbar whose home button closes it. onCreate fills the
 * fragments array with one fragment at position 0 and one at 1, then hands the activity to
 * TabPagerAdapter, which reads that array for its page count and pages. PageChangeListener is
 * attached so page selections are logged. Views are fetched through findCachedView, which keeps
 * findViewById results in viewCache. The fragments must be stored before the adapter is set,
 * because the adapter reads the array directly.
 */
package com.oh.app.modules.appmanager;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppManagerApkFragment;
import nc.renaelcrepus.appmanager.AppManagerAppFragment;
import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppManagerActivity extends DialogActivity {
    /**
     * Intent extra key: when the launching intent carries true under it, onCreate opens page 1
     * instead of page 0.
     */
    public static final String extraOpenApkTab = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Maps view ids to views already found. Insertion order is kept but nothing here relies on it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Pages keyed by pager position. TabPagerAdapter reads it, so its size is the page count.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        // The status bar is made transparent, so the root view is then padded by the status bar
        // height to keep content from drawing under it.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((RelativeLayout) findCachedView(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight,
                0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // Up navigation is turned on only when an action bar exists, and its clicks arrive in
        // onOptionsItemSelected.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewPager viewPager = (ViewPager) findCachedView(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tab_layout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNull(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reuse fragments restored by the fragment manager, otherwise create new ones
        AppManagerAppFragment appManagerAppFragment = (AppManagerAppFragment) fragmentManager.findFragmentByTag(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No fragment was found under the tag, so a new instance fills this position.
        if (appManagerAppFragment == null) {
            appManagerAppFragment = new AppManagerAppFragment();
        }
        // Position 0 must hold the fragment that the tab loop below titles as the app info tab.
        fragments.put(0, appManagerAppFragment);
        AppManagerApkFragment appManagerApkFragment = (AppManagerApkFragment) fragmentManager.findFragmentByTag(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appManagerApkFragment == null) {
            appManagerApkFragment = new AppManagerApkFragment();
        }
        fragments.put(1, appManagerApkFragment);
        // Both puts come first, since the adapter's getCount reads fragments.size(), which is 2
        // here.
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, this));
        // With two pages, a limit of 1 keeps the neighbour page alive, so both stay created while
        // swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The default of false means a missing extra leaves the pager on page 0.
        if (getIntent().getBooleanExtra(extraOpenApkTab, false)) {
            viewPager.setCurrentItem(1);
        }
        // The first colour is for unselected tab text, the second for the selected tab.
        tabLayout.setTabTextColors(ContextColors.getColor(this, R.color.white_72_transparent),
                ContextColors.getColor(this, R.color.white_color));
        // This call creates the tabs from the adapter's pages, so titles can only be set after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextColors.getColor(this, R.color.white_color));
        int tabCount = tabLayout.getTabCount();
        int i2 = 0;
        // Each created tab gets a title by position. A null tab or a position past 1 is left
        // untouched.
        while (i2 < tabCount) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i2);
            if (tabAt != null) {
                switch (i2) {
                    case 0:
                        tabAt.setText(R.string.app_manager_tab_app_info_title);
                        break;
                    case 1:
                        tabAt.setText(R.string.app_manager_tab_apk_info_title);
                        break;
                    default:
                        break;
                }
            }
            i2++;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item finishes the activity. Every item, home included, is still passed to
        // the superclass.
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up a view by id, caching the views that were found
    public View findCachedView(int i2) {
        View view = viewCache.get(i2);
        if (view == null) {
            View findViewById = findViewById(i2);
            // A missing view is not cached, so later calls with that id search the layout again.
            if (findViewById == null) {
                return null;
            }
            viewCache.put(i2, findViewById);
            return findViewById;
        }
        return view;
    }
}
