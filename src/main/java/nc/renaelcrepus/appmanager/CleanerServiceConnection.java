/*
 * Handles binding events for a cleaning service by publishing its interface in the shared static
 * field CleanTaskHolder.service. After a connection it runs the supplied callback; after a
 * disconnection the field goes back to null, so readers must check it.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class CleanerServiceConnection implements ServiceConnection {
	
	public final Func0 callback;
	
	@Override // android.content.ServiceConnection
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		Preconditions.checkParameterNotNull(componentName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterNotNull(iBinder, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The field is set before the callback runs, so the callback can already use the service.
		CleanTaskHolder.service = CleanServiceApi.RemoteServiceStub.asInterface(iBinder);
		this.callback.invoke();
	}
	
	@Override // android.content.ServiceConnection
	public void onServiceDisconnected(ComponentName componentName) {
		Preconditions.checkParameterNotNull(componentName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		CleanTaskHolder.service = null;
	}
	
	public CleanerServiceConnection(Func0 function0) {
		this.callback = function0;
	}
}
