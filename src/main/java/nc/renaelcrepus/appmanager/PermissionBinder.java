package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

/**
 * PermissionService's binder. A call (FIRST_CALL_TRANSACTION) carries a handler key and a permission name;
 * the handler under that key answers with an int (1 granted, 0 not), -1 when no handler has the key.
 */
public class PermissionBinder extends Binder {
    public final HashMap<String, Handler> handlers = new HashMap<>();

    public interface Handler {
        int handle(String permission);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        Handler handler = handlers.get(data.readString());
        String permission = data.readString();
        int result = handler == null ? -1 : handler.handle(permission);
        if (reply != null) {
            reply.writeInt(result);
        }
        return true;
    }
}
