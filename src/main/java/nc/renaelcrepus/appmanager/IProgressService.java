/*
 * Defines a Binder IPC contract for a progress-reporting service: start and stop it, register or
 * unregister listener binders, and read its progress, running state, duration, count, error code
 * and priority. The nested Stub is the service side: a subclass implements the methods, and
 * onTransact unpacks each incoming Parcel by transaction code, calls the matching method and
 * writes the result. Proxy is the client side: each method writes the interface token and any
 * argument into a pooled Parcel, calls transact on the remote binder with the same code, and reads
 * the reply. asInterface chooses between the two, so an in-process caller gets the object itself
 * and a cross-process caller gets a Proxy.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProgressService extends IInterface {

	public void start() throws RemoteException;
	public void stop() throws RemoteException;
	public void removeListener(IBinder listener) throws RemoteException;
	public void addListener(IBinder listener) throws RemoteException;

	public int getProgress() throws RemoteException;
	public boolean isRunning() throws RemoteException;
	public int getDuration() throws RemoteException;
	/**
	 * Unlike the other methods, getCount declares no RemoteException, yet a caller going through a
	 * Proxy can still receive one at run time.
	 */
	public int getCount();
	public int getErrorCode() throws RemoteException;
	public int getPriority() throws RemoteException;

	static abstract class Stub extends Binder implements IProgressService {
		/**
		 * Interface token; onTransact checks every incoming call's token against it before running
		 * the method.
		 */
		public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
		/**
		 * Codes are offsets 0 to 9 from FIRST_CALL_TRANSACTION and don't follow declaration order;
		 * Stub and Proxy must use the same code for each method, so a new method needs an offset
		 * not already taken.
		 */
		static final int TRANSACTION_START = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_ADD_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_REMOVE_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_GET_PROGRESS = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_IS_RUNNING = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_GET_DURATION = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_GET_COUNT = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_GET_ERROR_CODE = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_GET_PRIORITY = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			// Registers this object as its own local implementation, which is what
			// queryLocalInterface in asInterface looks for.
			this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

		public static IProgressService asInterface(IBinder obj) {
			// A local interface of this type means the binder lives in this process, so calls skip
			// Parcel marshalling; any other binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IProgressService) {
				return (IProgressService) iin;
			}
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches a call by code: each case checks the token with enforceInterface (which
		 * throws if the caller wrote a different one), reads any argument, runs the method, then
		 * writes writeNoException before any result, the order in which Proxy reads them back.
		 */
		@Override
		public boolean onTransact(int code, final Parcel data, final Parcel reply, int flags) throws RemoteException {
			final String descriptor = Stub.DESCRIPTOR;
			switch (code) {
				// Answers the standard descriptor query without a token check.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_START: {
					data.enforceInterface(descriptor);
					this.start();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_STOP: {
					data.enforceInterface(descriptor);
					this.stop();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_ADD_LISTENER: {
					data.enforceInterface(descriptor);
					// Reads the binder in the position Proxy.addListener wrote it, right after the
					// token.
					IBinder listener = data.readStrongBinder();
					this.addListener(listener);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_REMOVE_LISTENER: {
					data.enforceInterface(descriptor);
					IBinder listener = data.readStrongBinder();
					this.removeListener(listener);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_GET_PROGRESS: {
					data.enforceInterface(descriptor);
					int _result = this.getProgress();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_IS_RUNNING: {
					data.enforceInterface(descriptor);
					boolean _result = this.isRunning();
					reply.writeNoException();
					// Booleans travel as an int, 1 for true and 0 for false.
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_GET_DURATION: {
					data.enforceInterface(descriptor);
					int _result = this.getDuration();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_GET_COUNT: {
					data.enforceInterface(descriptor);
					int _result = this.getCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_GET_PRIORITY: {
					data.enforceInterface(descriptor);
					int _result = this.getPriority();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_GET_ERROR_CODE: {
					data.enforceInterface(descriptor);
					int _result = this.getErrorCode();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
			}
			// Unknown codes fall back to Binder's default handling, which returns false for codes
			// it doesn't recognise.
			return super.onTransact(code, data, reply, flags);
		}
		
		public static class Proxy implements IProgressService {

			/**
			 * Binder that every call is sent through; asBinder returns it so the Proxy can be
			 * passed on as a binder.
			 */
			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getCount() {
				// Any Throwable, including a checked RemoteException from transact or
				// readException, is rethrown unchanged through rethrowUnchecked after the finally
				// block has recycled both Parcels.
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
						// Flags 0 makes this a blocking two-way call, so transact returns only
						// after the service has filled _reply.
						this.remote.transact(Stub.TRANSACTION_GET_COUNT, _data, _reply, 0);
						// readException rethrows any exception the service reported and must come
						// before readInt, because onTransact writes the no-exception marker ahead
						// of the result.
						_reply.readException();
						int _result = _reply.readInt();
						return _result;
					} finally {
						// Returns both Parcels to the pool on every path, including when transact
						// throws; neither may be used after this.
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrowUnchecked(thrown);
				}
			}

			@Override
			public void addListener(IBinder listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					// The listener is written as a strong binder after the token, matching the
					// read order in onTransact.
					_data.writeStrongBinder(listener);
					this.remote.transact(Stub.TRANSACTION_ADD_LISTENER, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void removeListener(IBinder listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					_data.writeStrongBinder(listener);
					this.remote.transact(Stub.TRANSACTION_REMOVE_LISTENER, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getDuration() throws RemoteException {
				Parcel _data = android.os.Parcel.obtain();
				Parcel _reply = android.os.Parcel.obtain();
				// _result is set inside try and returned after finally, so the Parcels are
				// recycled before the value leaves the method.
				int _result;
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_GET_DURATION, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getProgress() throws RemoteException {
				Parcel _data = android.os.Parcel.obtain();
				Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_GET_PROGRESS, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getPriority() throws RemoteException {
				Parcel _data = android.os.Parcel.obtain();
				Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_GET_PRIORITY, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getErrorCode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_GET_ERROR_CODE, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void start() throws RemoteException {
				// start and stop send no arguments and get no result, but readException still
				// checks the reply for an exception raised by the service.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_START, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stop() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_STOP, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public boolean isRunning() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(StringDecoder.decode(new byte[]{(byte) 255, (byte) 37, (byte) 241, (byte) 100, (byte) 243, (byte) 34, (byte) 178,
							(byte) 40, (byte) 253, (byte) 62, (byte) 232, (byte) 47, (byte) 238, (byte) 51, (byte) 241, (byte) 37, (byte) 242,
							(byte) 35, (byte) 232, (byte) 37, (byte) 238, (byte) 100, (byte) 213, (byte) 7, (byte) 243, (byte) 36, (byte) 245,
							(byte) 62, (byte) 243, (byte) 56, (byte) 209, (byte) 43, (byte) 242, (byte) 43, (byte) 251, (byte) 47, (byte) 238},
							new byte[]{}));
					this.remote.transact(Stub.TRANSACTION_IS_RUNNING, _data, _reply, 0);
					_reply.readException();
					// Any non-zero int counts as true, matching the 1 or 0 written by onTransact.
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			// Lets getCount() pass on a RemoteException without declaring it
			private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
				// The generic cast makes the compiler treat the throw as unchecked; nothing is
				// converted, so callers see the original exception type. The RuntimeException
				// return type only lets callers write throw rethrowUnchecked(...).
				throw (T) thrown;
			}
		}
	}
}
