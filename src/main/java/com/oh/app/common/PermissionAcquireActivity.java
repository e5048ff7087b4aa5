package com.oh.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.IntentShortcutRouter;
import nc.renaelcrepus.appmanager.PermissionResultCallback;
import nc.renaelcrepus.appmanager.PermissionTypes;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanTarget;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StorageTypes;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PermissionAcquireActivity extends DialogActivity {
    public Intent targetIntent;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ArrayList<ScanTarget> permissionItems = new ArrayList<>();

    public static final void onCreate$lambda$2(PermissionAcquireActivity permissionAcquireActivity, View view) {
        Preconditions.checkNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissionAcquireActivity.exitActivity();
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCreate$lambda$3(PermissionAcquireActivity permissionAcquireActivity, View view) {
        Preconditions.checkNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList arrayList = new ArrayList();
        for (StorageTypes.StorageType permissionType : PermissionTypes.ALL) {
            StorageTypes storageTypes = StorageTypes.INSTANCE;
            Preconditions.checkNotNullExpressionValue(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StorageTypes.checkPermission$default(storageTypes, permissionAcquireActivity, permissionType, null, 4) == StorageTypes.JunkCategory.DENIED) {
                arrayList.add(permissionType);
            }
        }
        Iterator it = arrayList.iterator();
        Preconditions.checkNotNullExpressionValue(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The callback carries on with the remaining permissions one after another
        if (it.hasNext()) {
            StorageTypes.INSTANCE.requestPermission(permissionAcquireActivity, (StorageTypes.StorageType) it.next(), new PermissionResultCallback(it, permissionAcquireActivity));
        }
    }

    public static final void requestNextPermission(PermissionAcquireActivity permissionAcquireActivity, Iterator it) {
        if (permissionAcquireActivity == null) {
            throw null;
        }
        StorageTypes.INSTANCE.requestPermission(permissionAcquireActivity, (StorageTypes.StorageType) it.next(), new PermissionResultCallback(it, permissionAcquireActivity));
    }

    public static final void launch(PermissionAcquireActivity activity) {
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, PermissionAcquireActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_acc_acquire);
        this.targetIntent = (Intent) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.root_view);
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        constraintLayout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        ((AppCompatImageView) findCachedView(R.id.close_view)).setOnClickListener(view -> onCreate$lambda$2(this, view));
        ((AppCompatButton) findCachedView(R.id.open_button)).setOnClickListener(view -> onCreate$lambda$3(this, view));
    }

    @Override
    public void onResume() {
        super.onResume();
        StorageTypes.INSTANCE.refresh();
        Iterator<ScanTarget> it = this.permissionItems.iterator();
        while (it.hasNext()) {
            ScanTarget next = it.next();
            next.setCategory(StorageTypes.checkPermission$default(StorageTypes.INSTANCE, this, next.source, null, 4));
        }
        Iterable all = PermissionTypes.ALL;
        ArrayList arrayList = new ArrayList();
        for (Object obj : all) {
            if (StorageTypes.checkPermission$default(StorageTypes.INSTANCE, this, (StorageTypes.StorageType) obj, null, 4) == StorageTypes.JunkCategory.DENIED) {
                arrayList.add(obj);
            }
        }
        if (arrayList.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            exitActivity();
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            exitActivity();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void exitActivity() {
        if (!isFinishing()) {
            Intent intent = this.targetIntent;
            if (intent != null) {
                Preconditions.checkNotNull(intent);
                IntentShortcutRouter.handleIntent(this, intent);
                finish();
                overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
                return;
            }
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(intent2);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = null;
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            }
        }
        return view;
    }
}
