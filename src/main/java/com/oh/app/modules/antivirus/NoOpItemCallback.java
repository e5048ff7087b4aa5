package com.oh.app.modules.antivirus;

import nc.renaelcrepus.appmanager.BaseItem;
import nc.support.app.common.Callback;
import nc.renaelcrepus.appmanager.Lambda;
import nc.support.app.common.Preconditions;
import nc.support.app.common.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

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
