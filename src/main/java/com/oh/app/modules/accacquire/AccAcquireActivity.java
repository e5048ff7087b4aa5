package com.oh.app.modules.accacquire;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import nc.renaelcrepus.appmanager.AcquireCallbackImpl;
import nc.renaelcrepus.appmanager.AsyncTaskRunner;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.PermissionTypes;
import nc.renaelcrepus.appmanager.StorageTypes;
import nc.renaelcrepus.tna.moc.GuideOverlay;

/**
 * The accessibility auto-grant of the permission kinds still denied: asks the stats service which of them it can
 * acquire, then runs the acquire (AsyncTaskRunner) with the guide shown over the settings pages (stateHolder).
 * AcquireCallbackImpl brings this screen back and closes it when the run ends; closing the guide cancels the run.
 */
public final class AccAcquireActivity extends DialogActivity {
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public GuideOverlay stateHolder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        List<String> names = new ArrayList<>();
        for (StorageTypes.StorageType type : PermissionTypes.ALL) {
            if (StorageTypes.checkPermission$default(StorageTypes.INSTANCE, this, type, null, 4) == StorageTypes.JunkCategory.DENIED) {
                names.add(type.name().toLowerCase(Locale.getDefault()));
            }
        }
        AsyncTaskRunner.INSTANCE.query(names, known -> uiHandler.post(() -> startAcquire(known)));
    }

    public final void startAcquire(List<String> names) {
        if (isFinishing() || stateHolder != null) {
            return;
        }
        if (names.isEmpty()) {
            exitActivity();
            return;
        }
        stateHolder = new GuideOverlay();
        stateHolder.closeCallback = () -> {
            AsyncTaskRunner.INSTANCE.cancel();
            exitActivity();
            return Unit.INSTANCE;
        };
        stateHolder.show();
        AsyncTaskRunner.INSTANCE.start(names, new AcquireCallbackImpl(this));
    }

    @Override
    public void onBackPressed() {
        if (stateHolder != null) {
            stateHolder.hide();
        }
        exitActivity();
    }

    public final void exitActivity() {
        if (!isFinishing()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
