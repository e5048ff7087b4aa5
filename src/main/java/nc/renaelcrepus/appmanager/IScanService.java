/*
 * Defines a Binder IPC interface with six calls that each send one or two ints and return nothing.
 * Stub.asInterface turns an IBinder into an IScanService: the local object when the service runs
 * in the same process, otherwise a Proxy. Each Proxy method writes an interface token and its ints
 * into a request Parcel, then sends the request synchronously with its own transaction code. It
 * then rethrows any exception the remote side reported. The receiving side must read the ints in
 * the order they are written and must map the same codes to the same methods.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanService extends IInterface {

	abstract class Stub extends Binder implements IScanService {
		/**
		 * Key that asInterface passes to queryLocalInterface to find an implementation in the same
		 * process.
		 */
		public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
		
		public static class Proxy implements IScanService {
			/**
			 * Binder through which every proxy call is sent.
			 */
			public IBinder mRemote;
			
			public Proxy(IBinder binder) {
				mRemote = binder;
			}
			
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			
			@Override
			public void setPosition(int position, int sequence) throws RemoteException {
				// The first Parcel carries the request and the second receives the reply; the
				// finally block returns both to the pool even when transact or readException
				// throws.
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					obtain.writeInt(position);
					obtain.writeInt(sequence);
					// Code 1 marks setPosition. Flag 0 makes the call block until the reply
					// arrives.
					mRemote.transact(1, obtain, obtain2, 0);
					// Rethrows, in this process, an exception raised by the remote implementation.
					obtain2.readException();
					
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
			
			@Override
			public void setSize(int oldTemperature, int newTemperature) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					obtain.writeInt(oldTemperature);
					obtain.writeInt(newTemperature);
					// Code 6 marks setSize; the two ints go in argument order.
					mRemote.transact(6, obtain, obtain2, 0);
					obtain2.readException();
					
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
			
			@Override
			public void setMode(int mode) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					
					obtain.writeInt(mode);
					// Code 5 marks setMode.
					mRemote.transact(5, obtain, obtain2, 0);
					obtain2.readException();
					
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
			
			@Override
			public void setTimeout(int chargeType) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					
					obtain.writeInt(chargeType);
					// Code 3 marks setTimeout.
					mRemote.transact(3, obtain, obtain2, 0);
					obtain2.readException();
					
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
			
			@Override
			public void setStatus(int chargeType) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					
					obtain.writeInt(chargeType);
					// Code 2 marks setStatus.
					mRemote.transact(2, obtain, obtain2, 0);
					obtain2.readException();
					
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
			
			@Override
			public void setOffset(int oldLevel, int newLevel) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					obtain.writeInt(oldLevel);
					obtain.writeInt(newLevel);
					// Code 4 marks setOffset.
					mRemote.transact(4, obtain, obtain2, 0);
					obtain2.readException();
					
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}
		
		public static IScanService asInterface(IBinder iBinder) {
			// A null binder gives a null interface rather than a proxy.
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface =
					iBinder.queryLocalInterface(DESCRIPTOR);
			// In the same process, calls go straight to the object with no parcel marshalling.
			if (queryLocalInterface != null && (queryLocalInterface instanceof IScanService)) {
				return (IScanService) queryLocalInterface;
			}
			return new Proxy(iBinder);
		}
	}
	
	void setMode(int mode) throws RemoteException;
	
	void setOffset(int oldLevel, int newLevel) throws RemoteException;
	
	void setPosition(int position, int sequence) throws RemoteException;
	
	void setSize(int oldTemperature, int newTemperature) throws RemoteException;
	
	void setStatus(int chargeType) throws RemoteException;
	
	void setTimeout(int chargeType) throws RemoteException;
}
