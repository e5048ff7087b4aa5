/*
 * Handles one broadcast action that carries a package name in its data Uri, and ignores it when a
 * boolean extra is true. It drops that package from BlockedPackages right away. On
 * ThreadPools.executor it then deletes the package's rows through BlockedNotificationProvider's
 * item Uri and triggers a bar refresh via NotificationOrganizerBarProvider.refresher. Any
 * exception in that background step is printed and swallowed.
 */
package com.oh.app.modules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.appmanager.BlockedPackages;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThreadPools;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {

    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Binds pkgName as the single selection argument of the delete, so only rows matching that
     * package are targeted; the catch keeps a failing resolver or refresh from escaping the
     * executor task.
     */
    public static final void removeBlockedPackage(String pkgName, NotificationOrganizerReceiver receiver) {
        Preconditions.checkNotNullParameter(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            ContentResolver resolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context context = CleanApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = uriFactory.getItemUri(context);
            int result = resolver.delete(uri, StringDecoder.decode(new byte[]{},
                    new byte[]{}), new String[]{pkgName});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            // Refresh runs only after a delete that did not throw.
            NotificationOrganizerBarProvider.refresher.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
        if (intent == null) {
            return;
        }
        // A null or empty action returns before the comparison.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (!TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            return;
        }
        // The extra defaults to false, so an intent without it still goes on to be handled.
        final boolean isReplacing = intent.getBooleanExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
        if (isReplacing) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a data Uri "x:com.example.app" the scheme-specific part is "com.example.app".
        String pkgName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Preconditions.checkNotNullExpressionValue(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // In-memory removal happens on the receiver's thread; the resolver delete and refresh are
        // posted to the executor so onReceive returns without waiting on them.
        BlockedPackages.removePackage(pkgName);
        ThreadPools.executor.execute((Runnable)(new Runnable() {
            public final void run() {
                removeBlockedPackage(pkgName, NotificationOrganizerReceiver.this);
            }
        }));
    }
}
