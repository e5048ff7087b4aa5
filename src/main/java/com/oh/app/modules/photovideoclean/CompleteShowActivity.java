/*
 * Displays the photos held in CompleteDataHolder one at a time in a swipeable pager, with a strip
 * of thumbnails below and a button that deletes the photo on screen. The pager, the thumbnail
 * strip and the toolbar title all follow CompleteDataHolder.instance.currentIndex: a selection
 * change goes through updatePageInfo, which stores the new index, and the other widget is then
 * moved to match. Deleting shows a confirmation dialog and, on confirm, hands the current file to
 * JunkDeleter on a background pool with a CompleteShowCallback bound to this activity.
 * getCachedView keeps findViewById results in viewCache.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.view.SafeViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CompleteDataHolder;
import nc.renaelcrepus.appmanager.CompleteShowCallback;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.HashUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import nc.renaelcrepus.appmanager.JunkDeleter;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.PagerAdapterBase;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SquareImageView;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.UiUtils;
import kotlin.Unit;

public final class CompleteShowActivity extends DialogActivity
{
    /**
     * Feeds the thumbnail strip. Both adapters read their count and files from CompleteDataHolder
     * instead of keeping their own list.
     */
    public CompleteShowActivity.NavigationAdapter navigationAdapter;
    public CompleteShowActivity.PhotoPagerAdapter pagerAdapter;
    public final Handler handler;
    public Map<Integer, View> viewCache;

    public CompleteShowActivity() {
        this.viewCache = new LinkedHashMap();
        this.handler = new Handler();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_complete_show);
        this.setToolbar((Toolbar)this.getCachedView(R.id.toolbar));
        final StatusBarHelper create2 = StatusBarHelper.companion.create(this);
        create2.makeStatusBarTransparent();
        create2.addDimOverlay();
        final StatusBarHelper.Companion companion = StatusBarHelper.companion;
        final StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
        ((ConstraintLayout)this.getCachedView(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.pagerAdapter = new CompleteShowActivity.PhotoPagerAdapter();
        ((SafeViewPager)this.getCachedView(R.id.viewPager)).setAdapter(this.pagerAdapter);
        ((SafeViewPager)this.getCachedView(R.id.viewPager)).setOffscreenPageLimit(3);
        ((SafeViewPager)this.getCachedView(R.id.viewPager)).setCurrentItem(CompleteDataHolder.instance.currentIndex);
        ((SafeViewPager)this.getCachedView(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Stores the new index and refreshes the title and size line, then scrolls the
                // strip to the same index so both widgets show one photo.
                CompleteShowActivity.onPageSelected(CompleteShowActivity.this, position);
                final RecyclerView.LayoutManager layoutManager = ((DiscreteScrollView)CompleteShowActivity.this.getCachedView(R.id.discreteScrollView)).getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(CompleteDataHolder.instance.currentIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {}

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}
        });
        // Moves both the thumbnail strip and the pager to the tapped thumbnail
        final class NavigationClickCallback extends Lambda implements Callback<Integer, Unit> {
            @Override
            public Unit invoke(final Integer position) {
                final int intValue = position.intValue();
                final RecyclerView scrollView = (DiscreteScrollView)CompleteShowActivity.this.getCachedView(R.id.discreteScrollView);
                if (scrollView != null) {
                    final RecyclerView.LayoutManager layoutManager = scrollView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(intValue);
                    }
                }
                final ViewPager pager = (SafeViewPager)CompleteShowActivity.this.getCachedView(R.id.viewPager);
                if (pager != null) {
                    // When the position differs from the current page this fires onPageSelected,
                    // which stores the index and updates the title.
                    pager.setCurrentItem(intValue);
                }
                return Unit.INSTANCE;
            }

            public NavigationClickCallback() {
                // The callback takes one argument, the position.
                super(1);
            }
        }
        this.navigationAdapter = new CompleteShowActivity.NavigationAdapter(new NavigationClickCallback());
        ((DiscreteScrollView)this.getCachedView(R.id.discreteScrollView)).setItemTransitionTimeMillis(150);
        ((DiscreteScrollView)this.getCachedView(R.id.discreteScrollView)).setSlideOnFling(true);
        ((DiscreteScrollView)this.getCachedView(R.id.discreteScrollView)).setAdapter(this.navigationAdapter);
        final RecyclerView.LayoutManager layoutManager = ((DiscreteScrollView)this.getCachedView(R.id.discreteScrollView)).getLayoutManager();
        if (layoutManager != null) {
            // Centres the strip on the starting index so it matches the pager.
            layoutManager.scrollToPosition(CompleteDataHolder.instance.currentIndex);
        }
        // When the strip settles on a new centre item, onItemSelected updates the index and moves
        // the pager to it.
        final DiscreteScrollView.OnItemChangedListener itemChangedListener = (holder, position) -> onItemSelected(this, holder, position);
        ((DiscreteScrollView)this.getCachedView(R.id.discreteScrollView)).onItemChangedListeners.add(itemChangedListener);
        ((TextView)this.getCachedView(R.id.bottomButton)).setOnClickListener(v -> showDeleteDialog(this, v));
    }

    /**
     * Stores currentIndex, then derives the title and the size line from it. The title is
     * one-based: with 5 photos, index 0 shows 1/5 and index 4 shows 5/5. The second line is
     * formatted by ByteSizeFormatter from the current item.
     */
    public final void updatePageInfo(final int currentIndex) {
        CompleteDataHolder.instance.currentIndex = currentIndex;
        ((Toolbar)this.getCachedView(R.id.toolbar)).setTitle(CompleteDataHolder.instance.currentIndex + 1 + "/" + CompleteDataHolder.instance.getCount());
        ((TextView)this.getCachedView(R.id.photoSizeTitleView)).setText((CharSequence)ByteSizeFormatter.INSTANCE.format(CompleteDataHolder.instance.getCurrentItem().timestamp, true));
    }

    public static final void showDeleteDialog(final CompleteShowActivity completeShowActivity, final View view) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        // Inflated without a parent, so the dialog's window supplies the layout. The two views
        // given listeners call onCancelDelete and deletePhotos.
        final View inflate = LayoutInflater.from(completeShowActivity).inflate(R.layout.dialog_delete_photos, (ViewGroup)null);
        inflate.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm).setOnClickListener(v -> onCancelDelete(completeShowActivity, v));
        inflate.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn).setOnClickListener(v -> deletePhotos(completeShowActivity, v));
        final DialogBuilder.Builder builder = new DialogBuilder.Builder(completeShowActivity, R.style.custom_dialog);
        final AlertController.AlertParams params = builder.params;
        // The inflated view is used as the dialog content in place of a layout resource, with no
        // extra spacing. The back key can cancel the dialog.
        params.mView = inflate;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        final Dialog create = builder.create();

        Preconditions.checkNotNull(create, StringDecoder.decode(new byte[0], new byte[0]));
        // The window is sized after the dialog is shown. On a 1080 px wide screen at density 3,
        // this gives 1080 − 144 = 936 px wide and 648 px tall.
        completeShowActivity.showDialog(create);
        final Window window = create.getWindow();
        if (window != null) {
            window.setLayout(UiUtils.getScreenWidth() - DimenUtils.dpToPx(48), DimenUtils.dpToPx(216));
        }
    }

    public static final void onCancelDelete(final CompleteShowActivity completeShowActivity, final View view) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        completeShowActivity.dismissDialog();
    }

    public static final void deletePhotos(final CompleteShowActivity completeShowActivity, final View view) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        // The dialog is closed first. The current item is wrapped in a one-element list because
        // JunkDeleter takes a list.
        completeShowActivity.dismissDialog();
        final ArrayList toArrayList = DimenUtils.toArrayList(new FileEntry[] { CompleteDataHolder.instance.getCurrentItem() });
        final JunkDeleter.DeleteCallback callback = new CompleteShowCallback(completeShowActivity);
        Preconditions.checkNotNullParameter(toArrayList, StringDecoder.decode(new byte[0], new byte[0]));
        // The delete runs on ThreadPools.executor, off the main thread. Completion is reported to
        // CompleteShowCallback, which holds this activity.
        ThreadPools.executor.execute(() -> JunkDeleter.delete(toArrayList, callback));
    }

    public static final void onItemSelected(final CompleteShowActivity completeShowActivity, final RecyclerView.ViewHolder viewHolder, final int n) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        // Updates the index first, then the pager. setCurrentItem fires onPageSelected only when
        // the page changes, and that path scrolls the strip to the same index again.
        completeShowActivity.updatePageInfo(n);
        ((SafeViewPager)completeShowActivity.getCachedView(R.id.viewPager)).setCurrentItem(CompleteDataHolder.instance.currentIndex);
    }

    public static final void onPageSelected(final CompleteShowActivity completeShowActivity, final int n) {
        completeShowActivity.updatePageInfo(n);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The up arrow is handled the same way as in AlbumActivity: finish, then defer to the
        // superclass.
        if (HashUtils.getItemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Same lookup as in AlbumActivity: a cached hit first, otherwise findViewById, caching only
     * non-null results.
     */
    public View getCachedView(final int key) {
        final Map<Integer, View> viewCache = this.viewCache;
        View value;
        if ((value = viewCache.get(key)) == null) {
            final View viewById = this.findViewById(key);
            if (viewById == null) {
                value = null;
            }
            else {
                viewCache.put(key, value = viewById);
            }
        }
        return value;
    }

    public final class NavigationAdapter extends RecyclerView.Adapter
    {
        /**
         * Receives the tapped position; set once in the constructor.
         */
        public final Callback<Integer, Unit> navigationCallback;

        public NavigationAdapter(final Callback<? super Integer, Unit> callback) {
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[0], new byte[0]));
            this.navigationCallback = (Callback<Integer, Unit>)callback;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[0], new byte[0]));
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complete_show_navigation, viewGroup, false);
            Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[0], new byte[0]));
            return new NavigationViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
            final NavigationViewHolder navigationViewHolder = (NavigationViewHolder)viewHolder;
            Preconditions.checkNotNullParameter(navigationViewHolder, StringDecoder.decode(new byte[0], new byte[0]));
            // Thumbnails are decoded as squares a quarter of the screen width wide, for example
            // 270 x 270 px on a 1080 px screen.
            final int n2 = UiUtils.getScreenWidth() / 4;
            // The holder's items are copied into a list on each bind so position n can be indexed.
            // n must stay below getCount for get to succeed.
            Glide.with(CleanApplication.appContext).load(new ArrayList<FileEntry>(CompleteDataHolder.instance.items).get(n).path).override(n2, n2).transition(DrawableTransitionOptions.withCrossFade()).into(navigationViewHolder.imageView);
            // The listener captures the bind position n; a later rebind replaces it.
            navigationViewHolder.imageView.setOnClickListener(v -> onItemClick(this, n, v));
        }

        @Override
        public int getItemCount() {
            return CompleteDataHolder.instance.getCount();
        }

        public static final void onItemClick(final CompleteShowActivity.NavigationAdapter navigationAdapter, final int i, final View view) {
            Preconditions.checkNotNullParameter(navigationAdapter, StringDecoder.decode(new byte[0], new byte[0]));
            navigationAdapter.navigationCallback.invoke(i);
        }

        public final class NavigationViewHolder extends RecyclerView.ViewHolder
        {
            public final ImageView imageView;

            public NavigationViewHolder(final View view) {
                super(view);
                Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[0], new byte[0]));
                final ImageView imageView = (ImageView)view.findViewById(R.id.navigationImageView);
                // The item layout is expected to contain navigationImageView. It is looked up once
                // here so binding can use the field directly.
                Preconditions.checkNotNull(imageView, StringDecoder.decode(new byte[0], new byte[0]));
                this.imageView = imageView;
            }
        }
    }

    public final class PhotoPagerAdapter extends PagerAdapterBase
    {
        public PhotoPagerAdapter() {
            Preconditions.checkNotNullParameter(CompleteShowActivity.this, StringDecoder.decode(new byte[0], new byte[0]));
        }

        // -2 means "position none", so every page is rebuilt when the data changes
        @Override
        public int getItemPosition(final Object o) {
            Preconditions.checkNotNullParameter(o, StringDecoder.decode(new byte[0], new byte[0]));
            return -2;
        }

        @Override
        public int getCount() {
            return CompleteDataHolder.instance.getCount();
        }

        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int n) {
            Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[0], new byte[0]));
            // Out-of-range positions and empty paths still get a real, empty FrameLayout added to
            // the container. This lets destroyItem remove it and isViewFromObject match it like
            // any other page.
            if (n < 0 || n >= CompleteDataHolder.instance.getCount()) {
                final FrameLayout view = new FrameLayout(viewGroup.getContext());
                viewGroup.addView(view);
                return view;
            }
            final String path = new ArrayList<FileEntry>(CompleteDataHolder.instance.items).get(n).path;
            if (TextUtils.isEmpty(path)) {
                final FrameLayout view2 = new FrameLayout(viewGroup.getContext());
                viewGroup.addView(view2);
                return view2;
            }
            final SquareImageView squareImageView = new SquareImageView(viewGroup.getContext());
            // Pages load as full-screen-width squares, for example 1080 x 1080 px.
            final int n2 = UiUtils.getScreenWidth() / 1;
            Glide.with(viewGroup.getContext()).load(path).override(n2, n2).transition(DrawableTransitionOptions.withCrossFade()).into(squareImageView);
            viewGroup.addView(squareImageView);
            // Each page returns the view it added. The pager later passes this same key object to
            // destroyItem and isViewFromObject.
            return squareImageView;
        }

        @Override
        public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNullParameter(o, StringDecoder.decode(new byte[0], new byte[0]));
            // The key object is the page view itself, so removing it undoes the addView from
            // instantiateItem.
            viewGroup.removeView((View)o);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object second) {
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNullParameter(second, StringDecoder.decode(new byte[0], new byte[0]));
            // True only when the key is this very view, which holds because instantiateItem
            // returns the view it created.
            return Preconditions.areEqual(view, second);
        }
    }
}
