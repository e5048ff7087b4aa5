/*
 * Holds the state for a timed check tied to a permission type: a Boolean condition, a Handler, a
 * Timer slot and a counter. The constructor fills the final fields, while timer starts as null and
 * counter starts at 0.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import java.util.Timer;
import kotlin.jvm.functions.Function0;

public final class TimerHelper {
	
	public int counter;
	public Timer timer;
	public final PermissionContract.PermissionType listener;
	public final Function0<Boolean> condition;
	public final Handler handler;
	
	public TimerHelper(PermissionContract.PermissionType permissionType, Function0<Boolean> function0) {
		Preconditions.checkParameterNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterNotNull(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.listener = permissionType;
		this.condition = function0;
		// A Handler built without a Looper binds to the calling thread's Looper, so construction
		// must happen on a thread that has one, such as the main thread.
		this.handler = new Handler();
	}
}
