/*
 * Binder IPC contract for relaying accessibility events, interrupts and integer-coded commands
 * with a string parameter between processes. A caller gets an implementation from
 * Stub.asInterface: in the same process it receives the Stub itself, otherwise a Proxy that packs
 * the arguments into a Parcel, sends them with a transaction code and waits for the reply. On the
 * receiving side Stub.onTransact unpacks the Parcel and calls the abstract methods. Proxy and Stub
 * must agree on the transaction codes and on the write and read order of each call's arguments.
 */
package nc.renaelcrepus.appmanager;

public interface AccessibilityCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements nc.renaelcrepus.appmanager.AccessibilityCallback {
        /**
         * Interface token checked by onTransact; each proxy call decodes its own token at call
         * time rather than reading this field.
         */
        public static final java.lang.String DESCRIPTOR = StringDecoder.decode(new byte[] {}, new byte[] {});

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object for queryLocalInterface, so that asInterface in the same
            // process can return it directly instead of a Proxy.
            this.attachInterface(this, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        /**
         * Cast an IBinder object into an nc.renaelcrepus.appmanager.AccessibilityCallback interface,
         * generating a proxy if needed.
         */
        public static nc.renaelcrepus.appmanager.AccessibilityCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process; only then is the direct
            // cast used.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof nc.renaelcrepus.appmanager.AccessibilityCallback))) {
                return ((nc.renaelcrepus.appmanager.AccessibilityCallback) iin);
            }
            return new nc.renaelcrepus.appmanager.AccessibilityCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Built-in interface query: it answers with the descriptor without checking a
                // token.
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(descriptor);
                        return true;
                    }
                case TRANSACTION_onInterrupt:
                    {
                        // Rejects the call if the caller's interface token does not match; every
                        // method case does this before reading any arguments.
                        data.enforceInterface(descriptor);
                        this.onInterrupt();
                        reply.writeNoException();
                        return true;
                    }
                case TRANSACTION_onAccessibilityEvent:
                    {
                        data.enforceInterface(descriptor);
                        android.view.accessibility.AccessibilityEvent _arg0;
                        // The proxy writes 1 before a present event and 0 for null, so this flag
                        // restores null instead of reading a parcel that was never written.
                        if ((0 != data.readInt())) {
                            _arg0 = android.view.accessibility.AccessibilityEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.onAccessibilityEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                case TRANSACTION_onCommand:
                    {
                        data.enforceInterface(descriptor);
                        int _arg0;
                        // The int is read before the string because Proxy.onCommand writes them in
                        // that order.
                        _arg0 = data.readInt();
                        java.lang.String _arg1;
                        _arg1 = data.readString();
                        this.onCommand(_arg0, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                default:
                    {
                        // Unknown codes go to Binder, which handles the system transactions and
                        // returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        public static class Proxy implements nc.renaelcrepus.appmanager.AccessibilityCallback {
            /**
             * Remote binder that every call is sent to; asBinder returns it so the proxy can be
             * passed on.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAccessibilityEvent(android.view.accessibility.AccessibilityEvent event) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if ((event != null)) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call; readException then rethrows any
                    // exception the stub reported in the reply.
                    mRemote.transact(Stub.TRANSACTION_onAccessibilityEvent, _data, _reply, 0);
                    _reply.readException();
                } catch (android.os.RemoteException e) {
                    // The interface methods declare no checked exceptions, so a failed transaction
                    // is rethrown unchanged through sneakyThrow.
                    throw sneakyThrow(e);
                } finally {
                    // Both parcels were taken from the shared pool by obtain and are returned on
                    // every path, including failure.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInterrupt() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    mRemote.transact(Stub.TRANSACTION_onInterrupt, _data, _reply, 0);
                    _reply.readException();
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCommand(int command, java.lang.String params) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    _data.writeInt(command);
                    _data.writeString(params);
                    mRemote.transact(Stub.TRANSACTION_onCommand, _data, _reply, 0);
                    _reply.readException();
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                // The cast to T is erased, so the original exception is thrown as it is; the
                // RuntimeException return type only lets callers write throw.
                throw (T) throwable;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: onInterrupt 0, onAccessibilityEvent 1,
         * onCommand 2. A peer built with other values would dispatch to the wrong method.
         */
        static final int TRANSACTION_onAccessibilityEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onInterrupt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }
    void onAccessibilityEvent(android.view.accessibility.AccessibilityEvent event);

    void onInterrupt();

    void onCommand(int command, java.lang.String params);
}
