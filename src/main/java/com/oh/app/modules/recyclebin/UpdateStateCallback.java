/*
 * Wraps a RecycleBinActivity as a no-argument function: invoke casts the stored receiver to the
 * activity, runs its check-state refresh and returns Unit. Each RecycleBinImageItem receives one
 * when it is created.
 */
package com.oh.app.modules.recyclebin;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.FunctionReference;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public final class UpdateStateCallback extends FunctionReference implements Function0 {
    public UpdateStateCallback(Object obj) {
        super(0, obj, RecycleBinActivity.class, StringDecoder.getString(new byte[]{}, new byte[]{}), StringDecoder.getString(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Object invoke() {
        RecycleBinActivity.notifyItemStateChanged((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
