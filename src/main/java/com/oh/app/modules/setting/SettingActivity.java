/*
 * Wires three rows of the settings screen: one opens the boost ignore list, and two switches read
 * and write flags in CleanSettings.
 */
package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.CleanSettings;
import nc.renaelcrepus.appmanager.DialogActivity;

/** Settings from the drawer: the phone-boost ignore list and the app-scan and notification protections. */
public final class SettingActivity extends DialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        // Each tap starts a new BoostIgnoreListActivity on top of this screen.
        findViewById(R.id.boostIgnoreListItem).setOnClickListener(
            view -> startActivity(new Intent(this, BoostIgnoreListActivity.class)));
        CompoundButton appCleanSwitch = (CompoundButton) findViewById(R.id.appCleanSwitch);
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write it back to CleanSettings.
        appCleanSwitch.setChecked(CleanSettings.isAppCleanEnabled());
        appCleanSwitch.setOnCheckedChangeListener((button, checked) -> CleanSettings.setAppCleanEnabled(checked));
        CompoundButton notifySwitch = (CompoundButton) findViewById(R.id.notifySwitch);
        notifySwitch.setChecked(CleanSettings.isNotifyEnabled());
        notifySwitch.setOnCheckedChangeListener((button, checked) -> CleanSettings.setNotifyEnabled(checked));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, but the call still falls through, and the superclass result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
