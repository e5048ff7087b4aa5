/*
 * Turns phone state broadcasts into a numeric state plus the number from the intent, and hands
 * both to CallStateMonitor. A null intent is logged and dropped. An intent whose action does not
 * match is ignored.
 */
package com.oh.app.modules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import nc.renaelcrepus.appmanager.CallStateMonitor;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Forwards phone state broadcasts to CallStateMonitor as 0 (idle), 1 (ringing) or 2 (off hook).
 */
public final class CallStateReceiver extends BroadcastReceiver {
    public static final String PHONE_STATE_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), intent == null ? null : intent.getAction());
        if (intent == null) {
            return;
        }
        if(TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            final String phoneState = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final boolean isIdle = Preconditions.equalsValue(phoneState, TelephonyManager.EXTRA_STATE_IDLE);
            // The state stays 0 for idle, and also when the state extra is missing or matches none
            // of the three known values.
            int state = 0;
            if (!isIdle) {
                if (Preconditions.equalsValue(phoneState, TelephonyManager.EXTRA_STATE_RINGING)) {
                    state = 1;
                } else if (Preconditions.equalsValue(phoneState, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    state = 2;
                }
            }
            final String incomingNumber = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing number is passed on as an empty string, so the monitor never gets null.
            final String thePH = incomingNumber == null ? "" : incomingNumber;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            CallStateMonitor.INSTANCE.onPhoneStateChanged(state, thePH);
        }
    }
}
