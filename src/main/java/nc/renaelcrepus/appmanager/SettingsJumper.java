/*
 * Starts an activity built from a decoded action and a URI that holds this app's package name,
 * then waits on the main thread for overlay permission. After 100 ms it requests the permission.
 * JumpHandler checks the permission every 2 s, runs the caller's Runnable once it is granted, and
 * stops checking when a message sent at 60 s arrives. All of this timing state lives in the one
 * static handler.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SettingsJumper {
    public static final SettingsJumper INSTANCE = new SettingsJumper();
    public static final String LOG_TAG
            = StringDecoder.decode(new byte[] {}, new byte[] {});
    
    public final void jumpToSettings(DialogActivity activity, Runnable onDone) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(onDone, 
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        StringDecoder.decode(new byte[] {}, new byte[] {});
        ServiceCommands.sendPrimaryText(
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        // If the activity cannot start, the failure is only printed, and the permission request
        // and polling below still go ahead.
        try {
            activity.startActivity(
                    new Intent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            Uri.parse(Preconditions.format(
                                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                                    CleanApplication.appContext.getPackageName())))
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 100 毫秒后发起权限请求；之后每 2 秒检查一次权限，60 秒后停止检查
        mainHandler.postDelayed(() -> navigateBack(activity), 100);
        // Removing both message kinds first stops an earlier call's poll and timeout from running
        // alongside this one. The 100 ms navigateBack post is a callback, not one of these ids, so
        // it is not removed here.
        mainHandler.removeMessages(MSG_WAIT_IN_A);
        mainHandler.removeMessages(MSG_WAIT_IN_B);
        Message msg = Message.obtain();
        msg.what = MSG_WAIT_IN_A;
        msg.obj = onDone;
        mainHandler.sendMessageDelayed(msg, 2 * 1000);
        mainHandler.sendEmptyMessageDelayed(MSG_WAIT_IN_B, 60 * 1000);
    }
    
    public static final void navigateBack(DialogActivity activity) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Passes no result callback, so JumpHandler's polling is what notices the grant.
        PermissionContract.INSTANCE.request(activity, PermissionContract.PermissionType.OVERLAY, null);
    }
    
    /**
     * These ids tag the poll and timeout messages; handleMessage ignores any other what value.
     */
    private static final int MSG_WAIT_IN_A = 10088;
    private static final int MSG_WAIT_IN_B = 10089;
    public static final JumpHandler mainHandler;
    
    static {
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.requireNonNull(mainLooper,
                StringDecoder.decode(new byte[] {},
                        new byte[] {}));
        mainHandler = new JumpHandler(mainLooper);
    }
    
    public static final class JumpHandler extends Handler {
        
        public JumpHandler(Looper looper) {
            super(looper);
            Preconditions.checkNotNull(looper,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                
                case MSG_WAIT_IN_A: {
                    Object obj = msg.obj;
                    if (obj == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                    Runnable r = (Runnable) obj;
                    boolean hasPermission = PermissionHelper.hasOverlayPermission();
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    Preconditions.format(
                                  StringDecoder.decode(new byte[] {}, new byte[] {}),
                            hasPermission);
                    if (hasPermission) {
                        r.run();
                        // Drops every pending message and callback on the handler, including the
                        // 60 s timeout, so onDone runs at most once for each jump.
                        removeCallbacksAndMessages(null);
                    } else {
                        Message message = Message.obtain();
                        message.what = MSG_WAIT_IN_A;
                        message.obj = r;
                        // Not granted yet, so the same Runnable is queued again for 2 s later.
                        // Checks fall at 2, 4, 6 s and so on, so a grant at 5 s is seen at the 6 s
                        // check.
                        sendMessageDelayed(message, 2 * 1000);
                    }
                    break;
                }
                case MSG_WAIT_IN_B: {
                    // The timeout only removes pending checks and never calls onDone, so the
                    // caller hears nothing if the permission is not granted within 60 s.
                    removeMessages(MSG_WAIT_IN_A);
                    break;
                }
            }
        }
    }
}
