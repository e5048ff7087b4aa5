/*
 * Shows cached junk files on up to three swipeable tabs (picture, video and other lists) and lets
 * the user delete the items that are marked on the current tab. onCreate reads the type, title and
 * path extras and empties JunkInfoCache.appJunkList into the three lists by matching each item's
 * name. It then gives each list to a SpecialCleanDetailFragment, stored in fragments under its
 * page index, and links a ViewPager and a TabLayout to those fragments. Page changes, onChanged
 * and the end of onCreate all call updateDeleteButton, which totals the current page's items with
 * check state 0. The bottom button opens showDeleteDialog for that page. viewPager, tabLayout and
 * bottomLayout are assigned only in onCreate, and reading them while unset throws.
 */
package com.oh.app.modules.specialclean.imagedetail;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ChangeCallback;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ImageDetailItem;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SpecialCleanDetailFragment;
import nc.renaelcrepus.appmanager.SpecialCleanGroupAdapter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.dp1;
import nc.renaelcrepus.appmanager.fq1;
import androidx.fragment.app.FragmentPagerAdapter;
import nc.renaelcrepus.appmanager.jr1;
import nc.renaelcrepus.appmanager.DialogBuilder;

/**
 * Acts as the ChangeCallback that onCreate sets as every fragment's refreshListener, so fragment
 * changes arrive in onChanged.
 */
public final class ImageDetailActivity extends DialogActivity implements ChangeCallback {

    /**
     * Intent extra key for the int junk type; onCreate reads it with a default of -1, and -1
     * closes the screen at once.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra key for the toolbar title; a missing extra leaves the title null.
     */
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra key for the path kept in path; a missing extra becomes an empty string.
     */
    public static final String EXTRA_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set in onCreate; its flash button shows the total size of the marked items and opens the
     * delete dialog.
     */
    public BottomButtonLayout bottomLayout;

    /**
     * Copied from EXTRA_TYPE and never changed afterwards. It chooses the tab titles, decides
     * whether a third tab exists (type 6 has none), and sends one name case to otherJunks (type
     * 7).
     */
    public int junkType;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    /**
     * Maps page index to fragment. Keys are 0 and 1, plus 2 unless the type is 6. The adapter's
     * getCount uses size(), so the keys must run without gaps from 0.
     */
    public final SparseArray<SpecialCleanDetailFragment> fragments;

    /**
     * Filled once by the name sorting in onCreate and then handed to the page-0 fragment.
     */
    public final List<AppJunkInfo> pictureJunks;

    /**
     * Filled once by the name sorting in onCreate and then handed to the page-1 fragment.
     */
    public final List<AppJunkInfo> videoJunks;

    /**
     * Filled once by the name sorting in onCreate and handed to the page-2 fragment, which type 6
     * never creates.
     */
    public final List<AppJunkInfo> otherJunks;

    /**
     * Never null. It starts empty, and onCreate replaces it with the path extra or an empty
     * string, before TaskPool.log receives it on leaving.
     */
    public String path;

    public ImageDetailActivity() {
        new LinkedHashMap<String, Object>();
        // Starting with an empty string means the not-null check in onBackPressed passes even if
        // onCreate never assigned path.
        this.path = "";
        this.fragments = new SparseArray<SpecialCleanDetailFragment>();
        List<AppJunkInfo> _pictureJunks = new ArrayList<>();
        this.pictureJunks = _pictureJunks;
        List<AppJunkInfo> _videoJunks = new ArrayList<>();
        this.videoJunks = _videoJunks;
        List<AppJunkInfo> _otherJunks = new ArrayList<>();
        this.otherJunks = _otherJunks;
    }

