/*
 * Shows a completion screen with three parts: a header, a list of recommendation cards and an
 * entrance animation. The header shows the pending item's title and either its description or its
 * formatted size split into a number and a unit. The card list is rebuilt on every resume from a
 * configured list of keys, each kept or dropped according to device and cache state. onCreate
 * reads the static pending item from DonePageLauncher, wires the RecyclerView to an adapter over
 * the shared items list, and posts the animation so it runs after layout. onResume refills that
 * same list and pushes it to the adapter, and onStop cancels the animator set kept in animatorSet.
 * Every view lookup goes through findCachedView, which memoizes findViewById results by id.
 */
package com.oh.app.modules.donepage.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.AccessState;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.BaseSizeItem;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ByteSizeItem;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkCleanCache;
import nc.renaelcrepus.appmanager.PhoneBoostResultItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecommendCardAdapter;
import nc.renaelcrepus.appmanager.SectionSpacingDecoration;
import nc.renaelcrepus.appmanager.SelectionRegistry;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;

/**
 * Extends DialogActivity, and its views are reached through findCachedView rather than by holding
 * view fields.
 */
public final class DonePageLiteListActivity extends DialogActivity {

    /**
     * Built by startEntranceAnimation and kept so onStop can cancel it; it stays null until the
     * posted animation first runs.
     */
    public AnimatorSet animatorSet;
    public String label = "";
    /**
     * Created in onCreate over items; onResume depends on it being set, so onCreate must have run
     * first.
     */
    public ItemAdapter<RecommendCardAdapter> adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place by onResume, so it is
     * never replaced.
     */
    public final ArrayList<RecommendCardAdapter> items = new ArrayList<>();

