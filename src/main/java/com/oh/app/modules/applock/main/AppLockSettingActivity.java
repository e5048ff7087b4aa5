/*
 * Shows the app-lock settings screen and keeps its controls in step with values held by
 * RecentStore. onCreate places the layout under a transparent status bar, reads the stored flag
 * and re-lock rule into the switch and radio buttons, and wires each row to a static handler. The
 * two re-lock handlers send and store a new rule only when it differs from the stored one, and the
 * switch handler flips the stored flag. The other two rows open PasswordSetActivity or
 * SecurityQuestionSetActivity. Every view lookup goes through findCachedView.
 */
package com.oh.app.modules.applock.main;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppLockCheckActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.ServiceCommands;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppLockSettingActivity extends AppLockCheckActivity {
    /**
     * Views already found by findCachedView, keyed by layout id; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting);
        StatusBarHelper owner = StatusBarHelper.companion.create(this);
        owner.makeStatusBarTransparent();
        owner.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.rootView);
        StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
        // Top padding equal to the status-bar height keeps the root layout's content below the now
        // transparent status bar.
        linearLayout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findCachedView(R.id.resetPasswordView)).setOnClickListener(view -> onResetPasswordClick(this, view));
        ((TextView) findCachedView(R.id.resetSecurityQuestionView)).setOnClickListener(view -> onResetSecurityQuestionClick(this, view));
        ((SwitchCompat) findCachedView(R.id.unlockLineVisibleSwitch)).setChecked(!RecentStore.isEnabledFlag());
        ((RelativeLayout) findCachedView(R.id.unlockLineVisibleGroup)).setOnClickListener(view -> onUnlockLineVisibleClick(this, view));
        // 1: re-lock after screen off, 2: re-lock after the app is closed
        int openState = RecentStore.getLimit();
        // With any stored value other than 1 or 2, neither radio is touched here, so both keep the
        // state the layout gives them.
        if (openState != 1) {
            if (openState == 2) {
                ((AppCompatRadioButton) findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(true);
                ((AppCompatRadioButton) findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(false);
            }
        } else {
            ((AppCompatRadioButton) findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(true);
            ((AppCompatRadioButton) findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(false);
        }
        ((LinearLayout) findCachedView(R.id.reLockAfterScreenOffGroup)).setOnClickListener(view -> onReLockAfterScreenOffClick(this, view));
        ((LinearLayout) findCachedView(R.id.reLockAfterAppCloseGroup)).setOnClickListener(view -> onReLockAfterAppCloseClick(this, view));
    }

    /**
     * Switches the re-lock rule to 1 only when it is currently 2; a click while it is 1 or any
     * other value changes nothing. The service is sent the new value before it is stored, and both
     * radios are set by hand so exactly one reads as chosen.
     */
    public static final void onReLockAfterScreenOffClick(AppLockSettingActivity appLockSettingActivity, View view) {
        Preconditions.checkParameterIsNotNull(appLockSettingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (RecentStore.getLimit() == 2) {
            ServiceCommands.sendInt(1);
            RecentStore.setLimit(1);
            ((AppCompatRadioButton) appLockSettingActivity.findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(true);
            ((AppCompatRadioButton) appLockSettingActivity.findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(false);
        }
    }

    /**
     * Flips the stored flag and sets the switch to the opposite of the new flag, matching
     * onCreate: with the flag true, the switch becomes checked and the flag false; otherwise the
     * switch is cleared and the flag set true. The early return keeps the second branch from
     * undoing the first.
     */
    public static final void onUnlockLineVisibleClick(AppLockSettingActivity appLockSettingActivity, View view) {
        Preconditions.checkParameterIsNotNull(appLockSettingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (RecentStore.isEnabledFlag()) {
            ((SwitchCompat) appLockSettingActivity.findCachedView(R.id.unlockLineVisibleSwitch)).setChecked(true);
            RecentStore.setEnabledFlag(false);
            return;
        }
        ((SwitchCompat) appLockSettingActivity.findCachedView(R.id.unlockLineVisibleSwitch)).setChecked(false);
        RecentStore.setEnabledFlag(true);
    }

    /**
     * Opens PasswordSetActivity on top of this screen, which stays on the back stack.
     */
    public static final void onResetPasswordClick(AppLockSettingActivity appLockSettingActivity, View view) {
        Preconditions.checkParameterIsNotNull(appLockSettingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appLockSettingActivity.startActivity(new Intent(appLockSettingActivity, PasswordSetActivity.class));
    }

    public static final void onResetSecurityQuestionClick(AppLockSettingActivity appLockSettingActivity, View view) {
        Preconditions.checkParameterIsNotNull(appLockSettingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appLockSettingActivity.startActivity(new Intent(appLockSettingActivity, SecurityQuestionSetActivity.class));
    }

    /**
     * Mirror of onReLockAfterScreenOffClick: acts only when the stored rule is 1, then sends and
     * stores 2 and checks the app-close radio.
     */
    public static final void onReLockAfterAppCloseClick(AppLockSettingActivity appLockSettingActivity, View view) {
        Preconditions.checkParameterIsNotNull(appLockSettingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (RecentStore.getLimit() == 1) {
            ServiceCommands.sendInt(2);
            RecentStore.setLimit(2);
            ((AppCompatRadioButton) appLockSettingActivity.findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(true);
            ((AppCompatRadioButton) appLockSettingActivity.findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, yet the item is still passed to super and its result
        // returned.
        if (HashUtils.resolveItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the cached view for an id, falling back to findViewById on a miss. A null lookup is
     * returned without being cached, so the next call for that id searches again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
