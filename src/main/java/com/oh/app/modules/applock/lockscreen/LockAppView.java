/*
 * Lock-screen layout that checks a drawn pattern or typed PIN against values read from RecentStore
 * and reports a match to a registered UnlockSuccessListener. onFinishInflate resolves the child
 * views through the id cache and wires the settings icon to a popup menu. The static check methods
 * set the pattern or PIN indicator to display mode 2 on a match or 3 on a mismatch. On a match
 * they post the listener call 200 ms later on the view's handler. The popup held in morePopup
 * offers a pattern-visibility toggle for lock type 101 and a forgot-password entry, both
 * reconfigured each time it opens.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.LockAppLayoutListener;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecentStore;

public final class LockAppView extends RelativeLayout {
    public PINKeyboardView pinKeyboardView;
    public AppCompatImageView settingsImage;
    public int lockMode;
    public RelativeLayout lockPanelAdLayer;
    /**
     * Read by showMorePopup, where only the value 101 shows the pattern-visibility item.
     */
    public int lockType;
    public int unlockMode;
    public PINIndicatorView pinIndicatorView;
    public ViewGroup titleAppArea;
    public TextView lockPanelAppName;
    public boolean isUnlocked;
    public View rightUpperCorner;
    public TextView titleAppName;
    public View appLockBackground;
    /**
     * Stays null until setOnUnlockSuccessListener is called, and every notifying method skips the
     * callback while it is null.
     */
    public UnlockSuccessListener unlockSuccessListener;
    /**
     * showMorePopup does nothing while this is null, so the settings icon has no effect until a
     * MorePopupMenu is assigned here.
     */
    public MorePopupMenu morePopup;
    public ImageView lockPanelAppIcon;
    public RelativeLayout lockPanelArea;
    public LockPatternView patternView;
    public View unlockArea;
    public View traditionUnlockArea;
    /**
     * Backs findCachedViewById; keyed by view id and holding only views that were actually found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final AtomicBoolean unlockInProgress = new AtomicBoolean(false);
    public String pendingPassword = "";
    public String enteredPassword = "";
    public int lastIndicatorState = -1;

    /**
     * Called after a successful pattern or PIN check, always with the enteredPassword field as its
     * argument.
     */
    public interface UnlockSuccessListener {
        void onPasswordVerified(String str);
    }

    /**
     * Passes itself to the layout listener so that listener can reach this view on every layout
     * change.
     */
    public LockAppView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        addOnLayoutChangeListener(new LockAppLayoutListener(this));
    }

    /**
     * Runs from the delayed post in checkPatternInput; it hands the listener enteredPassword
     * rather than the pattern that was checked.
     */
    public static final void notifyUnlockSuccess(LockAppView lockAppView) {
        UnlockSuccessListener unlockSuccessListener = lockAppView.unlockSuccessListener;
        if (unlockSuccessListener != null) {
            unlockSuccessListener.onPasswordVerified(lockAppView.enteredPassword);
        }
    }

    /**
     * Item visibility, labels and click handlers are reset on every call, so RecentStore changes
     * made since the last opening are reflected.
     */
    public static final void showMorePopup(LockAppView lockAppView, View view) {
        MorePopupMenu morePopupMenu = lockAppView.morePopup;
        if (morePopupMenu != null) {
            View patternVisibleArea = morePopupMenu.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_area);
            TextView textView = (TextView) morePopupMenu.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_text_view);
            // The pattern visibility item only applies to lock type 101
            if (lockAppView.lockType == 101) {
                patternVisibleArea.setVisibility(View.VISIBLE);
                // Label follows the stored flag: true shows the visible-patterns string, false the
                // invisible-patterns string, and the toggle flips both together.
                if (RecentStore.isEnabledFlag()) {
                    textView.setText(lockAppView.getContext().getString(R.string.app_lock_visible_patterns));
                } else {
                    textView.setText(lockAppView.getContext().getString(R.string.app_lock_invisible_patterns));
                }
                // The lambda captures this text view and popup so the toggle can relabel the item
                // and dismiss the same popup it came from.
                patternVisibleArea.setOnClickListener(clicked -> MorePopupMenu.onTogglePatternVisibility(textView, lockAppView, morePopupMenu, clicked));
            } else {
                patternVisibleArea.setVisibility(View.GONE);
            }
            View forgetPasswordArea = morePopupMenu.popupWindow.getContentView().findViewById(R.id.popup_window_item_forget_password_area);
            // The forgot-password entry is offered only when RecentStore reports that both of its
            // values are present.
            if (RecentStore.hasBothValues()) {
                forgetPasswordArea.setVisibility(View.VISIBLE);
                forgetPasswordArea.setOnClickListener(clicked -> MorePopupMenu.onForgetPasswordClick(lockAppView, morePopupMenu, clicked));
            } else {
                forgetPasswordArea.setVisibility(View.GONE);
            }
            // Shifts the drop-down right by the popup width dimension and keeps it level with the
            // anchor's bottom edge.
            morePopupMenu.popupWindow.showAsDropDown(morePopupMenu.anchorView, lockAppView.getResources().getDimensionPixelSize(R.dimen.popup_window_layout_width), 0);
        }
    }

    /**
     * PIN counterpart of notifyUnlockSuccess: the listener is called first, then the indicator is
     * cleared so the next lock starts with no digits shown.
     */
    public static final void onPinUnlockSuccess(LockAppView lockAppView) {
        UnlockSuccessListener unlockSuccessListener = lockAppView.unlockSuccessListener;
        if (unlockSuccessListener != null) {
            unlockSuccessListener.onPasswordVerified(lockAppView.enteredPassword);
        }
        PINIndicatorView pINIndicatorView = lockAppView.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
    }

    private final void setUnlockFlurry(boolean unlocked) {
    }

    /**
     * Non-negative values add a digit and negative values remove one; for example 7 calls
     * addDigit(7), while -1 calls removeDigit().
     */
    public static final void updatePinIndicator(LockAppView lockAppView, int digit) {
        PINIndicatorView pINIndicatorView = lockAppView.pinIndicatorView;
        if (digit >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.addDigit(digit);
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.removeDigit();
        }
    }

    /**
     * Exact comparison against RecentStore.getSavedHost(); a mismatch only switches the view to
     * mode 3 and never calls the listener.
     */
    public static final void checkPatternInput(LockAppView lockAppView, int i, String pattern) {
        boolean unlocked;
        if (Preconditions.isEqual(pattern, RecentStore.getSavedHost())) {
            LockPatternView lockPatternView = lockAppView.patternView;
            if (lockPatternView != null) {
                lockPatternView.setDisplayMode(2);
            }
            // Relies on the view being attached, since getHandler() is null otherwise; the 200 ms
            // delay keeps mode 2 on screen before the listener runs.
            lockAppView.getHandler().postDelayed(() -> notifyUnlockSuccess(lockAppView), 200);
            unlocked = true;
        } else {
            LockPatternView lockPatternView = lockAppView.patternView;
            if (lockPatternView != null) {
                lockPatternView.setDisplayMode(3);
            }
            unlocked = false;
        }
        lockAppView.setUnlockFlurry(unlocked);
    }

    /**
     * Same flow as checkPatternInput, but compares against RecentStore.getSavedToken() and
     * finishes through onPinUnlockSuccess, which also clears the indicator.
     */
    public static final void checkPinInput(LockAppView lockAppView, String pin) {
        boolean unlocked;
        if (Preconditions.isEqual(pin, RecentStore.getSavedToken())) {
            PINIndicatorView pINIndicatorView = lockAppView.pinIndicatorView;
            if (pINIndicatorView != null) {
                pINIndicatorView.setDisplayMode(2);
            }
            // A wrong PIN leaves the entered digits in the indicator; only this success path
            // clears them.
            lockAppView.getHandler().postDelayed(() -> onPinUnlockSuccess(lockAppView), 200);
            unlocked = true;
        } else {
            PINIndicatorView pINIndicatorView = lockAppView.pinIndicatorView;
            if (pINIndicatorView != null) {
                pINIndicatorView.setDisplayMode(3);
            }
            unlocked = false;
        }
        lockAppView.setUnlockFlurry(unlocked);
    }

    @Override
    public void onFinishInflate() {
        // Children exist only once inflation has finished, so every lookup and click wiring
        // happens here and not in the constructor.
        super.onFinishInflate();
        this.appLockBackground = findCachedViewById(R.id.app_lock_background);
        // These casts require the layout to declare each id with this widget type; a different
        // type throws ClassCastException during inflation.
        this.unlockArea = (PercentRelativeLayout) findCachedViewById(R.id.unlock_area);
        this.traditionUnlockArea = (PercentRelativeLayout) findCachedViewById(R.id.tradition_unlock_area);
        this.titleAppArea = (RelativeLayout) findCachedViewById(R.id.title_app_area);
        this.titleAppName = (RobotoMediumTextView) findCachedViewById(R.id.title_app_name);
        this.rightUpperCorner = findCachedViewById(R.id.right_upper_corner);
        this.settingsImage = (AppCompatImageView) findCachedViewById(R.id.right_upper_settings);
        AppCompatImageView appCompatImageView = this.settingsImage;
        // A layout without the settings icon just leaves the popup unreachable instead of failing.
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(clicked -> showMorePopup(this, clicked));
        }
        this.lockPanelArea = (RelativeLayout) findCachedViewById(R.id.lock_panel_area);
        this.lockPanelAppIcon = (ImageView) findCachedViewById(R.id.lock_panel_app_icon);
        this.lockPanelAppName = (TextView) findCachedViewById(R.id.lock_panel_app_name);
        this.lockPanelAdLayer = (RelativeLayout) findCachedViewById(R.id.lock_panel_ad_layer_view);
    }

    public final class MorePopupMenu {
        public final View anchorView;
        public PopupWindow popupWindow;

        /**
         * Flag true means the next state is false with setPathHide(false); flag false means the
         * next state is true with setPathHide(true). The stored flag and the pattern view are
         * always changed together.
         */
        public static final void onTogglePatternVisibility(TextView textView, LockAppView lockAppView, MorePopupMenu morePopupMenu, View view) {
            if (RecentStore.isEnabledFlag()) {
                textView.setText(lockAppView.getContext().getString(R.string.app_lock_invisible_patterns));
                LockPatternView lockPatternView = lockAppView.patternView;
                if (lockPatternView != null) {
                    lockPatternView.setPathHide(false);
                }
                RecentStore.setEnabledFlag(false);
            } else {
                textView.setText(lockAppView.getContext().getString(R.string.app_lock_visible_patterns));
                LockPatternView lockPatternView = lockAppView.patternView;
                if (lockPatternView != null) {
                    lockPatternView.setPathHide(true);
                }
                RecentStore.setEnabledFlag(true);
            }
            // Each toggle closes the popup, so the new label is first seen on the next
            // showMorePopup call.
            morePopupMenu.popupWindow.dismiss();
        }

        public static final void onForgetPasswordClick(LockAppView lockAppView, MorePopupMenu morePopupMenu, View view) {
            // NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance instead of stacking another.
            lockAppView.getContext().startActivity(new Intent(lockAppView.getContext(), SecurityQuestionVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            morePopupMenu.popupWindow.dismiss();
        }

        public MorePopupMenu(Context context, View view) {
            this.anchorView = view;
            // Built as a focusable popup from layout_popup_window; the item views that
            // showMorePopup looks up live inside this content view.
            this.popupWindow = new PopupWindow(View.inflate(context, R.layout.layout_popup_window, null), -2, -2, true);
            this.popupWindow.setTouchable(true);
            // Combined with focusability, a touch outside the popup dismisses it.
            this.popupWindow.setOutsideTouchable(true);
        }
    }

    // Looks up a child view once and caches it by id
    public View findCachedViewById(int i) {
        // The first call for an id runs findViewById and stores the result; later calls for that
        // id return the stored view without searching the hierarchy.
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // A missing id is not stored, so each later call with that id searches the hierarchy again
        // and returns null again.
        if (findViewById == null) {
            return null;
        }
        map.put(valueOf, findViewById);
        return findViewById;
    }

    /**
     * Replaces any earlier listener; passing null turns the success callbacks off.
     */
    public final void setOnUnlockSuccessListener(UnlockSuccessListener unlockSuccessListener2) {
        this.unlockSuccessListener = unlockSuccessListener2;
    }
}
