/*
 * Connects a remote list service to a progress callback for one scan session. On connection it
 * passes the item list to startScan, together with a callback stub whose methods relay events to
 * the listener. Every relay is posted to the session's handler, so listener methods run on that
 * handler's thread rather than the calling thread, and each is gated by the session's running
 * flag. Scan-ending events clear running with compareAndSet(true, false), so only the first one
 * reaches the listener. Each ending path removes the request's listener from
 * ServiceConnectionManager.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.List;

public class ScanCallbackAdapter implements ServiceConnectionManager.ConnectionListener {
    public final AsyncTaskRunner session;
    public final AsyncTaskRunner.ProgressCallback listener;
    public final List items;
    public final ServiceConnectionManager.ListenerEntry request;

    public ScanCallbackAdapter(AsyncTaskRunner session, AsyncTaskRunner.ProgressCallback progressCallback, List list, ServiceConnectionManager.ListenerEntry request) {
        this.session = session;
        this.listener = progressCallback;
        this.items = list;
        this.request = request;
    }

    @Override
    public void onConnected(IRemoteListService service) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A session that stopped before the connection arrived skips the scan. The listener gets
        // progress 0 of items.size(), for example 0 of 5 for five items, and the connection
        // listener is removed inside the posted task.
        if (!this.session.running.get()) {
            this.session.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(0, items.size());
                    }
                    ServiceConnectionManager.Holder.INSTANCE.removeListener(request.listener);
                }
            });
            return;
        }
        try {
            service.startScan(this.items, new IAntivirusService.Stub() {
                @Override
                public void updateRegion(final int curr, final int total) {
                    // Ending event: compareAndSet lets only the first ending event post to the
                    // listener. The connection listener is removed whether or not this call won.
                    if (session.running.compareAndSet(true, false)) {
                        session.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onProgress(curr, total);
                                }
                            }
                        });
                    }
                    ServiceConnectionManager.Holder.INSTANCE.removeListener(request.listener);
                }

                @Override
                public void showNotice(final int mode, final boolean isCompute, final String stat) {
                    // Not an ending event: it is delivered as onFinish and leaves running
                    // unchanged, so more callbacks may follow.
                    if (session.running.get()) {
                        session.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFinish(mode, isCompute, stat);
                                }
                            }
                        });
                    }
                }

                @Override
                public void setMode(final int i) {
                    // A code of 0 produces onCancel followed by onError(0); any other code
                    // produces only onError.
                    if (session.running.get()) {
                        session.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    if (i == 0) {
                                        listener.onCancel();
                                    }
                                    listener.onError(i);
                                }
                            }
                        });
                    }
                }

                @Override
                public void setLevels(int i, int i2) {
                    // Ends the session like updateRegion, but reports onStart instead of progress.
                    if (session.running.compareAndSet(true, false)) {
                        session.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        });
                    }
                    ServiceConnectionManager.Holder.INSTANCE.removeListener(request.listener);
                }
            });
        } catch (RemoteException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            // If startScan throws, the failure is reported as progress 0 of items.size(), the same
            // as the stopped-session and disconnect paths.
            if (this.session.running.compareAndSet(true, false)) {
                this.session.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(0, ScanCallbackAdapter.this.items.size());
                        }
                    }
                });
            }
            ServiceConnectionManager.Holder.INSTANCE.removeListener(this.request.listener);
        }
    }

    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A disconnect reaches the listener only while the session is still running. After an
        // ending scan callback has cleared running, only the listener removal happens.
        if (this.session.running.compareAndSet(true, false)) {
            this.session.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(0, items.size());
                    }
                }
            });
        }
        ServiceConnectionManager.Holder.INSTANCE.removeListener(this.request.listener);
    }
}
