/*
 * Lazily connects to a progress service exposed through a content provider in this app's package
 * and returns a count from it, or 0 when the service is unavailable. The first successful call
 * queries the provider, takes a binder from the returned bundle, registers a death recipient,
 * wraps the binder as IProgressService and starts it. The service is cached in the static
 * remoteService for later calls.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public final class RemoteMonitorClient {
    public static IProgressService remoteService;
    public static final RemoteMonitorClient INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RemoteMonitorClient();
    }

    public final int queryRemoteValue() {
        // A connection is attempted only while nothing is cached, so a failed attempt is retried
        // on the next call.
        if (remoteService == null) {
            String authority = StringDecoder.decode(new byte[]{}, new byte[]{});
            Context context = CleanApplication.appContext;
            Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The URI is built from a prefix, this app's package name and two suffixes.
            Uri uri = Uri.parse(authority + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkExpressionValueIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bundle bundle = DimenUtils.queryProvider(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (bundle != null) {
                IBinder iBinder = bundle.getBinder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (iBinder != null) {
                    try {
                        iBinder.linkToDeath(DeathRecipientHolder.recipient, 1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // The service is cached even if linkToDeath failed.
                    remoteService = IProgressService.Stub.asInterface(iBinder);
                    try {
                        // The monitor reads the battery only while it has a started client
                        remoteService.start();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        IProgressService iProgressService = remoteService;
        if (iProgressService != null) {
            try {
                Preconditions.requireNonNull(iProgressService);
                return iProgressService.getCount();
            } catch (Exception e2) {
                e2.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }
}
