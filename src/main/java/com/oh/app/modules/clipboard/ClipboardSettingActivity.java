/*
 * Shows a settings screen with one switch that turns the clipboard feature on or off, with the
 * state kept in ClipboardCache storage. onCreate sets the layout and styles the status bar. It
 * then shows the stored state on the switch before attaching the listener that writes every later
 * change back. Views are fetched through findViewCached, which keeps each one in viewCache after
 * its first successful lookup.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.ClipboardCache;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.StatusBarHelper;

public final class ClipboardSettingActivity extends DialogActivity {
    /**
     * Views already found by findViewCached, keyed by resource id; only non-null results are
     * stored here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ClipboardSettingActivity() {
    }

    /**
     * Runs on each toggle and writes the new checked state to ClipboardCache storage under
     * ENABLED_KEY.
     */
    public static final void onSwitchChanged(CompoundButton button, boolean isChecked) {
        ClipboardCache.storage.putBoolean(ClipboardCache.ENABLED_KEY, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewCached call; otherwise the lookups return null
        // and setPadding below throws.
        this.setContentView(R.layout.activity_clipboard_setting);
        this.setSupportActionBar((Toolbar)this.findViewCached(R.id.toolbar));
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        StatusBarHelper helper = companion.create(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        ConstraintLayout rootView = (ConstraintLayout)this.findViewCached(R.id.rootView);
        // Keep the content below the transparent status bar
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        Switch clipboardSwitch = (Switch)this.findViewCached(R.id.clipboardSwitch);
        ClipboardCache cache = ClipboardCache.INSTANCE;
        // The stored state is applied before the listener is attached, so this setChecked does not
        // trigger a write.
        clipboardSwitch.setChecked(cache.isEnabled());
        ((Switch)this.findViewCached(R.id.clipboardSwitch)).setOnCheckedChangeListener(ClipboardSettingActivity::onSwitchChanged);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the screen when the item id matches the toolbar's home button, but still hands
        // the item to the superclass and returns its result.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(id);
        View result = cached;
        // On a miss the view is looked up again, and a null lookup is not cached, so an id that is
        // absent is searched for on every call.
        if (cached == null) {
            View found = this.findViewById(id);
            if (found == null) {
                result = null;
            } else {
                cache.put(id, found);
                result = found;
            }
        }

        return result;
    }
}
