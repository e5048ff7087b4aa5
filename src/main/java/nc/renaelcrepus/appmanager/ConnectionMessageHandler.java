/*
 * Keeps the manager's listener list, connectionState and service reference in step with the
 * binder's lifecycle. Each message handled here reads or writes those fields, and the callback
 * answers true for the four message kinds it handles and false for any other. A listener added
 * while the service is connected is told at once. One added while binding waits for the connected
 * message, which tells every listener still in the list. A failed bind, a null interface and a
 * disconnect all go through manager.reset.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Runs ServiceConnectionManager's messages on its thread: 1 adds a listener (binding AcquireService when
 * unbound), 3 the service connected, 4 it disconnected, 5 removes a listener (unbinding after the last).
 * connectionState: 0 unbound, 1 binding, 2 connected.
 */
public final class ConnectionMessageHandler implements Handler.Callback {
    public final ServiceConnectionManager manager;

    public ConnectionMessageHandler(ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ServiceConnectionManager.ConnectionListener listener;
        switch (msg.what) {
            case 1:
                listener = (ServiceConnectionManager.ConnectionListener) msg.obj;
                // The contains check keeps a listener from being added twice, so a repeated add
                // message does not give it two onConnected calls on each later connect.
                if (!manager.listeners.contains(listener)) {
                    manager.listeners.add(listener);
                }
                // In state 2 only this new listener is told; in state 1 a bind is already pending
                // and the connected message will reach this listener through the list.
                if (manager.connectionState == 2) {
                    listener.onConnected(manager.service);
                } else if (manager.connectionState == 0) {
                    // The state becomes 1 before bindService, so a second add message arriving
                    // before the connection sees state 1 and does not bind again.
                    manager.connectionState = 1;
                    Context context = CleanApplication.appContext;
                    boolean bound = false;
                    try {
                        bound = context.bindService(new Intent(context, AcquireService.class), manager.serviceConnection, Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When bindService answers false or throws, no connected message will come;
                    // without reset the state would stay 1 and no later add would start a bind.
                    if (!bound) {
                        manager.reset();
                    }
                }
                return true;
            case 3:
                // msg.obj carries the IBinder given to the connection; asInterface turns it into
                // the service interface, and a null result is handled like a failed bind.
                manager.service = IRemoteListService.Stub.asInterface((IBinder) msg.obj);
                if (manager.service == null) {
                    manager.reset();
                    return true;
                }
                manager.connectionState = 2;
                for (ServiceConnectionManager.ConnectionListener each : manager.listeners) {
                    each.onConnected(manager.service);
                }
                return true;
            case 4:
                manager.reset();
                return true;
            case 5:
                // Removing a listener that is not in the list changes nothing. The unbind runs
                // only once the list is empty and a bind was started or finished, so a pending
                // bind in state 1 is undone as well.
                manager.listeners.remove(msg.obj);
                if (manager.listeners.isEmpty() && manager.connectionState != 0) {
                    try {
                        CleanApplication.appContext.unbindService(manager.serviceConnection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    manager.service = null;
                    manager.connectionState = 0;
                }
                return true;
            default:
                return false;
        }
    }
}
