/*
 * Shows one AcquireGuideView as an overlay window over other apps and removes it again. Whether
 * guideView is null is the only state that says if the overlay is showing: show does nothing while
 * it is set, and hide clears it so a later show can add a new view. show adds the view only when
 * PermissionHelper reports status 0. The view's close action calls hide at once, and its
 * onFinished callback calls hide on the main thread one second later. The constructor needs
 * CleanApplication.appContext to be set already, because it reads the WindowManager from it.
 */
package nc.renaelcrepus.tna.moc;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import nc.renaelcrepus.appmanager.AcquireGuideView;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class GuideOverlay {
    public AcquireGuideView guideView;
    public Function0<Unit> closeCallback;
    public final WindowManager windowManager;

    /**
     * Does nothing when no view is showing; otherwise runs closeCallback before the view is
     * removed.
     */
    public final void hide() {
        if (this.guideView != null) {
            Function0<Unit> function0 = this.closeCallback;
            if (function0 != null) {
                function0.invoke();
            }
            try {
                this.windowManager.removeView(this.guideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.guideView = null;
        }
    }

    public final void show() {
        // Prevents adding a second view while one is attached.
        if (this.guideView != null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int i = Build.VERSION.SDK_INT;
        // Application overlay window on API 26+, phone-type window before that
        layoutParams.type = i >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = 1;
        // Each flag line ORs onto the current flags, so bits set by earlier lines are kept.
        layoutParams.flags = (layoutParams.flags | 16777216) | 256;
        layoutParams.flags = layoutParams.flags | 1024;
        layoutParams.screenOrientation = 1;
        layoutParams.flags = layoutParams.flags | 128;
        layoutParams.flags = layoutParams.flags | 8;
        layoutParams.flags = layoutParams.flags | 32;
        try {
            // Any status other than 0 returns before a view is created, so guideView stays null.
            if (PermissionHelper.getPermissionStatus(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                return;
            }
            Context context = CleanApplication.appContext;
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AcquireGuideView acquireGuideView = new AcquireGuideView(context);
            this.guideView = acquireGuideView;
            if (acquireGuideView != null) {
                acquireGuideView.setCloseAction(new CloseAction());
            }
            this.windowManager.addView(this.guideView, layoutParams);
            AcquireGuideView acquireGuideView2 = this.guideView;
            if (acquireGuideView2 == null) {
                return;
            }
            DelayedDismiss delayedDismiss = new DelayedDismiss();
            Intrinsics.checkNotNullParameter(delayedDismiss, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Set after addView, so the finish callback only ever applies to a view that was
            // attached.
            acquireGuideView2.onFinished = delayedDismiss;
        } catch (SecurityException e) {
            hide();
        }
    }

    public GuideOverlay() {
        // A null service throws, so windowManager is never null after construction.
        Object systemService = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService != null) {
            this.windowManager = (WindowManager) systemService;
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Zero-argument callback that lets the view close the overlay right away.
     */
    private final class CloseAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            GuideOverlay.this.hide();
            return Unit.INSTANCE;
        }

        public CloseAction() {
            super(0);
        }
    }

    private final class DelayedDismiss extends Lambda implements Function0 {

        public DelayedDismiss() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Posting to the main looper runs hide on the UI thread no matter which thread called
            // invoke; if the overlay is already gone, hide does nothing.
            Handler handler = new Handler(Looper.getMainLooper());
            GuideOverlay guideOverlay = GuideOverlay.this;
            handler.postDelayed(() -> hideOverlay(guideOverlay), 1000L);
            return Unit.INSTANCE;
        }

        public static final void hideOverlay(GuideOverlay guideOverlay) {
            Intrinsics.checkNotNullParameter(guideOverlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
            guideOverlay.hide();
        }
    }
}
