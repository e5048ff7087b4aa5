/*
 * Handles widget lifecycle broadcasts by setting a flag through
 * PinWidgetHelper.INSTANCE.setPrompted. Updates and enabling set it to true and disabling sets it
 * to false. Enabling also calls TaskPool.shutdown. Every callback calls the superclass first.
 */
package com.oh.app.modules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import nc.renaelcrepus.appmanager.PinWidgetHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class BannerWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The flag is set on every update, not only on the first enable, so it is true again after
        // any update.
        PinWidgetHelper.INSTANCE.setPrompted(true);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PinWidgetHelper.INSTANCE.setPrompted(true);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String str = Build.BRAND;
        TaskPool.shutdown();
    }

    @Override
    public void onDeleted(Context context, int[] iArr) {
        super.onDeleted(context, iArr);
        // Removing one instance leaves the flag as it is. Only onDisabled clears it.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // onDisabled runs after the last instance of this widget is removed, so the flag returns
        // to false only then.
        PinWidgetHelper.INSTANCE.setPrompted(false);
    }

    /**
     * Action string, decoded once when the class loads.
     */
    public static final String bannerWidgetAction = StringDecoder.decode(new byte[]{}, new byte[]{});
}
