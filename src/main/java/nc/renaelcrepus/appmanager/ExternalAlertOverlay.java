/*
 * Shows an alert to the user either as a view laid over other apps or, when overlay permission is
 * missing, as ExternalAlertActivity started through ExternalStarter. One instance builds the
 * window manager and window layout parameters once, and show reuses them each time it adds an
 * inflated external_alert_bottom view. show binds that view to the alert and wires its close and
 * jump buttons. Both button handlers remove that exact view at once and record the event. Jump
 * first opens the main activity for the alert, while close first lets a PackageAlert run
 * updateRemaining.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.externalalert.ExternalAlertActivity;
import com.oh.app.view.CommonGreenButton;

import nc.renaelcrepus.appmanager.kr1;

public final class ExternalAlertOverlay {
    public WindowManager windowManager;
    public android.view.WindowManager.LayoutParams layoutParams;
    public final Context context;
    public final Handler mainHandler;

    public ExternalAlertOverlay() {
        // The application context is used so the overlay is not tied to the lifetime of any
        // activity.
        this.context = CleanApplication.appContext;
        this.mainHandler = new Handler(Looper.getMainLooper());
        Object systemService = this.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null service fails construction here, so windowManager is never left null for show or
        // the click handlers.
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.windowManager = (WindowManager) systemService;
        // These parameters are built once and passed to every addView call from show.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY on API 26+, TYPE_PHONE on older releases
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = 1;
        params.screenOrientation = 3;
        params.gravity = 17;
        params.flags = 520;
        this.layoutParams = params;
    }

    public static final void onCloseClicked(AlertItem alertItem, ExternalAlertOverlay externalAlertOverlay, View alertView, View clicked) {
        kr1.㬼(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(externalAlertOverlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // updateRemaining runs before the view is removed and the event is recorded.
        if (alertItem instanceof PackageAlert) {
            ((PackageAlert) alertItem).updateRemaining();
        }
        // removeViewImmediate detaches the view synchronously; it must be the view that show
        // added, or WindowManager rejects the call.
        externalAlertOverlay.windowManager.removeViewImmediate(alertView);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        alertItem.recordEvent();
        EventTracker.onAppDelayedInit();
    }

    public static final void onJumpClicked(View alertView, AlertItem alertItem, ExternalAlertOverlay externalAlertOverlay, View clicked) {
        kr1.㬼(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(externalAlertOverlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view's own context is read before the view is removed, and it is then used to start
        // the main activity.
        Context viewContext = alertView.getContext();
        kr1.ࠁ(viewContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExternalAlerts.startMainActivity(viewContext, alertItem);
        externalAlertOverlay.windowManager.removeViewImmediate(alertView);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        alertItem.recordEvent();
        EventTracker.onAppDelayedInit();
    }

    /**
     * In the permission branch, any exception from inflating, binding or addView is caught and
     * printed. Because recordEvent comes after addView inside the try, a failed display leaves no
     * overlay and records no event.
     */
    public static final void show(final ExternalAlertOverlay externalAlertOverlay, final AlertItem alertItem) {
        kr1.㬼(externalAlertOverlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionHelper.hasOverlayPermission()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            try {
                WindowManager manager = externalAlertOverlay.windowManager;
                // With a null root, the root layout parameters from the XML are not applied, so
                // placement comes only from the window parameters built in the constructor.
                View alertView = LayoutInflater.from(externalAlertOverlay.context).inflate(R.layout.external_alert_bottom, null);
                kr1.ࠁ(alertView, "");
                ExternalAlerts.bindAlertView(alertView, alertItem);
                ((AppCompatImageView) alertView.findViewById(R.id.closeImageView))
                        .setOnClickListener(clicked -> onCloseClicked(alertItem, externalAlertOverlay, alertView, clicked));
                ((CommonGreenButton) alertView.findViewById(R.id.jumpButton))
                        .setOnClickListener(clicked -> onJumpClicked(alertView, alertItem, externalAlertOverlay, clicked));
                manager.addView(alertView, externalAlertOverlay.layoutParams);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                alertItem.recordEvent();
                EventTracker.onAppDelayedInit();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Context appContext = externalAlertOverlay.context;
            kr1.ࠁ(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // without overlay permission the alert is shown as an activity instead
            Intent intent = new Intent(externalAlertOverlay.context, ExternalAlertActivity.class);
            // NEW_TASK is required because the start uses the application context rather than an
            // activity, and CLEAR_TASK clears any existing task before the activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ExternalStarter.startExternalStarter(appContext, intent);
        }
    }
}
