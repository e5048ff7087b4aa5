/*
 * Holds one handler on the main looper, built in the static initializer when MainThread is loaded.
 * A message with what 10086 carrying a Runnable makes it check usage-access permission and run the
 * Runnable once it is granted, and a 10087 message cancels the pending checks. dispatch separately
 * passes the activity to StorageTypes with the DEFAULT type.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThread {

	public static final MainHandler mainHandler;
	public static final MainThread INSTANCE = new MainThread();
	public static final String logTag;

	public static final void dispatch(DialogActivity activity) {
		Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		StorageTypes.INSTANCE.request(activity, StorageTypes.StorageType.DEFAULT, null);
	}

	public static final class MainHandler extends Handler {

		public MainHandler(Looper looper) {
			super(looper);
			Preconditions.checkNotNullParameter(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
				case 10086: {
					Object obj = msg.obj;
					if (obj == null) {
						// A 10086 message must carry a Runnable in obj; without one it throws.
						throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
					Runnable callback = (Runnable) obj;
					boolean granted = PermissionHelper.hasUsageAccessPermission();
					StringDecoder.decode(new byte[]{}, new byte[]{});
					Preconditions.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}), granted);
					// Checks again every 2 seconds until the permission is granted, then runs the callback once.
					if (granted) {
						callback.run();
						// removeCallbacksAndMessages(null) clears every message and posted
						// Runnable still queued on this handler, including other 10086 checks.
						removeCallbacksAndMessages(null);
					} else {
						Message newMsg = Message.obtain();
						newMsg.what = 10086;
						newMsg.obj = callback;
						sendMessageDelayed(newMsg, 2000);
					}
					break;
				}
				case 10087:
					// Drops queued 10086 checks without running their callbacks.
					removeMessages(10086);
					return;
			}
		}
	}

	static {
		logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
		Looper mainLooper = Looper.getMainLooper();
		Preconditions.checkNotNullExpressionValue(mainLooper, StringDecoder.decode(new byte[]{}, new byte[]{}));
		mainHandler = new MainHandler(mainLooper);
	}
}
