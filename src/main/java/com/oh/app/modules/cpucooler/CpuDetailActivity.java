/*
 * Shows a list made of one category header followed by the entries in SelectionRegistry.items,
 * with a bottom button that starts a cooling sequence. The flash button, or the exit dialog while
 * the button is positive, calls startCooling. That method kills the processes of the selected
 * models on a background thread and, after 500 ms, runs animateEntrance. animateEntrance fades the
 * background from red to green, slides the visible rows off to the left, and 760 ms later calls
 * finishWithDonePage, which opens the done page, updates CallAssistantPrefs and sends a broadcast.
 * Views are looked up through findViewCached, and the button's positive state follows the
 * selection count through a listener stored in SelectionRegistry.
 */
package com.oh.app.modules.cpucooler;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.BackEnabledHost;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.Callback0;
import nc.renaelcrepus.appmanager.Callback1;
import nc.renaelcrepus.appmanager.CallAssistantPrefs;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.CpuDetailCategoryItem;
import nc.renaelcrepus.appmanager.CpuDetailItem;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ItemInfo;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemModel;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import kotlin.ranges.IntRange;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProcessUtils;
import kotlin.ranges.RangesKt;
import nc.renaelcrepus.appmanager.RandomSource;
import nc.renaelcrepus.appmanager.SelectionRegistry;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.UnitValue;
import nc.renaelcrepus.appmanager.ViewAnimator;