    /**
     * Opens the delete dialog for the fragment on the current page. It returns silently when that
     * page has no fragment. The inflated dialog_delete_photos view wires one button to the
     * fragment's cancel handler and the other to its delete handler. The delete handler also
     * receives a callback that recomputes the bottom button through refreshDeleteButton.
     */
    public static final void showDeleteDialog(ImageDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SparseArray<SpecialCleanDetailFragment> activityFragments = activity.fragments;
        ViewPager pager = activity.viewPager;
        if (pager == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The pager's current item is a page index, which matches the keys used in fragments.
        SpecialCleanDetailFragment fragment = activityFragments.get(pager.getCurrentItem());
        // SparseArray.get returns null for a missing key; in that case there is nothing to delete
        // and no dialog is built.
        if (fragment == null) {
            return;
        }

        // Callback that refreshes the delete button of the given activity.
        final class RefreshFunction extends jr1 implements fq1<dp1> {
            RefreshFunction(Object receiver) {
                super(0, receiver, ImageDetailActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }

            @Override
            public dp1 㦡() {
                ImageDetailActivity.refreshDeleteButton((ImageDetailActivity) receiver);
                return dp1.㦡;
            }
        }
        // Holds the activity as its receiver so the dialog's delete handler can refresh this
        // screen's button after deleting.
        fq1<dp1> refreshFunction = new RefreshFunction(activity);
        Preconditions.checkNotNull(refreshFunction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // fragment.activity is checked before each of its three uses (inflating, building,
        // showing), and an unset value throws instead of returning.
        DialogActivity inflateActivity = fragment.activity;
        if (inflateActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View deleteDialogView = LayoutInflater.from(inflateActivity).inflate(com.oh.app.R.layout.dialog_delete_photos, null);
        deleteDialogView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm)
                .setOnClickListener(clicked -> SpecialCleanDetailFragment.handleCancelClick(fragment, clicked));
        deleteDialogView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn)
                .setOnClickListener(clicked -> SpecialCleanDetailFragment.handleDeleteClick(fragment, refreshFunction, clicked));
        DialogActivity builderActivity = fragment.activity;
        if (builderActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        DialogBuilder.Builder deleteDialogBuilder = new DialogBuilder.Builder(builderActivity, com.oh.app.R.style.custom_dialog);
        AlertController.AlertParams params = deleteDialogBuilder.params;
        // Uses the inflated view as the whole dialog content. Setting the layout resource id to 0
        // keeps the builder from inflating another layout, and mCancelable lets the user dismiss
        // the dialog without pressing either button.
        params.mView = deleteDialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog deleteDialog = deleteDialogBuilder.create();
        Preconditions.checkNotNullValue(deleteDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity showActivity = fragment.activity;
        if (showActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The dialog is shown before its window is sized. Example: if getScreenWidth() returns
        // 1080 and dpToPx(48) returns 144, the window becomes 936 wide and dpToPx(216) high.
        showActivity.showDialog(deleteDialog);
        Window deleteDialogWindow = deleteDialog.getWindow();
        // Dialog.getWindow can be null, and in that case the dialog keeps its default size.
        if (deleteDialogWindow != null) {
            deleteDialogWindow.setLayout(UiUtils.getScreenWidth() - DimenUtils.dpToPx(48), DimenUtils.dpToPx(216));
        }
    }

    /**
     * Sums junkInfo.size over every child whose checkState is 0, across all groups of the current
     * page's fragment. Example: children of 100 and 250 bytes with state 0 and one of 400 with
     * state 1 give 350. The button is enabled only for a positive total, and its label shows the
     * formatted size. It returns without touching the button when the page has no fragment.
     */
    public final void updateDeleteButton() {
        SparseArray<SpecialCleanDetailFragment> currentFragments = this.fragments;
        ViewPager pager = viewPager;
        if (pager == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SpecialCleanDetailFragment fragment = currentFragments.get(pager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        long size = 0;
        for (SpecialCleanGroupAdapter group : fragment.groups) {
            long groupSize = 0;
            for (ImageDetailItem item : group.children) {
                // Children in any other check state add nothing, so a page with no state-0
                // children totals 0.
                if (item.checkState == 0) {
                    groupSize += item.junkInfo.size;
                }
            }
            size += groupSize;
        }
        BottomButtonLayout layout = bottomLayout;
        if (layout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // An empty page, or one with nothing in state 0, disables the positive state.
        layout.setPositive(size > 0);
        BottomButtonLayout buttonLayout = bottomLayout;
        if (buttonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // format(size, true) turns the byte total into the text placed in the delete-size string
        // resource.
        buttonLayout.getFlashButton().setText(getString(com.oh.app.R.string.wx_clean_detail_delete_size_button_title, ByteSizeFormatter.INSTANCE.format(size, true)));
    }

    /**
     * Static entry point used by the dialog's refresh callback and by the page-change listener.
     */
    public static final void refreshDeleteButton(ImageDetailActivity activity) {
        activity.updateDeleteButton();
    }

    /**
     * TaskPool.shutdown runs before the default back handling finishes the activity, and the path
     * is logged last.
     */
    @Override
    public void onBackPressed() {
        TaskPool.shutdown();
        super.onBackPressed();
        TaskPool.log(Preconditions.checkNotNullExpression(this.path, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.oh.app.R.layout.activity_special_clean_image_detail);
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addColorOverlay(ContextColors.getColor(this, com.oh.app.R.color.primary_green));
        statusBarHelper.addDimOverlay();
        View victimView = this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        // The status bar is made transparent, so this view is padded down by the status bar height
        // to keep its content visible below it.
        victimView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View toolbarView = this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g);
        Preconditions.checkNotNullValue(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent titleIntent = this.getIntent();
        // getIntent() can return null here, and a null title is passed on unchanged.
        toolbar.setTitle(titleIntent == null ? null : titleIntent.getStringExtra(EXTRA_TITLE));
        View bottomView = this.findViewById(com.oh.app.R.id.bottom_button_layout);
        Preconditions.checkNotNullValue(bottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomLayout = (BottomButtonLayout) bottomView;

        String extraPath;
        // Treats a missing intent and a missing extra the same way, which keeps path non-null.
        if (this.getIntent() == null || this.getIntent().getStringExtra(ImageDetailActivity.EXTRA_PATH) == null) {
            extraPath = "";
        } else {
            extraPath = this.getIntent().getStringExtra(ImageDetailActivity.EXTRA_PATH);
        }
        this.path = extraPath;

        int type = this.getIntent() == null ? -1 : this.getIntent().getIntExtra(ImageDetailActivity.EXTRA_TYPE, -1);
        this.junkType = type;

        // A missing type finishes the activity before any lists, fragments or pager are set up, so
        // viewPager stays null.
        if (type == -1) {
            this.finish();
            return;
        }

        // The pending list is cleared first. appJunkList is then copied before being cleared, so
        // this screen keeps the items while the shared list is left empty.
        JunkInfoCache.pendingJunkList.clear();
        List<?> appJunkInfos = new ArrayList<>(JunkInfoCache.appJunkList);
        JunkInfoCache.appJunkList.clear();
        // Sort the cached junk into the lists shown by the three tabs.
        for (Object junk : new ArrayList<>(appJunkInfos)) {
            AppJunkInfo info = (AppJunkInfo) junk;
            String name = info.name;
            List<AppJunkInfo> target;
            // hashCode only picks a case. The equals check confirms the exact name because
            // different strings can share a hash. A name with no case, or a hash match that fails
            // equals, hits continue and appears on no tab, and each item lands in at most one
            // list.
            switch (name.hashCode()) {
                case -2115508002:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = videoJunks;
                    break;
                case -2083081217:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = otherJunks;
                    break;
                case -2008381255:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = videoJunks;
                    break;
                case -1688539568:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = otherJunks;
                    break;
                case -1234168218:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = pictureJunks;
                    break;
                case -1202749732:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = pictureJunks;
                    break;
                case -679540765:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = pictureJunks;
                    break;
                case -435987745:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = videoJunks;
                    break;
                case -262550850:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    // This name is the only case that depends on the type: type 7 files it under
                    // other, and every other type files it under video.
                    if (this.junkType == 7) {
                        target = otherJunks;
                        break;
                    }
                    target = videoJunks;
                    break;
                case 689461592:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = pictureJunks;
                    break;
                case 888289212:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = otherJunks;
                    break;
                case 1477720034:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = videoJunks;
                    break;
                case 1780786337:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = videoJunks;
                    break;
                case 1794956104:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = videoJunks;
                    break;
                case 1854748366:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    target = pictureJunks;
                    break;
                default:
                    continue;
            }
            target.add(info);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Preconditions.checkNotNullValue(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // findFragmentByTag returns a fragment the manager already holds, and only otherwise is a
        // new one made. In both cases the listener and the junk list are assigned again, so a
        // reused fragment shows this run's data.
        SpecialCleanDetailFragment pictureFragment = (SpecialCleanDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pictureFragment == null) {
            pictureFragment = new SpecialCleanDetailFragment();
        }
        pictureFragment.refreshListener = this;
        pictureFragment.setJunkInfos(junkType, this.pictureJunks);
        this.fragments.put(0, pictureFragment);
        SpecialCleanDetailFragment videoFragment = (SpecialCleanDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (videoFragment == null) {
            videoFragment = new SpecialCleanDetailFragment();
        }
        videoFragment.refreshListener = this;
        videoFragment.setJunkInfos(junkType, this.videoJunks);
        this.fragments.put(1, videoFragment);
        // Type 6 gets only two pages, so its otherJunks list is never shown.
        if (this.junkType != 6) {
            SpecialCleanDetailFragment otherFragment = (SpecialCleanDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (otherFragment == null) {
                otherFragment = new SpecialCleanDetailFragment();
            }
            otherFragment.refreshListener = this;
            otherFragment.setJunkInfos(junkType, this.otherJunks);
            this.fragments.put(2, otherFragment);
        }

        View pagerView = this.findViewById(com.oh.minitools.R.id.view_pager);
        Preconditions.checkNotNullValue(pagerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPager pager = this.viewPager = (ViewPager) pagerView;
        FragmentManager pagerFragmentManager = this.getSupportFragmentManager();
        // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment is resumed.
        pager.setAdapter(new FragmentPagerAdapter(pagerFragmentManager, 1) {

            @Override
            public BaseFragment getItem(int index) {
                Object fragment = fragments.get(index);
                // The not-null check cannot fail while getCount returns fragments.size() and the
                // keys run from 0 without gaps.
                Preconditions.checkNotNullValue(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return (BaseFragment) fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        ViewPager listenerPager = viewPager;
        if (listenerPager == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Both scroll callbacks refresh the button, so its total follows the page during a swipe.
        // onPageScrolled fires many times per drag, and each call walks every child of the current
        // page.
        listenerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                refreshDeleteButton(ImageDetailActivity.this);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                refreshDeleteButton(ImageDetailActivity.this);
            }
        });
        ViewPager limitPager = viewPager;
        if (limitPager == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // With at most three pages, a limit of 2 keeps every page's fragment in place around the
        // current one.
        limitPager.setOffscreenPageLimit(2);
        View tabView = this.findViewById(com.oh.minitools.R.id.tab_layout);
        Preconditions.checkNotNullValue(tabView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.tabLayout = (TabLayout) tabView)
                .setTabTextColors(ContextColors.getColor(this, com.oh.app.R.color.white_72_transparent),
                        ContextColors.getColor(this, com.oh.app.R.color.white_color));
        TabLayout setupLayout = this.tabLayout;
        if (setupLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewPager setupPager = this.viewPager;
        if (setupPager == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // setupWithViewPager builds the tabs from the adapter's pages. The adapter gives no
        // titles, so tab texts are set later, after the last setup call.
        setupLayout.setupWithViewPager(setupPager);

        TabLayout indicatorLayout = this.tabLayout;
        if (indicatorLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        indicatorLayout.setSelectedTabIndicatorColor(ContextColors.getColor(this, com.oh.app.R.color.white_color));

        TabLayout secondSetupLayout = this.tabLayout;
        if (secondSetupLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewPager secondSetupPager = this.viewPager;
        if (secondSetupPager == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        secondSetupLayout.setupWithViewPager(secondSetupPager);

        TabLayout countLayout = this.tabLayout;
        if (countLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The tab count equals the page count: 2 for type 6 and 3 otherwise.
        int tabCount = countLayout.getTabCount();
        // Tab titles depend on the junk type and the tab position.
        for (int i = 0; i < tabCount; i++) {
            TabLayout titleLayout = this.tabLayout;
            if (titleLayout == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            TabLayout.Tab tab = titleLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            int titleRes;
            // Types other than 1, 3, 5, 6 and 7 hit continue and keep untitled tabs. Example: for
            // type 7, tab 1 gets the video_4 title and tab 2 gets video_3. For type 6 the third
            // title is never used, because there are only two tabs.
            switch (this.junkType) {
                case 1:
                    if (i == 0) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_1;
                    } else if (i == 1) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_2;
                    } else if (i == 2) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_3;
                    } else {
                        continue;
                    }
                    break;
                case 3:
                    if (i == 0) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_picture_1;
                    } else if (i == 1) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_picture_2;
                    } else if (i == 2) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_picture_3;
                    } else {
                        continue;
                    }
                    break;
                case 5:
                    if (i == 0) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_emoji_download;
                    } else if (i == 1) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_emoji_collect;
                    } else if (i == 2) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_emoji_browse;
                    } else {
                        continue;
                    }
                    break;
                case 6:
                    if (i == 0) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_2;
                    } else if (i == 1) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_3;
                    } else if (i == 2) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_4;
                    } else {
                        continue;
                    }
                    break;
                case 7:
                    if (i == 0) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_2;
                    } else if (i == 1) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_4;
                    } else if (i == 2) {
                        titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_3;
                    } else {
                        continue;
                    }
                    break;
                default:
                    continue;
            }
            tab.setText(titleRes);
        }

        TabLayout listenerLayout = this.tabLayout;
        if (listenerLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Selecting a tab moves the pager to the same position, which then refreshes the button
        // through the page listener.
        TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener = new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                ViewPager selectedPager = viewPager;
                if (selectedPager == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                selectedPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        listenerLayout.addOnTabSelectedListener(tabSelectedListener);
        // Sets the initial button state from page 0 once all fragments and the pager exist.
        this.updateDeleteButton();
        BottomButtonLayout buttonLayout = this.bottomLayout;
        if (buttonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Each click opens the delete dialog for whichever page is current at that moment.
        buttonLayout.getFlashButton().setOnClickListener(clicked -> showDeleteDialog(this, clicked));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity and logs the path. The item is still passed on to the
        // default handler.
        if (HashUtils.itemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
            TaskPool.log(Preconditions.checkNotNullExpression(this.path, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChanged() {
        this.updateDeleteButton();
    }
}
