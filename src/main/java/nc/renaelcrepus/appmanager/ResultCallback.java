/*
 * Connection listener that, once the remote service connects, queries it for the names of the
 * stored items and hands that result to the callback.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.List;

public class ResultCallback implements ServiceConnectionManager.ConnectionListener {

    public final AsyncTaskRunner.ResultCallback callback;
    public final List items;

    public ResultCallback(AsyncTaskRunner runner, AsyncTaskRunner.ResultCallback callback, List value) {
        this.callback = callback;
        this.items = value;
    }

    @Override
    public void onConnected(IRemoteListService service) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // If the remote call throws RemoteException, the stack trace is printed and the
            // callback is never invoked.
            this.callback.onResult(service.queryNames(this.items));
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
