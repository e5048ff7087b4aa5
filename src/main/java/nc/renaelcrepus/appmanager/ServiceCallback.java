/*
 * Acts as a one-shot listener: on connect it calls reset on the remote service, and on either
 * event it removes itself from the shared ServiceConnectionManager, so it runs at most once per
 * registration.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

public class ServiceCallback implements ServiceConnectionManager.ConnectionListener {

    @Override
    public void onConnected(IRemoteListService service) {
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        try {
            service.reset();
        } catch (RemoteException e) {
            // A failed remote call is only printed; the listener still unregisters below.
            e.printStackTrace();
        }
        { ServiceConnectionManager.Holder.INSTANCE.removeListener(this); }
    }

    @Override
    public void onDisconnected() {
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        { ServiceConnectionManager.Holder.INSTANCE.removeListener(this); }
    }

    public ServiceCallback(AsyncTaskRunner owner) {}
}
