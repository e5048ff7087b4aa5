/*
 * Shows the result screen for a finished task and animates its three sections into place. onCreate
 * sets up the page and reads the pending result item held statically by DonePageLauncher. From it,
 * onCreate fills either a description text or a size number with its unit, then posts
 * startEntryAnimation to run after layout. startEntryAnimation builds three 440 ms linear
 * animators that run together from 1 to 0, each feeding one static update method that turns the
 * current value into translation, scale or alpha. Every view access goes through findCachedView,
 * and the shared animatorSet field lets onStop cancel the running entry animation.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.BaseSizeItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ByteSizeItem;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.PhoneBoostResultItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskPool;

/**
 * 完成页，展示结果并播放进入动画
 */
public final class DonePageLiteAdActivity extends DialogActivity {

    /**
     * 动画总时长
     */
    private static final long DONE_PAGE_ANIMATION_DURATION = 440L;

    /**
     * 动画起始值
     */
    private static final float DONE_PAGE_ANIMATION_START_SCALE = 1.0F;

    /**
     * 动画结束值
     */
    private static final float DONE_PAGE_ANIMATION_END_SCALE = 0F;

    /**
     * 顶部图标基础缩放
     */
    private static final float DONE_PAGE_IMAGE_SCALE_UP = 1.0F;

    /**
     * 进入动画
     */
    public AnimatorSet animatorSet;

    /**
     * Lookup cache for findCachedView, keyed by view id; entries are only added, never removed, so
     * they stay tied to the layout set in onCreate.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String placeholderText = "";

    /**
     * Order matters here: the content view must be set before any findCachedView call, and the
     * root padding is applied before the entry animation is posted, so the positions measured by
     * the animation already include it.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_lite_ad);

        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        StatusBarHelper statusBarHelper = companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ConstraintLayout rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // Top padding equals the status bar height, so content starts below the now transparent
        // status bar instead of underneath it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // pendingCallback is read but not cleared here; when it is null, no text is set and no
        // result views are made visible, and only the entry animation runs.
        BaseSizeItem baseSizeItem = DonePageLauncher.pendingCallback;
        BaseSizeItem item = baseSizeItem;
        if (item != null) {
            Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
            toolbar.setTitle(baseSizeItem.title);
            // When item.inSession is true, only the description text is shown; otherwise the size
            // number, its unit and a subtitle are shown, and the subtitle carries the description.
            if (item.inSession) {
                TypefaceTextView typefaceTextView = (TypefaceTextView) findCachedView(R.id.doneDescText);
                Preconditions.checkNotNull(typefaceTextView,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                typefaceTextView.setVisibility(View.VISIBLE);
                TypefaceTextView descText = (TypefaceTextView) findCachedView(R.id.doneDescText);
                descText.setText(item.description);
            } else {
                TextView textView = (TextView) findCachedView(R.id.doneUnitText);
                Preconditions.checkNotNull(textView,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                textView.setVisibility(View.VISIBLE);
                TypefaceTextView sizeText = (TypefaceTextView) findCachedView(R.id.doneSizeText);
                Preconditions.checkNotNull(sizeText,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                sizeText.setVisibility(View.VISIBLE);
                TextView subtitleText = (TextView) findCachedView(R.id.subTitleLabel);
                Preconditions.checkNotNull(subtitleText,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                subtitleText.setVisibility(View.VISIBLE);
                TextView labelView = (TextView) findCachedView(R.id.subTitleLabel);
                labelView.setText(item.description);
                List value;
                TypefaceTextView donevalue;
                // Both result types format their size the same way; any other BaseSizeItem
                // subclass leaves the size and unit views visible with no text set here.
                if (item instanceof ByteSizeItem) {
                    long byteSize = ((ByteSizeItem) item).size;
                    String[] separators = new String[]{" "};
                    String formattedSize;
                    formattedSize = ByteSizeFormatter.INSTANCE.format(byteSize, true);
                    // The formatted size is split on spaces: part 0 becomes the large number and
                    // part 1 the unit, so a string such as "12.5 MB" shows "12.5" and "MB" side by
                    // side; a result with fewer than two parts would make value.get(1) throw.
                    value = StringUtils.split(formattedSize, separators, false, 0, 6);

                    donevalue = (TypefaceTextView) findCachedView(R.id.doneSizeText);
                    donevalue.setText((CharSequence) value.get(0));

                    TextView unitLabel = (TextView) findCachedView(R.id.doneUnitText);
                    unitLabel.setText((CharSequence) value.get(1));

                } else if (item instanceof PhoneBoostResultItem) {
                    long byteSize = ((PhoneBoostResultItem) item).size;
                    String[] separators = new String[]{" "};
                    String formattedSize;
                    formattedSize = ByteSizeFormatter.INSTANCE.format(byteSize, true);
                    value = StringUtils.split(formattedSize, separators, false, 0, 6);

                    donevalue = (TypefaceTextView) findCachedView(R.id.doneSizeText);
                    donevalue.setText((CharSequence) value.get(0));

                    TextView unitLabel = (TextView) findCachedView(R.id.doneUnitText);
                    unitLabel.setText((CharSequence) value.get(1));

                }

            }
        }
        ConstraintLayout rootLayout = (ConstraintLayout) findCachedView(R.id.rootView);

        // Posting defers the animation until the root has been laid out, so the getX, getY,
        // getWidth and getHeight reads in startEntryAnimation see real positions and sizes rather
        // than zeros.
        rootLayout.post(() -> startEntryAnimation(this));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        TaskPool.shutdown();
    }

    /**
     * 更新 ImageLayout 的动画位置
     */
    public static final void updateDoneImageTransform(DonePageLiteAdActivity doneActivity, float offsetX, float offsetY, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(doneActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The animated value runs from 1 to 0, so translation starts at the full offset and ends
        // at 0, while scale goes from 2 down to 1; at value 0.5 the layout is offset by half of
        // offsetX and offsetY and drawn at scale 1.5.
        ConstraintLayout doneImageLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout);

        // The (Float) casts rely on the animator having been created with ofFloat, as
        // startEntryAnimation does; the value is re-read before each use, and a null value throws
        // NullPointerException.
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            doneImageLayout.setTranslationX((Float) animatedValue * offsetX);
            doneImageLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout);

            animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                doneImageLayout.setTranslationY((Float) animatedValue * offsetY);
                animatedValue = valueAnimator.getAnimatedValue();
                if (animatedValue == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    float scaleValue = ((Float) animatedValue);
                    ConstraintLayout imageLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout);
                    imageLayout.setScaleX(DONE_PAGE_IMAGE_SCALE_UP + scaleValue);
                    imageLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout);
                    imageLayout.setScaleY(DONE_PAGE_IMAGE_SCALE_UP + scaleValue);
                }
            }
        }
    }

    /**
     * 更新 DescLayout 的动画位置
     */
    public static final void updateDoneDescPosition(DonePageLiteAdActivity doneActivity, float offsetX, float offsetY, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(doneActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Translation follows the falling animated value, while alpha and scale use the animated
        // fraction, which rises from 0 to 1. With the linear interpolator the fraction equals 1
        // minus the value. Halfway through, the layout sits 25 dp left of and 30 dp below its
        // final spot, at half opacity and half size.
        ConstraintLayout doneDescLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneDescLayout);

        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            doneDescLayout.setTranslationX((Float) animatedValue * offsetX);
            doneDescLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneDescLayout);

            animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                doneDescLayout.setTranslationY((Float) animatedValue * offsetY);
                doneDescLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneDescLayout);
                float alphaVlue = valueAnimator.getAnimatedFraction();
                doneDescLayout.setAlpha(alphaVlue);
                doneDescLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneDescLayout);
                float scaleValue = valueAnimator.getAnimatedFraction();
                doneDescLayout.setScaleX(scaleValue);

                doneDescLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.doneDescLayout);
                 scaleValue = valueAnimator.getAnimatedFraction();
                doneDescLayout.setScaleY(scaleValue);
            }
        }
    }

    /**
     * 更新 bottom 的动画位置
     */
    public static final void updateBottomLayoutTranslation(DonePageLiteAdActivity doneActivity, int height, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(doneActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // translationY is height times the value, so the bottom layout starts pushed down by its
        // own height and slides up to 0; for a 300 px layout at value 0.25 the offset is 75 px.
        ConstraintLayout bottomLayout = (ConstraintLayout) doneActivity.findCachedView(R.id.bottomLayout);

        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            bottomLayout.setTranslationY(height*(Float) animatedValue);
        }
    }

    /**
     * Toolbar 点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item's id is obtained through HashUtils and compared with the platform home
        // id, so only the toolbar's up button finishes the activity; every item is still passed on
        // to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * animatorSet stays null until the posted startEntryAnimation runs, hence the check;
     * cancelling stops the views mid-transition when the activity leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (animatorSet != null) {
            animatorSet.cancel();
        }

    }


    /**
     * Returns the view for viewId, calling findViewById only on a cache miss. A missing view is
     * not cached, so a later call retries the lookup, and callers get null for ids absent from the
     * layout.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> view = viewCache;
        View cachedView = view.get(viewId);
        if(cachedView == null) {
            cachedView = findViewById(viewId);
            if(cachedView == null) {
                cachedView = null;
            } else {
                view.put(viewId, cachedView);
            }
        }
        return cachedView;
    }

    /**
     * 进入动画
     */
    public static final void startEntryAnimation(DonePageLiteAdActivity doneActivity) {
        Preconditions.checkNotNullParameter(doneActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));



        // All three animators share this linear interpolator, the 440 ms duration and the 1-to-0
        // range, so the sections move in step and finish together; the icon animator uses literals
        // equal to the class constants.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ValueAnimator iconLayoutAnimation = ValueAnimator.ofFloat(1.0F, 0.0F);
        iconLayoutAnimation.setDuration(440L);
        iconLayoutAnimation.setInterpolator(linearInterpolator);
        float startPosition = doneActivity.findCachedView(R.id.startPositionView).getX();
        View imageLayout = ((ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout));
        // This offset centers the image layout on startPositionView: the start x minus the image
        // x, plus half the width difference. With the start view at x 100, width 40, and the image
        // at x 300, width 80, the result is 100 - 300 + (40 - 80) / 2 = -220, which moves the
        // image center from 340 to 120, the start view's center. The halving uses integer
        // division, so an odd difference drops half a pixel.
        float translationX = startPosition - imageLayout.getX() +
                (doneActivity.findCachedView(R.id.startPositionView).getWidth() - ((ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout)).getWidth()) / 2;
        startPosition = doneActivity.findCachedView(R.id.startPositionView).getY();
        imageLayout = ((ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout));
        // Same centering applied vertically, using getY and the two heights.
        float translationY = startPosition - imageLayout.getY() +
                (doneActivity.findCachedView(R.id.startPositionView).getHeight() - ((ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout)).getHeight()) / 2;


        ValueAnimator animator = iconLayoutAnimation;
        Preconditions.checkNotNull(animator, "");
        // The listener only makes the icon layout visible when the animation starts; the other
        // callbacks just check their argument.
        animator.addListener((Animator.AnimatorListener)
                (new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                View layoutView = ((ConstraintLayout) doneActivity.findCachedView(R.id.doneImageLayout));
                Preconditions.checkNotNull(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                layoutView.setVisibility(View.VISIBLE);
            }
        }));
        // Each frame passes the offsets fixed above to updateDoneImageTransform; they are computed
        // once, so a later layout change does not move the starting point.
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                updateDoneImageTransform(doneActivity, translationX, translationY, it);
            }
        }));


        ValueAnimator descAnimation = ValueAnimator.ofFloat(DONE_PAGE_ANIMATION_START_SCALE, DONE_PAGE_ANIMATION_END_SCALE);
        descAnimation.setDuration(DONE_PAGE_ANIMATION_DURATION);
        descAnimation.setInterpolator(linearInterpolator);
        // The description begins 50 dp to the left of and 60 dp below its final position,
        // converted to pixels once here.
        float descTranslationX = DimenUtils.dpToPx(-50);
        float descTranslationY = DimenUtils.dpToPx(60);


        animator = descAnimation;
        Preconditions.checkNotNull(animator, "");
        animator.addListener((Animator.AnimatorListener)
                (new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        View layoutView = ((ConstraintLayout) doneActivity.findCachedView(R.id.doneDescLayout));
                        Preconditions.checkNotNull(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        layoutView.setVisibility(View.VISIBLE);
                    }
                }));
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                updateDoneDescPosition(doneActivity, descTranslationX, descTranslationY, it);
            }
        }));


        ValueAnimator bottomLayoutAnimator = ValueAnimator.ofFloat(DONE_PAGE_ANIMATION_START_SCALE,DONE_PAGE_ANIMATION_END_SCALE);
        bottomLayoutAnimator.setDuration(DONE_PAGE_ANIMATION_DURATION);
        bottomLayoutAnimator.setInterpolator(linearInterpolator);

        // The bottom layout height is read once, after layout, and reused on every frame, so a
        // later size change does not alter the slide distance.
        int height = ((ConstraintLayout) doneActivity.findCachedView(R.id.bottomLayout)).getHeight();
        animator = bottomLayoutAnimator;
        Preconditions.checkNotNull(animator, "");
        animator.addListener((Animator.AnimatorListener)
                (new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        View layoutView = ((ConstraintLayout) doneActivity.findCachedView(R.id.bottomLayout));
                        Preconditions.checkNotNull(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        layoutView.setVisibility(View.VISIBLE);
                    }
                }));
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                updateBottomLayoutTranslation(doneActivity, height, it);
            }
        }));


        // The set is stored on the activity before it starts so onStop can cancel it; playTogether
        // starts all three animators at once, and each run of this method replaces any earlier
        // set.
        doneActivity.animatorSet = new AnimatorSet();
        AnimatorSet animatorSetModule = doneActivity.animatorSet;
        animatorSetModule.playTogether(new Animator[]{(Animator) iconLayoutAnimation, (Animator) descAnimation, (Animator) bottomLayoutAnimator});
        animatorSetModule.start();
    }

}
