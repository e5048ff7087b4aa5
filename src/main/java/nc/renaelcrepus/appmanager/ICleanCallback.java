/*
 * Defines a binder callback with two one-argument events, onFileInfo and onError, along with the
 * Stub and Proxy pair that carries them between processes. Stub.asInterface hands callers either
 * the Stub itself (in the same process) or a Proxy. A Proxy writes the interface token, a presence
 * flag and the parcelable into a Parcel, then sends it as transaction 1 or 2. On the receiving
 * side, Stub.onTransact checks the token, rebuilds the object (or null when the flag is 0) and
 * calls the matching method on the concrete subclass. Both sides must agree on code 1 for
 * onFileInfo, code 2 for onError, and the flag-then-object layout.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public interface ICleanCallback extends IInterface {

    public static abstract class Stub extends Binder implements ICleanCallback {

        /**
         * Must match the token that Proxy writes; enforceInterface in onTransact throws if the two
         * differ.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public static class Proxy implements ICleanCallback {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onError(CleanError error) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Writing 1 or 0 first lets a null argument cross the binder and arrive as
                        // null.
                        if (error != null) {
                            data.writeInt(1);
                            error.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Flags 0 makes this a two-way call that blocks until the Stub has
                        // replied.
                        this.remote.transact(2, data, reply, 0);
                        // Rethrows on this side any exception that the remote onError recorded
                        // with writeException.
                        reply.readException();
                    } finally {
                        // Both parcels go back to the pool even when transact or readException
                        // throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            public void onFileInfo(FileTypeInfo fileTypeInfo) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (fileTypeInfo != null) {
                            data.writeInt(1);
                            fileTypeInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 1 is the one onTransact routes to onFileInfo.
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // Stub and same-process callers skip the Proxy.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static ICleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Non-null only when the binder is a Stub living in this process.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICleanCallback)) {
                return new Proxy(iBinder);
            }
            return (ICleanCallback) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            CleanError error = null;
            FileTypeInfo fileTypeInfo = null;
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is the binder interface transaction code.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Throws if the caller's interface token does not match DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    error = CleanError.CREATOR.createFromParcel(data);
                }
                onError(error);
            } else {
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    fileTypeInfo = FileTypeInfo.CREATOR.createFromParcel(data);
                }
                onFileInfo(fileTypeInfo);
            }
            // Lets the Proxy's readException return normally; an exception thrown by onError or
            // onFileInfo escapes before this line.
            reply.writeNoException();
            return true;
        }
    }

    void onError(CleanError error) throws RemoteException;

    void onFileInfo(FileTypeInfo fileTypeInfo);

    // the name the service's tasks call it by
    default void onFileTypeInfo(FileTypeInfo fileTypeInfo) throws RemoteException {
        onFileInfo(fileTypeInfo);
    }
}
