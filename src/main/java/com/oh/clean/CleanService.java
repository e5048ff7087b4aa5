/*
 * Binds every client to the one shared CleanServiceImpl instance, so all bound clients reach the
 * same object.
 */
package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.appmanager.CleanServiceImpl;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 清理服务，绑定时返回服务实现
 */
public final class CleanService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No new binder is made per bind; the same static instance is returned each time.
        CleanServiceImpl cleanServiceImpl = CleanServiceImpl.INSTANCE;
        if (cleanServiceImpl != null) {
            return cleanServiceImpl;
        }
        throw null;
    }
}
