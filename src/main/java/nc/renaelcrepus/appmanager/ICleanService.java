/*
 * Defines a Binder contract for a clean service, with a Stub that unpacks incoming transactions on
 * the service side and a Proxy that packs calls on the client side. Both sides tie each method to
 * a fixed transaction code (1 isRunning, 2 scanWithCallback, 3 setLevel, 4 isEnabled) and start
 * every request with an interface token that enforceInterface checks against DESCRIPTOR. Changing
 * a code or the argument order on one side alone breaks the other. Results travel as ints, with
 * booleans sent as 1 or 0.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICleanService extends IInterface {
    boolean isEnabled(int type) throws RemoteException;

    boolean isRunning() throws RemoteException;

    void setLevel(int level) throws RemoteException;

    int scanWithCallback(AccessibilityCallback callback);

    /**
     * Service implementations extend this and fill in the four methods. attachInterface registers
     * the object so that queryLocalInterface can find it within its own process.
     */
    public static abstract class Stub extends Binder implements ICleanService {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Returns the object itself when the binder lives in this process, which skips parceling,
         * and otherwise wraps the binder in a Proxy. A null binder yields null.
         */
        public static ICleanService asInterface(IBinder binder) {
            if (binder == null) return null;

            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof ICleanService) {
                return (ICleanService) local;
            }

            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                boolean r = isRunning();
                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a raw binder and is turned back into an
                // AccessibilityCallback, local or proxied.
                AccessibilityCallback cb = AccessibilityCallback.Stub.asInterface(data.readStrongBinder());
                int ret = scanWithCallback(cb);
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            } else if (code == 3) {
                data.enforceInterface(DESCRIPTOR);
                setLevel(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                data.enforceInterface(DESCRIPTOR);
                boolean v = isEnabled(data.readInt());
                reply.writeNoException();
                reply.writeInt(v ? 1 : 0);
                return true;
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICleanService {
            public IBinder remote;

            public Proxy(IBinder b) {
                remote = b;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                // Parcels come from a pool and are handed back in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{(byte) 0xce, (byte) 0xa4, (byte) 0xc0, (byte) 0xe5, (byte) 0xc2, (byte) 0xa3, (byte) 0x83, (byte) 0xaa, (byte) 0xce, (byte) 0xa8, (byte) 0xc8, (byte) 0xb8, (byte) 0xde, (byte) 0xa2, (byte) 0xcf, (byte) 0xa2, (byte) 0xc1, (byte) 0xa2, (byte) 0xd9, (byte) 0xb2, (byte) 0x83, (byte) 0x82, (byte) 0xec, (byte) 0xa8, (byte) 0xce, (byte) 0x98, (byte) 0xc8, (byte) 0xb9, (byte) 0xdb, (byte) 0xa2, (byte) 0xce, (byte) 0xae}, new byte[]{}));
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service side wrote; otherwise the
                    // next int is nonzero for true.
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            @Override
            public void setLevel(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(level);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int scanWithCallback(AccessibilityCallback callback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(callback.asBinder());
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    // The interface method declares no RemoteException, so it is rethrown unchecked
                    throw sneakyThrow(t);
                }
            }

            @Override
            public boolean isEnabled(int type) throws RemoteException {
                // Sends the type after the token, matching the Stub's code-4 branch, which reads
                // one int and replies 1 when enabled.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{(byte) 0x7a, (byte) 0x3b, (byte) 0x74, (byte) 0x7a, (byte) 0x76, (byte) 0x3c, (byte) 0x37, (byte) 0x35, (byte) 0x7a, (byte) 0x37, (byte) 0x7c, (byte) 0x27, (byte) 0x6a, (byte) 0x3d, (byte) 0x7b, (byte) 0x3d, (byte) 0x75, (byte) 0x3d, (byte) 0x6d, (byte) 0x2d, (byte) 0x37, (byte) 0x1d, (byte) 0x58, (byte) 0x37, (byte) 0x7a, (byte) 0x7, (byte) 0x7c, (byte) 0x26, (byte) 0x6f, (byte) 0x3d, (byte) 0x7a, (byte) 0x31}, new byte[]{}));
                    data.writeInt(type);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
