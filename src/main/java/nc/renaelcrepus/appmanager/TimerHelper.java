package nc.renaelcrepus.appmanager;

import android.os.Handler;

import java.util.Timer;

public final class TimerHelper {
	
	public int counter;
	public Timer timer;
	public final PermissionContract.PermissionType listener;
	public final Func0<Boolean> condition;
	public final Handler handler;
	
	public TimerHelper(PermissionContract.PermissionType permissionType, Func0<Boolean> function0) {
		Preconditions.checkParameterNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterNotNull(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.listener = permissionType;
		this.condition = function0;
		this.handler = new Handler();
	}
}
