/*
 * Binder callback interface in the standard AIDL shape for delivering an app's storage info and
 * clean errors across processes. Stub receives transactions and sends code 1 to onStorageInfo and
 * code 2 to onCleanError. Proxy wraps a remote IBinder and sends the same two codes. Each
 * parcelable travels behind an int flag, 1 when present and 0 when null, so a null argument
 * reaches the receiver as null. The sender writes an interface token, which the receiver checks
 * before reading anything else.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public interface StorageCleanCallback extends IInterface {

    void onStorageInfo(AppStorageInfo appStorageInfo);

    void onCleanError(CleanError cleanError);

    // the names the service's tasks call them by
    default void onAppStorage(AppStorageInfo appStorageInfo) throws RemoteException {
        onStorageInfo(appStorageInfo);
    }

    default void onError(CleanError cleanError) throws RemoteException {
        onCleanError(cleanError);
    }

    abstract class Stub extends Binder implements nc.renaelcrepus.appmanager.StorageCleanCallback {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // attachInterface lets queryLocalInterface on this binder return the object itself,
            // which is what lets asInterface avoid a Proxy within the same process.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static nc.renaelcrepus.appmanager.StorageCleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // In the same process, the local Stub is returned and calls are direct. For a remote
            // binder, a Proxy marshals each call into a transaction.
            IInterface iInterface = iBinder.queryLocalInterface(Stub.DESCRIPTOR);
            return (iInterface != null && iInterface instanceof nc.renaelcrepus.appmanager.StorageCleanCallback) ? (nc.renaelcrepus.appmanager.StorageCleanCallback) iInterface
                    : new nc.renaelcrepus.appmanager.StorageCleanCallback.Stub.Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            CleanError cleanError = null;
            AppStorageInfo appStorageInfo = null;
            // Code 1 is storage info and code 2 is a clean error; any other code except the
            // descriptor query goes to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is the interface-descriptor transaction
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                }
                // enforceInterface consumes the token the Proxy wrote and throws if it does not
                // match, so the presence flag is read only after a valid header.
                data.enforceInterface(descriptor);
                this.onCleanError(data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : cleanError);
            } else {
                data.enforceInterface(descriptor);
                this.onStorageInfo(data.readInt() != 0 ? AppStorageInfo.CREATOR.createFromParcel(data) : appStorageInfo);
            }
            // Writing no exception lets the caller's readException return normally after the
            // handler finishes.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements nc.renaelcrepus.appmanager.StorageCleanCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onStorageInfo(AppStorageInfo appStorageInfo) {
                try {
                    // Both parcels come from Android's pool and are recycled in the finally block,
                    // even when transact or readException throws.
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();

                    try {
                        parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (appStorageInfo != null) {
                            parcel.writeInt(1);
                            appStorageInfo.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        // Flags of 0 make this a blocking two-way call; readException then
                        // rethrows any exception the remote Stub wrote into the reply.
                        this.remote.transact(1, parcel, parcel2, 0);
                        parcel2.readException();
                    } finally {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any failure, including a RemoteException from a dead remote, reaches the
                    // caller as the original throwable, unwrapped.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onCleanError(CleanError cleanError) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();

                    try {
                        parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            parcel.writeInt(1);
                            cleanError.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        // Code 2 must match the case in Stub.onTransact that calls onCleanError.
                        this.remote.transact(2, parcel, parcel2, 0);
                        parcel2.readException();
                    } finally {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // rethrows checked exceptions such as RemoteException unchanged without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
