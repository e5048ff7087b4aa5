/*
 * Updates CallAssistantPrefs in response to two broadcast actions. One action, acted on only while
 * the shown flag is set, records the current time as the first time and clears the flag. The other
 * enables the setting if it arrives within 120000 ms (two minutes) of that stored time and
 * disables it otherwise.
 */
package com.oh.app.modules.cpucooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.appmanager.CallAssistantPrefs;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CpuBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String str = null;
        if (intent != null) {
            str = intent.getAction();
        }
        // A null intent, or an intent without an action, does nothing.
        if (str != null) {
            // Actions are matched by hash first, then by the decoded action string
            int hashCode = str.hashCode();
            if (hashCode != 1226022761) {
                if (hashCode == 1399943024 && str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // With the first time stored at 1000 and now at 91000, the gap of 90000 is
                    // below 120000, so the setting is enabled; at 151000 the gap is 150000 and it
                    // is disabled.
                    if (System.currentTimeMillis() - CallAssistantPrefs.getFirstTime() < 120000L) {
                        CallAssistantPrefs.setEnabled(true);
                    } else {
                        CallAssistantPrefs.setEnabled(false);
                    }
                }
            } else if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && CallAssistantPrefs.isShown()) {
                long currentTimeMillis = System.currentTimeMillis();
                KeyValueStore.companion.getInstance(CallAssistantPrefs.PREFS_NAME).putLong(CallAssistantPrefs.KEY_FIRST_TIME, currentTimeMillis);
                KeyValueStore.companion.getInstance(CallAssistantPrefs.PREFS_NAME).putBoolean(CallAssistantPrefs.KEY_SHOWN, false);
            }
        }
    }
}
