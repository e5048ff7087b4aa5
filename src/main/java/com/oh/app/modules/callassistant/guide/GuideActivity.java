/*
 * Introduces the call assistant and walks the user through granting the permissions it needs
 * before opening the assistant's home screen. The get-started button, or a true
 * EXTRA_REQUEST_PERMISSIONS flag on the launching intent, calls requestCallPermissions. That
 * method either opens the home screen at once or asks the system for the permissions still
 * missing. The system answers in onRequestPermissionsResult, which queries BlockListRepository
 * again and opens the home screen only when nothing is missing. Each of these paths reaches the
 * home screen through openCallAssistantHome, which turns the assistant on and finishes this
 * activity.
 */
package com.oh.app.modules.callassistant.guide;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.moc.BlockListRepository;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.PermissionChecker;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class GuideActivity extends DialogActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_guide);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        View findViewById = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        // Keep the content below the status bar.
        findViewById.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The lambda passes this activity explicitly to the static handler, which starts the same
        // permission flow as the intent flag below.
        findViewById(com.oh.app.common.R.id.button).setOnClickListener(view -> onGetStartedClicked(this, view));
        // When the launcher sets this extra to true, the permission flow starts as soon as the
        // layout is ready, without waiting for a tap.
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_PERMISSIONS, false)) {
            requestCallPermissions();
        }
        TaskPool.log(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public final void requestCallPermissions() {
        // Before API 23 permissions are granted at install time, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            openCallAssistantHome();
            return;
        }
        ArrayList<String> missingPermissions = (ArrayList) BlockListRepository.INSTANCE.getMissingPermissions(this, false);
        if (missingPermissions.isEmpty()) {
            openCallAssistantHome();
            return;
        }
        // Keeps only the reported permissions that the runtime check also sees as not granted: if
        // the repository reports [A, B] and A is already granted, only B is requested.
        ArrayList arrayList = new ArrayList<>();
        for (String str : missingPermissions) {
            if (!PermissionChecker.isGranted(this, str)) {
                arrayList.add(str);
            }
        }
        Preconditions.logPermissions(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                arrayList);
        if (!arrayList.isEmpty()) {
            Object[] array = arrayList.toArray(new String[0]);
            if (array == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            // Request code 0 is never checked in onRequestPermissionsResult, which treats every
            // result the same way.
            requestPermissions((String[]) array, 0);
        } else {
            // Reached when the repository reports permissions missing yet each one passes the
            // runtime check; no dialog is shown and the user is sent to the app's settings screen
            // instead.
            PermissionHelper.openAppSettings(this);
        }
    }

    public GuideActivity() {
        new LinkedHashMap<>();
    }

    public final void openCallAssistantHome() {
        BlockListRepository.INSTANCE.setCallAssistantEnabled(true);
        Intent intent = new Intent(this, CallAssistantActivity.class);
        // The enabled flag is set before launch. CLEAR_TOP with SINGLE_TOP brings back a home
        // screen already in the task instead of stacking a second one, and finish removes this
        // guide so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The second argument to getMissingPermissions is true here and false in
     * requestCallPermissions. If anything is still missing, the guide stays open and the button
     * can restart the flow.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Preconditions.checkNotNull(strArr,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        Preconditions.checkNotNull(iArr,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        super.onRequestPermissionsResult(i, strArr, iArr);
        Preconditions.logPermissions(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                strArr);
        if (((ArrayList) BlockListRepository.INSTANCE.getMissingPermissions(this, true)).isEmpty()) {
            openCallAssistantHome();
            TaskPool.log(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtils.getOptionId(new byte[]{},
                new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static final void onGetStartedClicked(GuideActivity guideActivity, View view) {
        Preconditions.checkNotNull(guideActivity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        guideActivity.requestCallPermissions();
        TaskPool.log(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final Companion Companion = new Companion(null);
    public static final String EXTRA_REQUEST_PERMISSIONS = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }
}
