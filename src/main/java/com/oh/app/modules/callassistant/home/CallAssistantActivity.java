/*
 * Hosts the call assistant's two tabs, the block list at index 0 and the block strategy at index
 * 1, in a ViewPager linked to a TabLayout. onCreate fills the shared fragments array, reusing
 * fragments the fragment manager already holds, and only then hands it to
 * CallAssistantPagerAdapter, which reads pages and count from it. The add area is shown only while
 * page 0 is settled, and it is hidden during drags and on page 1. The add button asks the block
 * list fragment to show its popup, and the block history label opens BlockHistoryActivity on top
 * of this screen.
 */
package com.oh.app.modules.callassistant.home;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.BlockListFragment;
import nc.renaelcrepus.appmanager.CallAssistantBlockFragment;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class CallAssistantActivity extends DialogActivity {

    /**
     * View references are assigned in onCreate and are null until then, which the listeners below
     * check before using them.
     */
    public Button addButton;
    public ViewGroup addContainer;
    public View adArea;
    public ViewGroup adContainer;
    /**
     * Pages keyed by their index, 0 for the block list and 1 for the block strategy. The array is
     * read by CallAssistantPagerAdapter, whose page count is this array's size.
     */
    public final SparseArray<BaseFragment> fragments;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_home);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        // The status bar gets the app's green tint first, then the same dim overlay the guide
        // screen uses.
        statusBarHelper.addColorOverlay(ContextColors.getColor(this,
                R.color.primary_green));
        statusBarHelper.addDimOverlay();
        View findViewById = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        // Keep the content below the status bar.
        findViewById.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View view = findViewById(R.id.add_container);
        Preconditions.checkExpressionNotNull(view, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        addContainer = (ViewGroup) view;
        View addButtonView = findViewById(R.id.add_button);
        Preconditions.checkExpressionNotNull(addButtonView, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.addButton = (Button) addButtonView;
        View adAreaView = findViewById(R.id.ad_area);
        Preconditions.checkExpressionNotNull(adAreaView, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        adArea = adAreaView;
        View adContainerView = findViewById(R.id.ad_container);
        Preconditions.checkExpressionNotNull(adContainerView, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        adContainer = (ViewGroup) adContainerView;
        View pagerView = findViewById(com.oh.minitools.R.id.view_pager);
        Preconditions.checkExpressionNotNull(pagerView, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        ViewPager viewPager = (ViewPager) pagerView;
        View tabView = findViewById(com.oh.minitools.R.id.tab_layout);
        Preconditions.checkExpressionNotNull(tabView, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        TabLayout tabLayout = (TabLayout) tabView;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkExpressionNotNull(supportFragmentManager,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // A fragment the fragment manager already holds under this tag, as after the activity is
        // recreated, is reused instead of creating a second instance; a new one is made only when
        // none is found.
        BlockListFragment blockFragment = (BlockListFragment) supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (blockFragment == null) {
            blockFragment = new BlockListFragment();
        }
        // Both slots are filled before the adapter is set, since the adapter's page count and
        // pages come from this array.
        fragments.put(0, blockFragment);
        CallAssistantBlockFragment strategyFragment = (CallAssistantBlockFragment) supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        fragments.put(1, strategyFragment == null ? new CallAssistantBlockFragment() : strategyFragment);
        viewPager.setAdapter(new CallAssistantPagerAdapter(supportFragmentManager, this));
        // With only two pages, a limit of one keeps the other page alive, so neither fragment is
        // torn down when swiping between them.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabTextColors(ContextColors.getColor(this,
                R.color.black_54_transparent),
                ContextColors.getColor(this, R.color.primary_green));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary_color));
        // setupWithViewPager builds the tabs from the adapter, so the titles set in the loop below
        // have to come after this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE hides the add area but, unlike GONE, keeps its space in the layout.
                if (position == 0) {
                    ViewGroup viewGroup = CallAssistantActivity.this.addContainer;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                } else {
                    ViewGroup viewGroup = CallAssistantActivity.this.addContainer;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is dragging and 0 is idle; state 2, settling, changes nothing. A drag
                // starting on page 0 hides the add area at once. If the pager then snaps back to
                // page 0, the idle state shows it again, while ending on page 1 leaves it hidden.
                if (state != 0) {
                    if (state == 1) {
                        CallAssistantActivity callAssistantActivity = CallAssistantActivity.this;
                        ViewGroup viewGroup = callAssistantActivity.addContainer;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.INVISIBLE);
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            throw null;
                        }
                    }
                } else if (viewPager.getCurrentItem() == 0) {
                    CallAssistantActivity callAssistantActivity = CallAssistantActivity.this;
                    ViewGroup viewGroup = callAssistantActivity.addContainer;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.VISIBLE);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                }
            }
        });
        // Only indexes 0 and 1 get titles, matching the two fragments put into the array.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                if (i == 0) {
                    tabAt.setText(R.string.call_assistant_black_list);
                } else if (i == 1) {
                    tabAt.setText(R.string.call_assistant_block_strategy);
                }
            }
        }
        Button addButton = this.addButton;
        if (addButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        // blockFragment is reassigned above, so a lambda cannot capture it; this effectively final
        // copy is what the add button's listener keeps.
        BlockListFragment selectedBlockFragment = blockFragment;
        addButton.setOnClickListener(clicked -> onAddClicked(selectedBlockFragment, clicked));
        findViewById(R.id.block_history_label).setOnClickListener(clicked -> openBlockHistory(this, clicked));
        TaskPool.log(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Same up-arrow handling as the guide screen: finish, then still pass the item to super.
        if (HashUtils.getOptionId(new byte[]{},
                new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The popup is posted through the block list fragment's handler rather than shown inside the
     * click callback, and the clicked button is passed along with it.
     */
    public static final void onAddClicked(BlockListFragment blockListFragment, View view) {
        Preconditions.checkNotNull(blockListFragment,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        Preconditions.checkExpressionNotNull(view, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        blockListFragment.handler.post(() -> BlockListFragment.showPopup(blockListFragment, view));
    }

    /**
     * This activity is not finished, so Back from the history returns here; the flags reuse a
     * history screen already in the task.
     */
    public static final void openBlockHistory(CallAssistantActivity callAssistantActivity, View view) {
        Preconditions.checkNotNull(callAssistantActivity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        Intent intent = new Intent(callAssistantActivity, BlockHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callAssistantActivity.startActivity(intent);
    }

    /**
     * The array has to exist before onCreate fills it, so it is created here.
     */
    public CallAssistantActivity() {
        new LinkedHashMap<>();
        this.fragments = new SparseArray<>();
    }
}
