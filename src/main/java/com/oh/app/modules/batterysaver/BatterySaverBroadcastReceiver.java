/*
 * Records timing between two broadcast actions in a shared preferences store. One action stamps
 * the current time as the last check time and clears the first flag. The other sets the second
 * flag true only when it arrives within 120000 ms (two minutes) of that stamp, and false
 * otherwise.
 */
package com.oh.app.modules.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.appmanager.CleanStatsPrefs;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BatterySaverBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        if (intent == null) {
            action = null;
        } else {
            action = intent.getAction();
        }
        if (action != null) {
            // The hash code picks the branch and equals then confirms the action, so a hash match
            // alone never triggers either update.
            int hashCode = action.hashCode();
            if (hashCode != 1226022761) {
                if (hashCode == 1399943024 && action.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                    if (System.currentTimeMillis() - CleanStatsPrefs.getLastCheckTime() < 120000) {
                        KeyValueStore.factory.get(CleanStatsPrefs.PREFS_NAME).putBoolean(CleanStatsPrefs.KEY_RESERVED_SECOND, true);
                    } else {
                        KeyValueStore.factory.get(CleanStatsPrefs.PREFS_NAME).putBoolean(CleanStatsPrefs.KEY_RESERVED_SECOND, false);
                    }
                }
            } else if (action.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                CleanStatsPrefs.setLastCheckTime(System.currentTimeMillis());
                KeyValueStore.factory.get(CleanStatsPrefs.PREFS_NAME).putBoolean(CleanStatsPrefs.KEY_RESERVED_FIRST, false);
            }
        }
    }
}
