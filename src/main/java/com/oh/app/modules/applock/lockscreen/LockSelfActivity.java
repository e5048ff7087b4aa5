/*
 * Shows a lock screen in front of this app that accepts either a drawn pattern or a PIN, depending
 * on the lock type that RecentStore.getCounter returns. onCreate wires the views, and onStart and
 * onNewIntent call updateLockModeViews to show the matching input. Each listener compares the
 * entry against a value held in RecentStore. A match finishes the activity with result -1, and a
 * mismatch plays a shake on the title texts. Back and the toolbar up arrow finish with result 0.
 * Views are fetched through findCachedView, which memoizes lookups in viewCache.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.AppLockCheckActivity;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.VersionCache;

public final class LockSelfActivity extends DialogActivity {
    public TextView titleText;
    public TextView subtitleText;
    public LockPatternView lockPatternView;

    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;

    /**
     * Loaded only on the first failed entry and then reused for every later failure.
     */
    public Animation shakeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_self);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        // The layout draws under the transparent status bar, so the root view is padded down by
        // the status bar height to keep the toolbar below it.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        RelativeLayout rootView = (RelativeLayout) this.findCachedView(R.id.rootView);
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The up arrow arrives as android.R.id.home in onOptionsItemSelected, where it cancels
            // like back.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleText = (RobotoMediumTextView) findCachedView(R.id.lock_self_title_text);
        subtitleText = (TextView) findCachedView(R.id.lock_self_subtitle_text);

        lockPatternView = (LockPatternView) findCachedView(R.id.lock_self_lock_pattern_view);
        lockPatternView.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
            @Override
            public void onGestureFinish(int pointNum, String pwdStr) {
                // Result state: 2 marks a match, 3 a mismatch
                if (pointNum < 4) {
                    lockPatternView.setDisplayMode(3);
                    playShakeAnimation();
                } else if (TextUtils.equals(pwdStr, RecentStore.getSavedHost())) {
                    lockPatternView.setDisplayMode(2);
                    // Before finishing, the cached version code is copied into the static
                    // AppLockCheckActivity.lastLockState.
                    AppLockCheckActivity.lastLockState = VersionCache.getCachedVersionCode();
                    LockSelfActivity.this.setResult(-1);
                    // Every exit path in this class uses R.anim.none for both sides of the
                    // transition.
                    LockSelfActivity.this.overridePendingTransition(R.anim.none, R.anim.none);
                    LockSelfActivity.this.finish();
                } else {
                    lockPatternView.setDisplayMode(3);
                    playShakeAnimation();
                }

            }
        });
        pinIndicatorView = (PINIndicatorView) findCachedView(R.id.lock_self_pin_indicator_view);
        pinIndicatorView.setOnPINFinishedListener(pin -> {
            // The PIN is checked against a different stored value than the pattern.
            if (TextUtils.equals(pin, RecentStore.getSavedToken())) {
                pinIndicatorView.setDisplayMode(2);
                AppLockCheckActivity.lastLockState = VersionCache.getCachedVersionCode();
                LockSelfActivity.this.setResult(-1);
                LockSelfActivity.this.overridePendingTransition(R.anim.none, R.anim.none);
                LockSelfActivity.this.finish();
                // The indicator is cleared so no entered digits remain in the view.
                pinIndicatorView.clear();
            } else {
                pinIndicatorView.setDisplayMode(3);
                playShakeAnimation();
            }
        });

        pinKeyboardView = (PINKeyboardView) findCachedView(R.id.lock_self_pin_unlock_view);
        pinKeyboardView.setOnKeyboardClickListener(key -> {
            // Negative keys delete the last digit
            if (key >= 0) {
                pinIndicatorView.addDigit(key);
            } else {
                pinIndicatorView.removeDigit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back cancels with result 0 and the same transition as the other exits.
        this.setResult(0);
        this.overridePendingTransition(R.anim.none, R.anim.none);
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_lock_self, menu);
        MenuItem gestureHideItem = menu.findItem(R.id.gesture_line_hide);
        int lockType = RecentStore.getCounter();
        // The lock type also drives the menu. Type 102 hides the pattern-hiding item, and 101
        // titles it from the current hide flag. Any other type leaves the item visible with its
        // default title.
        if (lockType != 101) {
            if (lockType == 102) {
                gestureHideItem.setVisible(false);
            }
        } else {
            gestureHideItem.setTitle(RecentStore.isEnabledFlag() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns);
        }

        MenuItem forgetItem = menu.findItem(R.id.forget_password);
        // The recovery entry is shown only when RecentStore.hasBothValues is true.
        if (!RecentStore.hasBothValues()) {
            forgetItem.setVisible(false);
        }

        // The parent setting item is hidden when both children are hidden. For example, lock type
        // 102 with hasBothValues false hides all three.
        if (!gestureHideItem.isVisible() && !forgetItem.isVisible()) {
            menu.findItem(R.id.setting).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent before the views are refreshed.
        this.setIntent(intent);
        this.updateLockModeViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-run on every start, so a lock type changed elsewhere takes effect when this screen
        // returns.
        this.updateLockModeViews();
    }

    // Lock type 101 shows the pattern view, 102 the PIN views
    public final void updateLockModeViews() {
        int lockType = RecentStore.getCounter();
        // Lock types other than 101 and 102 leave every view's visibility as it is.
        if (lockType != 101) {
            if (lockType == 102) {
                pinKeyboardView.setVisibility(View.VISIBLE);
                pinIndicatorView.setVisibility(View.VISIBLE);
                // Clearing here drops any digits left from an earlier visit.
                pinIndicatorView.clear();
                lockPatternView.setVisibility(View.GONE);
            }
        } else {
            lockPatternView.setVisibility(View.VISIBLE);
            lockPatternView.setPathHide(RecentStore.isEnabledFlag());
            pinKeyboardView.setVisibility(View.GONE);
            pinIndicatorView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The branch is chosen by the id that BuilderDecoder.checkedItemId returns for the item.
        switch(BuilderDecoder.checkedItemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                this.setResult(0);
                this.overridePendingTransition(R.anim.none, R.anim.none);
                this.finish();
                break;
            case R.id.forget_password:
                // Recovery needs both the saved text and the saved label to be non-empty. If
                // either is empty, a long toast is shown instead.
                if (RecentStore.getSavedText().length() == 0 | RecentStore.getSavedLabel().length() == 0) {
                    Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                } else {
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing verify screen in the
                    // task instead of stacking a new one.
                    this.startActivity((new Intent(this, SecurityQuestionVerifyActivity.class)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.gesture_line_hide:
                // The flag is inverted, saved, and applied to the pattern view. The title is then
                // set from the flag read back.
                boolean hide = !RecentStore.isEnabledFlag();
                RecentStore.setEnabledFlag(hide);
                lockPatternView.setPathHide(hide);
                item.setTitle(RecentStore.isEnabledFlag() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns);
            default:
        }

        // Each handled case still falls through to the superclass call.
        return super.onOptionsItemSelected(item);
    }

    public final void playShakeAnimation() {
        // The listener is attached only once, when the animation is first loaded, and only if
        // loading returned an animation.
        if (shakeAnimation == null) {
            this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
            if (shakeAnimation != null) {
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The PIN digits stay visible while the shake plays and are cleared when
                        // it ends. This happens after a pattern failure too.
                        pinIndicatorView.clear();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }

        // One Animation instance drives both text views at once.
        titleText.startAnimation(shakeAnimation);
        subtitleText.startAnimation(shakeAnimation);
    }

    public View findCachedView(int resId) {
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // every call and returns null.
        View cacheView = viewCache.get(resId);
        if (cacheView == null) {
            View sourceView = findViewById(resId);
            if (sourceView != null) {
                viewCache.put(resId, sourceView);
                cacheView = sourceView;
            } else {
                cacheView = null;
            }
        }

        return cacheView;
    }

    // Views already looked up by id
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
