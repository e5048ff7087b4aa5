/*
 * Item callback that accepts an item and returns Unit without touching any list or counter;
 * onCreate gives it to the single all-clear item it adds when the scan found nothing.
 */
package com.oh.app.modules.antivirus;

import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public final class NoOpItemCallback extends Lambda implements Callback<BaseItem<?>, Unit> {
    public static final NoOpItemCallback INSTANCE = new NoOpItemCallback();

    @Override
    public Unit invoke(BaseItem<?> item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{-100, 51}, new byte[]{-11, 71}));
        return Unit.INSTANCE;
    }

    public NoOpItemCallback() {
        super(1);
    }
}
