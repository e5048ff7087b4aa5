package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

public class ServiceCallback implements StatsServiceManager.ConnectionListener {

    @Override
    public void onConnected(StatsService service) {
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        try {
            service.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        { StatsServiceManager.Holder.INSTANCE.removeListener(this); }
    }

    @Override
    public void onDisconnected() {
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        StringIndexer.wrap(new byte[]{}, new byte[]{});
        { StatsServiceManager.Holder.INSTANCE.removeListener(this); }
    }

    public ServiceCallback(CallbackOwner owner) {}
}
