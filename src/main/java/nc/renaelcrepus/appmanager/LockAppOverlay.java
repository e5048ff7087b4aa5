/*
 * Shows a full-screen lock view on top of other apps through WindowManager and removes it once the
 * user unlocks. The constructor builds the window parameters and inflates one LockAppView. Each
 * show re-attaches that same view. It copies the pending name, key and color from AppColorCache
 * and RecentStore into the view and picks either the pattern input or the PIN input. The view's
 * unlockInProgress flag records whether the view is attached, so a repeated show or hide does
 * nothing. A verified password is passed to the UnlockCallback first, and only then is the overlay
 * hidden.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockAppView;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

// إدارة عرض واجهة القفل فوق كل التطبيقات
public final class LockAppOverlay {

    /**
     * Receives the package name after a successful unlock, while the overlay is still attached.
     */
    public final UnlockCallback callback;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowLayoutParams;
    /**
     * The single lock view reused by every show and hide; per-show state lives in its own fields.
     */
    public LockAppView safeLockView;

    // تعريف واجهة الاستدعاء عند فتح القفل
    public interface UnlockCallback {
        void onUnlock(String packageName);
    }

    // تهيئة النافذة وضبط المتغيرات الأساسية
    public LockAppOverlay(UnlockCallback callback) {
        // A null callback throws here, before any window or view setup happens.
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;

        // Taken from the application context; a null service throws before windowManager is
        // assigned.
        Object service = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (service == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        windowManager = (WindowManager) service;

        windowLayoutParams = new WindowManager.LayoutParams();
        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows above other apps; older
        // releases fall back to TYPE_PHONE.
        windowLayoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowLayoutParams.format = 1; // PixelFormat.RGBA_8888
        windowLayoutParams.screenOrientation = 3; // SCREEN_ORIENTATION_BEHIND
        windowLayoutParams.flags = 218105384;
        // -1 is MATCH_PARENT in both dimensions, so the lock covers the whole screen.
        windowLayoutParams.width = -1;
        windowLayoutParams.height = -1;
        windowLayoutParams.gravity = 48;

        // Inflated with no parent because show attaches it straight to the window manager; the
        // cast requires the layout root to be a LockAppView.
        View view = View.inflate(CleanApplication.appContext, R.layout.layout_lock_app_view, null);
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        safeLockView = (LockAppView) view;
        // The callback runs before finishUnlock, so the listener is told about the package before
        // the view is removed.
        safeLockView.setOnUnlockSuccessListener(new LockAppView.UnlockSuccessListener() {
            @Override
            public void onPasswordVerified(String packageName) {
                Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
                LockAppOverlay.this.callback.onUnlock(packageName);
                LockAppOverlay.this.finishUnlock();
            }
        });
    }

    // إنهاء عملية القفل وإخفاء الواجهة
    public final void finishUnlock() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        hide();
    }

    // إخفاء الواجهة عن الشاشة
    public final void hide() {
        // unlockInProgress is true only while the view is attached, so hiding an overlay that is
        // already hidden returns at once.
        if (!safeLockView.unlockInProgress.get()) {
            return;
        }
        try {
            // removeViewImmediate detaches synchronously; if it throws, the flag stays true and
            // the popup stays open, so a later hide will try again.
            windowManager.removeViewImmediate(safeLockView);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // Cleared only after removal succeeded, which keeps the flag matching the real attachment
        // state.
        safeLockView.unlockInProgress.set(false);
        // The more-menu popup belongs to the removed view and is dismissed with it; show creates a
        // new one next time.
        LockAppView.MorePopupMenu morePopupMenu = safeLockView.morePopup;
        if (morePopupMenu != null) {
            morePopupMenu.popupWindow.dismiss();
        }
    }

    // إظهار الواجهة وإعداد حالة القفل والرقم السري
    public final void show() {
        // Already attached: returning here avoids adding the same view twice, which WindowManager
        // rejects.
        if (safeLockView.unlockInProgress.get()) {
            return;
        }
        try {
            // On any exception the flag stays false and none of the later setup runs, so the next
            // show starts over.
            windowManager.addView(safeLockView, windowLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        safeLockView.unlockInProgress.set(true);
        // Per-show state is read from shared static stores on every show, so
        // AppColorCache.pendingKey and pendingValue must be set before show is called.
        safeLockView.lockType = RecentStore.getCounter();
        safeLockView.pendingPassword = AppColorCache.pendingKey;
        safeLockView.enteredPassword = AppColorCache.pendingValue;
        AppColorCache appInfoCache = AppColorCache.INSTANCE;
        String str = AppColorCache.pendingValue;
        // The background color is looked up in colorCache under pendingValue; on a miss
        // resolveColor supplies it.
        Integer num = AppColorCache.colorCache.get(str);
        safeLockView.lockMode = num == null ? appInfoCache.resolveColor(str) : num;

        TextView titleAppName = safeLockView.titleAppName;
        if (titleAppName != null) {
            titleAppName.setText(safeLockView.pendingPassword);
        }
        View traditionUnlockArea = safeLockView.traditionUnlockArea;
        if (traditionUnlockArea != null) {
            traditionUnlockArea.setVisibility(View.VISIBLE);
        }
        // تهيئة عناصر الإدخال مرة واحدة فقط
        if (!safeLockView.isUnlocked) {
            LockPatternView gesturePatternViewOfLock = (LockPatternView) safeLockView.findCachedViewById(R.id.gesture_unlock_pattern_view);
            safeLockView.patternView = gesturePatternViewOfLock;
            PINIndicatorView pinIndicatorViewOfLock = (PINIndicatorView) safeLockView.findCachedViewById(R.id.pin_indicator_normal_view);
            safeLockView.pinIndicatorView = pinIndicatorViewOfLock;
            PINKeyboardView pinKeyboardViewOfLock = (PINKeyboardView) safeLockView.findCachedViewById(R.id.pin_keyboard_normal_view);
            safeLockView.pinKeyboardView = pinKeyboardViewOfLock;

            LockPatternView lockPatternView1 = safeLockView.patternView;
            if (lockPatternView1 != null) {
                // Semi-transparent white: alpha 179 of 255 gives about 70% opacity.
                lockPatternView1.setLineColor(Color.argb(179, 255, 255, 255));
            }
            LockPatternView lockPatternView2 = safeLockView.patternView;
            if (lockPatternView2 != null) {
                lockPatternView2.setGestureFinishListener((list, str2) -> LockAppView.checkPatternInput(safeLockView, list, str2));
            }
            PINKeyboardView pINKeyboardView = safeLockView.pinKeyboardView;
            if (pINKeyboardView != null) {
                pINKeyboardView.setOnKeyboardClickListener(str3 -> LockAppView.updatePinIndicator(safeLockView, str3));
            }
            PINIndicatorView pINIndicatorView2 = safeLockView.pinIndicatorView;
            if (pINIndicatorView2 != null) {
                pINIndicatorView2.setOnPINFinishedListener(str4 -> LockAppView.checkPinInput(safeLockView, str4));
            }
            safeLockView.isUnlocked = true;
        }
        TextView lockPanelAppName = safeLockView.lockPanelAppName;
        if (lockPanelAppName != null) {
            lockPanelAppName.setText(safeLockView.pendingPassword);
        }
        ImageView lockPanelAppIcon = safeLockView.lockPanelAppIcon;
        if (lockPanelAppIcon != null) {
            lockPanelAppIcon.setImageDrawable(AppCache.INSTANCE.getIcon(safeLockView.enteredPassword));
        }
        // Type 101 shows the pattern view, with path hiding taken from RecentStore, and hides the
        // PIN views. Type 102 shows the PIN keyboard and indicator and clears digits left over
        // from the previous show. Any other value leaves visibility as the last show set it.
        int i = safeLockView.lockType;
        if (i == 101) {
            View patternView = safeLockView.patternView;
            if (patternView != null) {
                patternView.setVisibility(View.VISIBLE);
            }
            LockPatternView lockPatternView = safeLockView.patternView;
            if (lockPatternView != null) {
                lockPatternView.setPathHide(RecentStore.isEnabledFlag());
            }
            TableLayout tableLayout = safeLockView.pinKeyboardView;
            if (tableLayout != null) {
                tableLayout.setVisibility(View.GONE);
            }
            LinearLayout linearLayout = safeLockView.pinIndicatorView;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        } else if (i == 102) {
            View patternView2 = safeLockView.patternView;
            if (patternView2 != null) {
                patternView2.setVisibility(View.GONE);
            }
            TableLayout tableLayout2 = safeLockView.pinKeyboardView;
            if (tableLayout2 != null) {
                tableLayout2.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout2 = safeLockView.pinIndicatorView;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
            PINIndicatorView pINIndicatorView = safeLockView.pinIndicatorView;
            if (pINIndicatorView != null) {
                pINIndicatorView.clear();
            }
        }
        View appLockBackground = safeLockView.appLockBackground;
        if (appLockBackground != null) {
            appLockBackground.setBackgroundColor(safeLockView.lockMode);
        }
        // The settings icon and a fresh popup appear unless the type is 102 and
        // RecentStore.hasBothValues is false; for example, type 101 always gets them, while type
        // 102 gets them only when both values exist.
        if (safeLockView.lockType != 102 || RecentStore.hasBothValues()) {
            ImageView settingsImage = safeLockView.settingsImage;
            if (settingsImage != null) {
                settingsImage.setVisibility(View.VISIBLE);
            }
            Context context = safeLockView.getContext();
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View moreAnchorView = safeLockView.rightUpperCorner;
            // The anchor must exist here; checkNotNull throws if the layout has no
            // rightUpperCorner view.
            Preconditions.checkNotNull(moreAnchorView);
            safeLockView.morePopup = safeLockView.new MorePopupMenu(context, moreAnchorView);
        } else {
            ImageView settingsImage2 = safeLockView.settingsImage;
            if (settingsImage2 != null) {
                settingsImage2.setVisibility(View.GONE);
            }
        }
        // Reached only after a successful attach, since the earlier returns skip this event.
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
