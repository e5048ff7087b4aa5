/*
 * Tracks one bound service connection and reports its changes to a single ConnectionListener on
 * the handler's thread. onServiceConnected links a death recipient to the received binder, stores
 * it, and calls notifyConnected. Service disconnection, binder death and unbind all end in
 * notifyDisconnected. The connected flag lets each change fire once, so a death followed by
 * onServiceDisconnected delivers a single onDisconnected. handler must be set before any
 * notification runs.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteServiceConnection
{
	public Handler handler;
	public ConnectionListener listener;
	/**
	 * Only the call that flips this flag reports a change, which filters out repeated or racing
	 * signals.
	 */
	public AtomicBoolean connected = new AtomicBoolean(false);
	public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient()
	{
		@Override
		public void binderDied()
		{
			StringDecoder.decode(new byte[] {}, new byte[] {});
			StringDecoder.decode(new byte[] {}, new byte[] {});
			Thread.currentThread().getName();
			RemoteServiceConnection.this.notifyDisconnected();
		}
	};
	public ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder)
		{
			try {
				// If linking throws, for example because the binder is already dead, the binder is
				// never stored and no connection is reported.
				binder.linkToDeath(RemoteServiceConnection.this.deathRecipient, 0);
				RemoteServiceConnection.this.binder = binder;
				RemoteServiceConnection.this.notifyConnected();
			} catch (Exception e) {
				e.printStackTrace();
				StringDecoder.decode(new byte[] {}, new byte[] {});
				String str = StringDecoder.decode(new byte[] {}, new byte[] {}) + e;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			StringDecoder.decode(new byte[] {}, new byte[] {});
			String str = StringDecoder.decode(new byte[] {}, new byte[] {}) + className + StringDecoder.decode(new byte[] {}, new byte[] {}) + Thread.currentThread().getName();
			RemoteServiceConnection.this.notifyDisconnected();
		}
	};
	public IBinder binder;

	public void unbind()
	{
		try {
			// Unbinds only once a binder has been received. Either way, finally resets state
			// through notifyDisconnected, which does nothing when the connection is already
			// disconnected.
			if ((this.serviceConnection != null) && (this.binder != null) && (CleanApplication.appContext != null)) {
				CleanApplication.appContext.unbindService(this.serviceConnection);
			}
		} catch (Throwable tr) {
			StringDecoder.decode(new byte[] {}, new byte[] {});
			String str = StringDecoder.decode(new byte[] {}, new byte[] {}) + tr;
		} finally {
			notifyDisconnected();
		}
	}

	public final void notifyDisconnected()
	{
		if (this.connected.compareAndSet(true, false)) {
			try {
				// Exceptions here are swallowed so the binder is still cleared and the listener is
				// still notified.
				this.binder.unlinkToDeath(this.deathRecipient, 0);
			} catch (Exception ignored) {
			}
			this.binder = null;
			// Calls the listener inline when already on the handler's thread, and otherwise posts.
			// The posted task rereads listener when it runs, so a listener replaced in between
			// receives the event.
			if (this.handler.getLooper() == Looper.myLooper()) {
				ConnectionListener currentListener = this.listener;
				if (currentListener != null) {
					currentListener.onDisconnected();
				}
			} else
				this.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						ConnectionListener currentListener = RemoteServiceConnection.this.listener;
						if (currentListener != null)
							currentListener.onDisconnected();
					}
				});
		}
	}

	public final void notifyConnected()
	{
		if (this.connected.compareAndSet(false, true)) {
			if (this.handler.getLooper() == Looper.myLooper()) {
				ConnectionListener currentListener = this.listener;
				if (currentListener != null) {
					currentListener.onConnected(this.binder);
				}
			} else
				this.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// binder is read when the task runs, so a disconnect that clears it first
						// leaves onConnected receiving null.
						ConnectionListener currentListener = RemoteServiceConnection.this.listener;
						if (currentListener != null)
							currentListener.onConnected(RemoteServiceConnection.this.binder);
					}
				});
		}
	}

	public static abstract interface ConnectionListener
	{
		public abstract void onConnected(IBinder binder);

		public abstract void onDisconnected();
	}

}
