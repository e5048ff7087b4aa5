/*
 * Exposes a bound service whose binder carries a table of named handlers. onCreate builds one
 * PermissionBinder and registers a grant handler and a state handler under decoded keys. onBind
 * hands that same binder to every client, and onDestroy drops it.
 */
package com.oh.permission.acquire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.appmanager.PermissionBinder;
import nc.renaelcrepus.appmanager.PermissionGrantHandler;
import nc.renaelcrepus.appmanager.PermissionStateHandler;
import nc.renaelcrepus.appmanager.StringDecoder;

public class PermissionService extends Service {
    /**
     * 自定义的Binder
     */
    public PermissionBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder must exist before the handlers are put into its map below.
        binder = new PermissionBinder();
        // 按键名把各处理器注册到 Binder 中
        String grantKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        PermissionGrantHandler grantHandler = new PermissionGrantHandler(this);
        binder.handlers.put(grantKey, grantHandler);
        String stateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        PermissionStateHandler stateHandler = new PermissionStateHandler(this);
        binder.handlers.put(stateKey, stateHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null if called after onDestroy has cleared the field.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }

    /**
     * 实现该接口返回当前权限是否授予
     */
    public interface PermissionChecker {
        boolean isGranted();
    }
}
