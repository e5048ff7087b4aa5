/*
 * Binder IPC callback through which clean results come back: one callback carries app junk info,
 * another carries a clean error. A receiver subclasses CleanCallbackStub, whose onTransact unpacks
 * incoming parcels and calls the two abstract methods. A sender gets an AppCleanCallback from
 * asInterface, which hands back the local object in the same process or a CleanCallbackProxy that
 * marshals each call into a transaction. The default methods onAppJunk and onError simply forward
 * to the abstract ones.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public interface AppCleanCallback extends IInterface {

    void onAppJunkInfo(AppJunkInfo appJunkInfo);

    void onCleanError(CleanError cleanError);

    // the names the service's tasks call them by
    default void onAppJunk(AppJunkInfo appJunkInfo) throws RemoteException {
        onAppJunkInfo(appJunkInfo);
    }

    default void onError(CleanError cleanError) throws RemoteException {
        onCleanError(cleanError);
    }

    public static abstract class CleanCallbackStub extends Binder implements AppCleanCallback {
        /**
         * Interface token that the proxy writes first and onTransact checks. asInterface also uses
         * it to look up a local implementation.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public CleanCallbackStub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static AppCleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder whose local interface is an AppCleanCallback is returned directly, with no
            // marshalling. Otherwise, for example a binder from another process, it is wrapped in
            // a new proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof AppCleanCallback)) ? new CleanCallbackProxy(iBinder) : (AppCleanCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sending side: each call flattens its argument into a Parcel and sends it with code 1 for
         * junk info or 2 for errors, matching the branches in onTransact.
         */
        public static class CleanCallbackProxy implements AppCleanCallback {
            public IBinder remote;

            public CleanCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onAppJunkInfo(AppJunkInfo appJunkInfo) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A leading int marks presence: 1 followed by the parcelled object, or 0
                        // alone for null, which onTransact reads back so that null reaches the
                        // receiver as null.
                        if (appJunkInfo != null) {
                            data.writeInt(1);
                            appJunkInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Flags 0 makes this a two-way call that blocks until the receiver
                        // replies. readException then rethrows any exception the receiver wrote
                        // into the reply.
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        // Both parcels go back to the pool even when transact or readException
                        // throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // The method declares no checked exceptions, so a RemoteException leaves
                    // through the generic rethrow unchanged rather than wrapped.
                    throw rethrowUnchecked(thrown);
                }
            }

            @Override
            public void onCleanError(CleanError cleanError) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            data.writeInt(1);
                            cleanError.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }

            // Rethrows any throwable, including the undeclared RemoteException, unchanged
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            CleanError cleanError = null;
            AppJunkInfo appJunkInfo = null;
            String descriptor = DESCRIPTOR;
            // This value is IBinder.INTERFACE_TRANSACTION. The answer is only the descriptor
            // string.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code == 1) {
                // enforceInterface checks the token the proxy wrote first and throws before any
                // payload is read if it does not match.
                data.enforceInterface(descriptor);
                if (data.readInt() != 0) {
                    appJunkInfo = AppJunkInfo.CREATOR.createFromParcel(data);
                }
                onAppJunkInfo(appJunkInfo);
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                if (data.readInt() != 0) {
                    cleanError = CleanError.CREATOR.createFromParcel(data);
                }
                onCleanError(cleanError);
            } else {
                // Other codes get Binder's default handling, and the success reply below is not
                // written for them.
                return super.onTransact(code, data, reply, flags);
            }
            // This is written only after the callback returns normally, so the proxy's
            // readException sees success; an exception from the callback skips it.
            reply.writeNoException();
            return true;
        }
    }
}
