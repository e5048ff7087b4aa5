/*
 * Declares a four-call cross-process interface and the Binder Stub and Proxy pair that carry it.
 * Stub.asInterface hands back the local implementation when the binder lives in this process, and
 * wraps the binder in a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a Parcel and sends them under a fixed code: 1 queryNames, 2 isSupported, 3
 * startScan, 4 reset. Stub.onTransact reads the same fields in the same order, calls the abstract
 * method and writes the result. Codes, token and field order must stay identical on both sides.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRemoteListService extends IInterface {
   void reset() throws RemoteException;

   void startScan(List<String> names, IAntivirusService service) throws RemoteException;

   List<String> queryNames(List<String> names) throws RemoteException;

   boolean isSupported(int versionCode) throws RemoteException;

   abstract class Stub extends Binder implements IRemoteListService {
      /**
       * Used both for the local lookup in asInterface and by enforceInterface in onTransact, so
       * callers must write a matching interface token or the platform rejects the call with a
       * SecurityException.
       */
      public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface find it, so
         // same-process callers skip Parcel marshalling.
         this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      public static IRemoteListService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type registered under the same descriptor fails the
            // instanceof check and is wrapped in a Proxy instead.
            return (iin != null && iin instanceof IRemoteListService ? (IRemoteListService)iin : new Proxy(obj));
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case 1:
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read in exactly the order Proxy wrote them, and writeNoException must
            // precede the result because the Proxy calls readException first.
            List<String> rs = this.queryNames(data.createStringArrayList());
            reply.writeNoException();
            reply.writeStringList(rs);
            return true;
         case 2:
            data.enforceInterface(DESCRIPTOR);
            boolean nbr = this.isSupported(data.readInt());
            reply.writeNoException();
            // The boolean travels as an int, 1 or 0, and Proxy.isSupported treats any nonzero
            // value as true.
            reply.writeInt(nbr ? 1 : 0);
            return true;
         case 3:
            data.enforceInterface(DESCRIPTOR);
            // The callback arrives as a strong binder and is turned back into an
            // IAntivirusService, which is a Proxy if it lives in another process.
            this.startScan(data.createStringArrayList(), IAntivirusService.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
         case 4:
            data.enforceInterface(DESCRIPTOR);
            this.reset();
            reply.writeNoException();
            return true;
         // Platform interface query code: it answers with the descriptor without enforcing a
         // token.
         case 1598968902:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            // Codes not listed here fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static class Proxy implements IRemoteListService {
         public IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public void reset() throws RemoteException {
            // Both Parcels come from the platform pool and are recycled in finally, even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
               this.remote.transact(4, data, reply, 0);
               // Rethrows any exception the remote side reported instead of writeNoException, so
               // it must run before any result is read.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void startScan(List<String> names, IAntivirusService service) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
               data.writeStringList(names);
               // A null service throws NullPointerException here, before anything is sent.
               data.writeStrongBinder(service.asBinder());
               this.remote.transact(3, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public List<String> queryNames(List<String> names) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
               data.writeStringList(names);
               this.remote.transact(1, data, reply, 0);
               reply.readException();
               // The list is copied out of the reply before finally recycles it.
               return reply.createStringArrayList();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public boolean isSupported(int versionCode) throws RemoteException {
             boolean satisfied = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(StringDecoder.decode(new byte[]{98, -70, 108, -5, 110, -67, 47, -91, 100, -89, 108, -68, 114, -90, 104, -70, 111, -5, 96, -74, 112, -96, 104, -89, 100, -5, 72, -123, 100, -89, 108, -68, 114, -90, 104, -70, 111, -122, 100, -89, 119, -68, 98, -80}, new byte[]{}));
               data.writeInt(versionCode);
               this.remote.transact(2, data, reply, 0);
               reply.readException();
               // If transact or readException throws, the exception propagates, so the initial
               // false never stands in for a failed call.
               satisfied = reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
            return satisfied;
         }
      }
   }
}