    /**
     * Sets up the header from the pending item, then the list, the toolbar fade and the deferred
     * entrance animation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_lite_list);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // The status bar is made transparent above, so the root view is padded down by its height
        // to keep content from drawing underneath it.
        findCachedView(R.id.rootView).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // When no item is pending, the header views keep whatever the layout gives them.
        BaseSizeItem pendingCallback = DonePageLauncher.pendingCallback;
        if (pendingCallback != null) {
            ((Toolbar) findCachedView(R.id.toolbar)).setTitle(pendingCallback.title);
            // An in-session item shows only the description text; any other item shows the size,
            // unit and subtitle views instead.
            if (pendingCallback.inSession) {
                TextView textView = (TypefaceTextView) findCachedView(R.id.doneDescText);
                Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                textView.setVisibility(View.VISIBLE);
                ((TypefaceTextView) findCachedView(R.id.doneDescText)).setText(pendingCallback.description);
            } else {
                TextView unitTextView = (TextView) findCachedView(R.id.doneUnitText);
                Preconditions.checkNotNull(unitTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                unitTextView.setVisibility(View.VISIBLE);
                TextView sizeTextView = (TypefaceTextView) findCachedView(R.id.doneSizeText);
                Preconditions.checkNotNull(sizeTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                sizeTextView.setVisibility(View.VISIBLE);
                TextView subtitleView = (TextView) findCachedView(R.id.subTitleLabel);
                Preconditions.checkNotNull(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                subtitleView.setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.subTitleLabel)).setText(pendingCallback.description);
                List sizeParts = null;
                if (pendingCallback instanceof ByteSizeItem) {
                    // The formatted size is split on spaces and the code reads part 0 as the
                    // number and part 1 as the unit, so the formatter's result must contain at
                    // least one space; for example, a value of "12.5 MB" would give "12.5" and
                    // "MB".
                    sizeParts = StringUtils.split$default(ByteSizeFormatter.INSTANCE.format(((ByteSizeItem) pendingCallback).size, true), new String[]{" "}, false, 0, 6);
                } else if (pendingCallback instanceof PhoneBoostResultItem) {
                    sizeParts = StringUtils.split$default(ByteSizeFormatter.INSTANCE.format(((PhoneBoostResultItem) pendingCallback).size, true), new String[]{" "}, false, 0, 6);
                }
                // sizeParts stays null when the item is neither a ByteSizeItem nor a
                // PhoneBoostResultItem, and then the size and unit views are shown with their
                // layout text.
                if (sizeParts != null) {
                    ((TypefaceTextView) findCachedView(R.id.doneSizeText)).setText((CharSequence) sizeParts.get(0));
                    ((TextView) findCachedView(R.id.doneUnitText)).setText((CharSequence) sizeParts.get(1));
                }
            }
        }
        // The adapter holds the items list itself, so later changes made by onResume reach it
        // through update.
        this.adapter = new ItemAdapter<>(this.items, null);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        ItemAdapter<RecommendCardAdapter> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SectionSpacingDecoration());
            ((Toolbar) findCachedView(R.id.toolbar)).setBackgroundColor(DimenUtils.getColor(R.color.main_no_garbage_color_dark));
            ((AppBarLayout) findCachedView(R.id.appBarLayout)).addOnOffsetChangedListener((appBarLayout, offset) -> onAppBarOffsetChanged(this, appBarLayout, offset));
            ((ConstraintLayout) findCachedView(R.id.rootView)).post(() -> startEntranceAnimation(this));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.shutdown();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Rebuilds the recommendation cards from a configured key list, one card type per recognised
     * key, in the order the keys appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Records whether the list was empty before this refill; that flag is passed to update
        // together with the new contents.
        boolean isEmpty = this.items.isEmpty();
        this.items.clear();
        // When the config returns null, the loop is skipped and the adapter receives an empty
        // list.
        List cardKeys = ConfigReader.getList(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkArgument(StringDecoder.decode(new byte[]{}, new byte[]{}), cardKeys);
        if (cardKeys != null) {
            for (Object next : cardKeys) {
                // Entries that are not strings are ignored, and a key that appears twice adds its
                // card twice.
                if (next != null && (next instanceof String)) {
                    String cardKey = (String) next;
                    // The hash only picks a case; each case then checks equals, so a string that
                    // merely shares a hash adds nothing, and keys with no matching case are
                    // skipped.
                    switch (cardKey.hashCode()) {
                        case -1822989053:
                            if (!cardKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else {
                                // Card type 5 is added whenever its key is present, with no other
                                // condition.
                                this.items.add(new RecommendCardAdapter(this, 5));
                                break;
                            }
                        case -1537940312:
                            if (!cardKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else {
                                // Card type 2 is added only while AccessState reports the access
                                // as granted.
                                if (!AccessState.isGranted()) {
                                    break;
                                } else {
                                    this.items.add(new RecommendCardAdapter(this, 2));
                                    break;
                                }
                            }
                        case -890866744:
                            if (!cardKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else if (!AppCache.INSTANCE.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else {
                                this.items.add(new RecommendCardAdapter(this, 0));
                                break;
                            }
                        case -887595327:
                            if (!cardKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
                                break;
                            } else {
                                this.items.add(new RecommendCardAdapter(this, 1));
                                break;
                            }
                        case -431309474:
                            if (!cardKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else {
                                SelectionRegistry instance = SelectionRegistry.instance;
                                // Card type 4 is added when the registry is not busy, or when it
                                // is busy but expired; it is skipped only when busy and not
                                // expired.
                                if (SelectionRegistry.isNotBusy()) {
                                    this.items.add(new RecommendCardAdapter(this, 4));
                                    break;
                                } else {
                                    if (!SelectionRegistry.isExpired()) {
                                        break;
                                    } else {
                                        this.items.add(new RecommendCardAdapter(this, 4));
                                        break;
                                    }
                                }
                            }
                        case 1013767008:
                            if (!cardKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            } else {
                                // Card type 3 is added whenever its key is present.
                                this.items.add(new RecommendCardAdapter(this, 3));
                                break;
                            }
                    }
                }
            }
        }
        ItemAdapter<RecommendCardAdapter> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Pushes the rebuilt list to the adapter along with the earlier emptiness flag.
            itemAdapter.update(this.items, isEmpty);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Builds three 440 ms linear animators whose values run from 1 to 0 and plays them together.
     * Each update listener multiplies its offsets by the current value, so every view starts
     * displaced and ends exactly at its laid-out position.
     */
    public static final void startEntranceAnimation(DonePageLiteListActivity donePageLiteListActivity) {
        Preconditions.checkParameterNotNull(donePageLiteListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ValueAnimator imageAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        imageAnimator.setDuration(440);
        imageAnimator.setInterpolator(linearInterpolator);
        // Gives the translation that centres the image layout over startPositionView. For example,
        // with the start view at x=100 and width 200 and the image at x=300 and width 100, the
        // result is (100−300)+(200−100)/2 = −150, which moves the image's centre from 350 to 200.
        // The width difference is halved with integer division, so an odd difference is truncated.
        float x = (donePageLiteListActivity.findCachedView(R.id.startPositionView).getX() - ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).getX()) + ((float) ((donePageLiteListActivity.findCachedView(R.id.startPositionView).getWidth() - ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).getWidth()) / 2));
        float y = (donePageLiteListActivity.findCachedView(R.id.startPositionView).getY() - ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).getY()) + ((float) ((donePageLiteListActivity.findCachedView(R.id.startPositionView).getHeight() - ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).getHeight()) / 2));
        // Makes the image layout visible as the animation starts; the other listener callbacks do
        // nothing.
        imageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                View view = (ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout);
                Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                view.setVisibility(View.VISIBLE);
            }
        });
        imageAnimator.addUpdateListener(animation -> animateImageLayout(donePageLiteListActivity, x, y, animation));
        ValueAnimator descAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        descAnimator.setDuration(440);
        descAnimator.setInterpolator(linearInterpolator);
        // The description starts 50dp to the left and 60dp below its final position.
        float descOffsetX = (float) DimenUtils.dpToPx(-50);
        float descOffsetY = (float) DimenUtils.dpToPx(60);
        descAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                View view = (ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneDescLayout);
                Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                view.setVisibility(View.VISIBLE);
            }
        });
        descAnimator.addUpdateListener(animation -> animateDescLayout(donePageLiteListActivity, descOffsetX, descOffsetY, animation));
        ValueAnimator listAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        listAnimator.setDuration(440);
        listAnimator.setInterpolator(linearInterpolator);
        // The list starts displaced downward by its own full height and slides up into place.
        int height = ((RecyclerView) donePageLiteListActivity.findCachedView(R.id.recyclerView)).getHeight();
        listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                View view = (RecyclerView) donePageLiteListActivity.findCachedView(R.id.recyclerView);
                Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                view.setVisibility(View.VISIBLE);
            }
        });
        listAnimator.addUpdateListener(animation -> animateRecyclerView(donePageLiteListActivity, height, animation));
        // Stored on the activity before starting so onStop can cancel it; the null check that
        // follows always passes.
        donePageLiteListActivity.animatorSet = new AnimatorSet();
        AnimatorSet entranceAnimatorSet = donePageLiteListActivity.animatorSet;
        if (entranceAnimatorSet != null) {
            entranceAnimatorSet.playTogether(new Animator[]{imageAnimator, descAnimator, listAnimator});
            entranceAnimatorSet.start();
        }
    }

    /**
     * The translation is the animated value times the offset, and the scale is the value plus 1,
     * so the image starts at double size at the start view and shrinks to normal size at its own
     * spot. At value 0.5, it sits halfway there at scale 1.5.
     */
    public static final void animateImageLayout(DonePageLiteListActivity donePageLiteListActivity, float offsetX, float offsetY, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(donePageLiteListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue() * offsetX);
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue() * offsetY);
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() + 1.0f;
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).setScaleX(floatValue);
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneImageLayout)).setScaleY(floatValue);
    }

    /**
     * Translation uses the animated value, which runs 1 to 0, while alpha and scale use the
     * animated fraction, which runs 0 to 1, so the block slides in while fading and growing from
     * nothing. Halfway through, it is offset by −25dp and 30dp, with alpha and scale both at 0.5.
     */
    public static final void animateDescLayout(DonePageLiteListActivity donePageLiteListActivity, float offsetX, float offsetY, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(donePageLiteListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneDescLayout)).setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue() * offsetX);
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneDescLayout)).setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue() * offsetY);
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneDescLayout)).setAlpha(valueAnimator.getAnimatedFraction());
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneDescLayout)).setScaleX(valueAnimator.getAnimatedFraction());
        ((ConstraintLayout) donePageLiteListActivity.findCachedView(R.id.doneDescLayout)).setScaleY(valueAnimator.getAnimatedFraction());
    }

    /**
     * Moves the list down by value times height, from one full height at the start to 0 at the
     * end.
     */
    public static final void animateRecyclerView(DonePageLiteListActivity donePageLiteListActivity, int height, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(donePageLiteListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView) donePageLiteListActivity.findCachedView(R.id.recyclerView)).setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue() * ((float) height));
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative offsets as it collapses, so
     * −verticalOffset is the distance scrolled. The toolbar background's alpha rises linearly from
     * 0 to 255 over the first 56dp, then stays fully opaque. For example, if 56dp is 168px, an
     * offset of −84 gives 0.5 × 255 = 127.5, which is cast down to 127.
     */
    public static final void onAppBarOffsetChanged(DonePageLiteListActivity donePageLiteListActivity, AppBarLayout appBarLayout, int verticalOffset) {
        Preconditions.checkParameterNotNull(donePageLiteListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float toolbarHeight = (float) DimenUtils.dpToPx(56);
        if (((float) (-verticalOffset)) < toolbarHeight) {
            ((Toolbar) donePageLiteListActivity.findCachedView(R.id.toolbar)).getBackground().setAlpha((int) ((((float) (-verticalOffset)) / toolbarHeight) * 255.0f));
        } else {
            ((Toolbar) donePageLiteListActivity.findCachedView(R.id.toolbar)).getBackground().setAlpha(255);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes the activity when the decoded item id is the home button, and still returns the
        // superclass result in every case.
        if (BuilderDecoder.decodeItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Cancelling stops the update listeners at their current values. Since the animation is only
     * posted from onCreate, coming back to the activity does not restart it.
     */
    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet runningAnimatorSet = this.animatorSet;
        if (runningAnimatorSet != null) {
            runningAnimatorSet.cancel();
        }
    }

    /**
     * Maps view id to view; ids with no view are not stored, so a later lookup for them calls
     * findViewById again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view when there is one; otherwise it looks the view up, caches it if
     * found, and returns null when the id has no view in the current layout.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            View foundView = findViewById(viewId);
            if (foundView == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(viewId), foundView);
                view = foundView;
            }
        }
        return view;
    }
}
