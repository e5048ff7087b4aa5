/*
 * Defines a Binder call contract of fourteen void methods and implements both ends of it.
 * RemoteServiceStub runs on the service side and turns each numbered transaction into a call on
 * the matching abstract method. RemoteServiceProxy runs on the client side and packs each method
 * call into a Parcel sent through a remote IBinder. asInterface picks between the two: a binder
 * from the same process yields the local object, and any other binder is wrapped in a proxy. Both
 * ends must agree on the transaction numbers, the interface token, and the order in which each
 * argument is written and read.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Only the methods declaring RemoteException pass binder failures to callers as checked
 * exceptions. The proxy rethrows the same exception unchecked for all the others.
 */
public interface CleanServiceApi extends android.os.IInterface
{
	void addCallback(IBinder binder);

	void removeCallback(IBinder binder) throws RemoteException;

	void registerObserver(IBinder binder) throws RemoteException;

	void unregisterObserver(IBinder binder);

	void attachListener(IBinder binder);

	void detachListener(IBinder binder);

	void setServiceTag(String tag) throws RemoteException;

	void addListener(IBinder binder);

	void bindClient(IBinder binder) throws RemoteException;

	void unbindClient(IBinder binder);

	void removeListener(IBinder binder);

	void onConnectionLost(IBinder binder);

	void registerClient(String packageName, IBinder binder);

	void disconnect() throws RemoteException;

	/**
	 * Service-side base class: a subclass supplies the fourteen methods, and onTransact routes
	 * incoming transactions to them.
	 */
	abstract class RemoteServiceStub extends Binder implements CleanServiceApi
	{
		/**
		 * Token replied to INTERFACE_TRANSACTION and checked by each enforceInterface call below.
		 * The constructor and the proxy each get their token from separate StringDecoder.decode
		 * calls, so all of them must yield the same string or enforceInterface rejects the call.
		 */
		public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
		/**
		 * Transaction codes are wire values shared by onTransact and the proxy. Renumbering one
		 * side alone routes calls to the wrong method. The numbering does not follow the
		 * declaration order of the interface methods.
		 */
		static final int TRANSACTION_registerClient = 1;
		static final int TRANSACTION_addListener = 2;
		static final int TRANSACTION_removeListener = 3;
		static final int TRANSACTION_addCallback = 4;
		static final int TRANSACTION_disconnect = 5;
		static final int TRANSACTION_detachListener = 6;
		static final int TRANSACTION_bindClient = 7;
		static final int TRANSACTION_removeCallback = 8;
		static final int TRANSACTION_registerObserver = 9;
		static final int TRANSACTION_unbindClient = 10;
		static final int TRANSACTION_attachListener = 11;
		static final int TRANSACTION_unregisterObserver = 12;
		static final int TRANSACTION_onConnectionLost = 13;
		static final int TRANSACTION_setServiceTag = 14;