public final class CpuDetailActivity
extends DialogActivity
implements BackEnabledHost {

    /**
     * Created in onCreate; position 0 holds the CpuDetailCategoryItem header and the remaining
     * positions hold a copy of SelectionRegistry.items.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    /**
     * Read and written only through isBackEnabled and setBackEnabled, so nothing in this class
     * changes it on its own.
     */
    public boolean backEnabled;

    /**
     * Filled lazily by findViewCached, keyed by view resource id, and it stores only views that
     * were found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs a float from 0 to 1; animateEntrance uses its animated fraction to blend two colors.
     * Its listeners are attached in animateEntrance, not here.
     */
    public final ValueAnimator colorAnimator;

    public final ArgbEvaluator argbEvaluator;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so both
     * delayed steps (500 ms and 760 ms) run on that thread.
     */
    public final Handler handler;

    static {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public CpuDetailActivity() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkNotNullExpressionValue(animator,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.colorAnimator = animator;
        this.argbEvaluator = new ArgbEvaluator();
        this.handler = new Handler();
    }

    /**
     * The isFinishing guard makes a second delayed call do nothing once the activity is already
     * finishing. The done page is launched before finish(), and the prefs and broadcast are
     * written afterwards.
     */
    public static final void finishWithDonePage(CpuDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNullExpressionValue(title,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(title);
            String subtitle = activity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkNotNullExpressionValue(subtitle,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setSubtitle(subtitle);
            // IntRange is inclusive at both ends, so the done-page type is one of 1, 2, 3, 4 or 5.
            param.type = RangesKt.random(new IntRange(1, 5), RandomSource.DEFAULT);
            DonePageUtils.INSTANCE.launchPreActivity(activity, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
            CallAssistantPrefs.setShown(true);
            long currentTimeMillis = System.currentTimeMillis();
            // Stores the current time in milliseconds under KEY_DISMISSED in the
            // CallAssistantPrefs store, next to the shown and enabled flags set on the lines
            // around it.
            KeyValueStore.factory.get(CallAssistantPrefs.PREFS_NAME).putLong(CallAssistantPrefs.KEY_DISMISSED, currentTimeMillis);
            CallAssistantPrefs.setEnabled(true);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Restricting the intent to this app's own package means only receivers inside the app
            // get the broadcast.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    public static final void onFlashButtonClick(CpuDetailActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startCooling();
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Maps each registry item's key to its model, then looks up every selected path in that map.
     * checkNotNull throws if a selected path has no matching item. Each model found is passed to
     * killProcesses. With duplicate item keys, the later item wins; with a duplicate selected
     * path, the same model is handled twice.
     */
    public static final void preloadItems() {
        ArrayList list = new ArrayList<>();
        HashMap map = new HashMap<>();
        for (CpuDetailItem detailItem : SelectionRegistry.items) {
            map.put(detailItem.key, detailItem.item);
        }
        for (String key : SelectionRegistry.selectedPaths) {
            Object model = map.get(key);
            Preconditions.checkNotNull(model);
            list.add(model);
        }
        for (ItemModel model : (ArrayList<ItemModel>) list) {
            ProcessUtils.killProcesses(model);
        }
    }

    /**
     * Hiding the bottom button first keeps it from being pressed again while the sequence runs.
     */
    public final void startCooling() {
        ((BottomButtonLayout) findViewCached(R.id.bottomButtonLayout)).setVisibility(View.GONE);
        // Scrolling to position 0 makes the children that animateEntrance walks start at the top
        // of the list; the layout manager may be null, so the scroll is skipped then.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findViewCached(R.id.recyclerView)).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        ((AppBarLayout) findViewCached(R.id.appBarLayout)).setExpanded(true, false);
        // The layout manager captured here is the same one scrolled above; the 500 ms delay lets
        // the scroll and the app-bar expansion settle before the rows are animated.
        this.handler.postDelayed(() -> animateEntrance(this, layoutManager), 500L);
        // The thread is not joined, so the kill work can still be running when the done page
        // opens.
        new Thread(CpuDetailActivity::preloadItems).start();
    }

    /**
     * Shows a dialog built from five strings and a callback. The callback starts cooling only when
     * the bottom button is positive, and the button is positive when at least one item is selected
     * (see CountChangedListener in onCreate).
     */
    public final void confirmExit() {
        final class ExitConfirmedAction extends LambdaBase implements Callback0 {
            @Override
            public Object invoke() {
                if (((BottomButtonLayout) CpuDetailActivity.this.findViewCached(R.id.bottomButtonLayout)).positive) {
                    CpuDetailActivity.this.startCooling();
                }
                // Callback0 returns an Object, so UnitValue.INSTANCE serves as the empty result.
                return UnitValue.INSTANCE;
            }

            public ExitConfirmedAction() {
                super(0);
            }
        }
        DimenUtils.showDialog(this, this,
                new ItemInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), new ExitConfirmedAction()));
    }

    /**
     * Blends the two colors per ARGB channel at the animator's fraction; for example, at fraction
     * 0.5 each channel sits halfway between primary_red_top and primary_green_top. The same color
     * goes on the root, the toolbar and the app bar so they change together.
     */
    public static final void updateBackgroundColor(CpuDetailActivity activity, int startColor, int endColor, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object color = activity.argbEvaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        if (color == null) {
            // ArgbEvaluator.evaluate returns an Object, which must be a boxed Integer before it is
            // unboxed below.
            throw new NullPointerException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        int intValue = (Integer) color;
        ((OverScrollLayout) activity.findViewCached(R.id.rootView)).setBackgroundColor(intValue);
        ((Toolbar) activity.findViewCached(R.id.toolbar)).setBackgroundColor(intValue);
        ((AppBarLayout) activity.findViewCached(R.id.appBarLayout)).setBackgroundColor(intValue);
    }

    public static final void animateEntrance(CpuDetailActivity activity, RecyclerView.LayoutManager layoutManager) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int startColor = ContextColors.getColor(activity, R.color.primary_red_top);
        int endColor = ContextColors.getColor(activity, R.color.primary_green_top);
        // The fade lasts 1000 ms, longer than the 760 ms delay before the done page, so the page
        // can open while the fade is still running.
        activity.colorAnimator.setDuration(1000L);
        activity.colorAnimator.addUpdateListener(animation -> updateBackgroundColor(activity, startColor, endColor, animation));
        activity.colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The list and the bottom layout are repainted only when the fade ends; they are
                // not blended frame by frame.
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((RecyclerView) activity.findViewCached(R.id.recyclerView)).setBackgroundColor(endColor);
                ((BottomButtonLayout) activity.findViewCached(R.id.bottomButtonLayout)).setBackgroundColor(endColor);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        activity.colorAnimator.start();
        if (layoutManager != null) {
            // slide the list rows out to the left one after another
            int index = 0;
            long startDelay = 0L;
            while (true) {
                // getChildAt returns null past the last attached child, which ends the loop; only
                // rows currently laid out are animated.
                View view = layoutManager.getChildAt(index);
                if (view == null) {
                    break;
                }
                // Each row is 140 ms shorter than the one before, with a floor of 100 ms: 600,
                // 460, 320 and 180 ms for rows 0 to 3, then 100 ms from row 4 onward.
                long duration = 600L - index * 140L;
                AnimatorBuilder builder = ViewAnimator.animate(view);
                // Moving a row by its negative width pushes it fully past the left edge.
                builder.translationX(-(float) view.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                builder.setDuration(duration);
                builder.setStartDelay(startDelay);
                builder.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                builder.start();
                // Delays grow by 180 ms until index reaches 3 and by 80 ms after that, giving 0,
                // 180, 360, 440, 520 ms and so on. For example, row 4 ends at 520 + 100 = 620 ms.
                startDelay += (long) (++index < 3 ? 180 : 80);
            }
        }
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Counted from this call, not from the end of the row animations; rows that start later
        // than about 660 ms are still moving when the done page is launched.
        activity.handler.postDelayed(() -> finishWithDonePage(activity), 760L);
    }

    @Override
    public void onBackPressed() {
        this.confirmExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing source extra is treated as an empty string, so the comparisons below never see
        // null.
        String source = "";
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String sourceExtra = getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (sourceExtra != null) {
                source = sourceExtra;
            }
            // Each of the two recognised source values ends in TaskPool.shutdown(); any other
            // source skips both branches.
            if (Preconditions.areEqual(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            } else if (Preconditions.areEqual(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            }
        }
        // setContentView must run before any findViewCached call, because a lookup made earlier
        // returns null and caches nothing.
        setContentView(R.layout.activity_cpu_detail);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        RelativeLayout layout = (OverScrollLayout) findViewCached(R.id.rootView);
        StatusBarHelper.Companion companion1 = StatusBarHelper.Companion;
        // The status bar was just made transparent, so the root is padded down by its height to
        // keep the content below it.
        layout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        ArrayList list = new ArrayList<>();
        list.add(new CpuDetailCategoryItem());
        // The registry list is copied, so later changes to SelectionRegistry.items do not reach
        // this adapter.
        list.addAll(new ArrayList(SelectionRegistry.items));
        this.adapter = new ItemAdapter<>(list, null);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((BottomButtonLayout) findViewCached(R.id.bottomButtonLayout)).setPositive(true);
        FlashButton flashButton = ((BottomButtonLayout) findViewCached(R.id.bottomButtonLayout)).getFlashButton();
        flashButton.setText(getString(R.string.cpu_cooler_action_title));
        flashButton.setRepeatCount(5);
        flashButton.startAnimation();
        flashButton.setOnClickListener(view -> onFlashButtonClick(this, view));
        // Sets the button positive for a count above zero and negative for zero; a zero count
        // therefore stops the exit dialog from starting the cooling sequence.
        final class CountChangedListener extends LambdaBase implements Callback1 {
            @Override
            public Object invoke(Object count) {
                int intValue = ((Number) count).intValue();
                ((BottomButtonLayout) CpuDetailActivity.this.findViewCached(R.id.bottomButtonLayout)).setPositive(intValue > 0);
                return UnitValue.INSTANCE;
            }

            public CountChangedListener() {
                super(1);
            }
        }
        CountChangedListener listener = new CountChangedListener();
        Preconditions.checkNotNullParameter(listener,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The registry keeps this listener after registration, so selection changes made elsewhere
        // update this activity's button.
        SelectionRegistry.onCountChanged = listener;
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home (up) button gets the same exit confirmation as the back key.
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, with this activity passed as both the context and the host handed to
        // showDialog.
        DimenUtils.unbind(this, this);
    }

    @Override
    public boolean isBackEnabled() {
        return this.backEnabled;
    }

    @Override
    public void setBackEnabled(boolean z) {
        this.backEnabled = z;
    }

    /**
     * Returns the cached view when present; otherwise it calls findViewById and caches the result
     * only if non-null, so a missing id is looked up again on every call and still returns null.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }
        return view;
    }
}
