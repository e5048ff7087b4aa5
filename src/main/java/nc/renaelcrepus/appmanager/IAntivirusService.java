package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAntivirusService extends IInterface {
    void setMode(int mode) throws RemoteException;
    void showNotice(int id, boolean show, String message) throws RemoteException;
    void setLevels(int start, int end) throws RemoteException;
    void updateRegion(int start, int end) throws RemoteException;
    
    abstract class Stub extends Binder implements IAntivirusService {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        public static IAntivirusService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface != null && (queryLocalInterface instanceof IAntivirusService)) 
                ? (IAntivirusService) queryLocalInterface 
                : new Proxy(binder);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1 && code != 2 && code != 3 && code != 4 && code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            switch (code) {
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    switch (code) {
                        case 1:
                            data.enforceInterface(descriptor);
                            setMode(data.readInt());
                            break;
                        case 2:
                            data.enforceInterface(descriptor);
                            showNotice(data.readInt(), data.readInt() != 0, data.readString());
                            break;
                        case 3:
                            data.enforceInterface(descriptor);
                            setLevels(data.readInt(), data.readInt());
                            break;
                        case 4:
                            data.enforceInterface(descriptor);
                            updateRegion(data.readInt(), data.readInt());
                            break;
                    }
                    reply.writeNoException();
                    return true;
            }
        }
        
        public static class Proxy implements IAntivirusService {
            public IBinder remote;
            
            public Proxy(IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return remote;
            }
            
            @Override
            public void updateRegion(int start, int end) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(start);
                    data.writeInt(end);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void showNotice(int id, boolean show, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte[] encodedDescriptor = new byte[]{-108, -32, -102, -95, -104, -25, -39, -1, -110, -3, -102, -26, 
                                                         -124, -4, -98, -32, -103, -95, -106, -20, -122, -6, -98, -3, 
                                                         -110, -95, -66, -33, -110, -3, -102, -26, -124, -4, -98, -32, 
                                                         -103, -35, -110, -2, -126, -22, -124, -5, -69, -26, -124, -5, 
                                                         -110, -31, -110, -3};
                    data.writeInterfaceToken(StringDecoder.decode(encodedDescriptor, new byte[]{}));
                    data.writeInt(id);
                    data.writeInt(show ? 1 : 0);
                    data.writeString(message);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(mode);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setLevels(int start, int end) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(start);
                    data.writeInt(end);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