		public RemoteServiceStub()
		{
			// Registering this object under the token lets queryLocalInterface in asInterface
			// return it directly to callers in the same process, with no marshalling.
			attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

		/**
		 * A null obj throws NullPointerException at queryLocalInterface. A remote binder gets a
		 * new proxy on each call, so two calls never return the same object.
		 */
		public static CleanServiceApi asInterface(IBinder obj)
		{
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin instanceof CleanServiceApi)) {
				return (CleanServiceApi) iin;
			}
			return new RemoteServiceProxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException
		{
			// Each case checks the token, reads the arguments in exactly the order the proxy wrote
			// them, and calls the implementation. It then writes a no-exception header, which the
			// proxy's readException consumes.
			switch (code) {
				// The framework's descriptor query is answered with the token, without checking
				// one in the incoming data.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				// The string is read before the binder, matching the write order in the proxy's
				// registerClient.
				case TRANSACTION_registerClient: {
					data.enforceInterface(DESCRIPTOR);
					String _arg0 = data.readString();
					IBinder _arg1 = data.readStrongBinder();
					registerClient(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_addListener: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					addListener(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_removeListener: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					removeListener(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_addCallback: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					addCallback(_arg0);
					reply.writeNoException();
					return true;
				}
				// disconnect carries no arguments, only the token.
				case TRANSACTION_disconnect:
					data.enforceInterface(DESCRIPTOR);
					disconnect();
					reply.writeNoException();
					return true;
				case TRANSACTION_detachListener: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					detachListener(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_bindClient: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					bindClient(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_removeCallback: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					removeCallback(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_registerObserver: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					registerObserver(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unbindClient: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					unbindClient(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_attachListener: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					attachListener(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterObserver: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					unregisterObserver(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onConnectionLost: {
					data.enforceInterface(DESCRIPTOR);
					IBinder _arg0 = data.readStrongBinder();
					onConnectionLost(_arg0);
					reply.writeNoException();
					return true;
				}
				// Reads a string rather than a binder, matching setServiceTag in the proxy; a null
				// tag written there reads back as null.
				case TRANSACTION_setServiceTag: {
					data.enforceInterface(DESCRIPTOR);
					String _arg0 = data.readString();
					setServiceTag(_arg0);
					reply.writeNoException();
					return true;
				}
			}
			// Codes not listed above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side implementation: each method obtains two Parcels from the pool, writes the
		 * token and its arguments, and makes a blocking transact. readException then rethrows
		 * anything the service reported, and both Parcels are recycled in finally, even when the
		 * call fails.
		 */
		public static class RemoteServiceProxy implements CleanServiceApi
		{
			/**
			 * Target of every transact call; asBinder returns it unchanged.
			 */
			public IBinder remote;

			public RemoteServiceProxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return this.remote;
			}

			@Override
			public void registerClient(String packageName, IBinder binder)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// enforceInterface checks the token written first on the service side. A
					// mismatch makes the stub throw instead of dispatching the call.
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeString(packageName);
					_data.writeStrongBinder(binder);
					// Flags 0 makes the call synchronous: this thread waits until the service's
					// onTransact has filled the reply.
					this.remote.transact(TRANSACTION_registerClient, _data, _reply, 0);
					// Rethrows an exception that the service side wrote into the reply. After
					// writeNoException, it returns normally.
					_reply.readException();
				} catch (RemoteException e) {
					// RemoteException is checked, but this method does not declare it. It is
					// therefore rethrown through sneakyThrow, and callers receive the original
					// exception, not a wrapper.
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void addListener(IBinder listener)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(listener);
					this.remote.transact(TRANSACTION_addListener, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void removeListener(IBinder listener)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(listener);
					this.remote.transact(TRANSACTION_removeListener, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void addCallback(IBinder callback)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_addCallback, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Declares RemoteException, so transport failures propagate directly; there is no
			 * catch block.
			 */
			@Override
			public void disconnect()
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(TRANSACTION_disconnect, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void detachListener(IBinder listener)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(listener);
					this.remote.transact(TRANSACTION_detachListener, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Unlike addCallback, this declares RemoteException, so failures reach the caller as
			 * checked exceptions.
			 */
			@Override
			public void bindClient(IBinder callback)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_bindClient, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void removeCallback(IBinder callback)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_removeCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerObserver(IBinder callback)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_registerObserver, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void unbindClient(IBinder callback)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_unbindClient, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void attachListener(IBinder callback)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_attachListener, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void unregisterObserver(IBinder callback)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_unregisterObserver, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onConnectionLost(IBinder callback)
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(callback);
					this.remote.transact(TRANSACTION_onConnectionLost, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw sneakyThrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends a string instead of a binder.
			 */
			@Override
			public void setServiceTag(String tag)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeString(tag);
					this.remote.transact(TRANSACTION_setServiceTag, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			// Rethrows a checked exception from methods that do not declare it.
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
			{
				// The cast to T is unchecked and erased, so the compiler accepts throwing any
				// Throwable. The RuntimeException return type lets callers write "throw
				// sneakyThrow(e)" so the branch visibly ends, though the method never returns
				// normally.
				throw (T) thrown;
			}
		}
	}

}
