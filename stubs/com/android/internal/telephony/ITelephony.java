// Compile stand-in for the platform's hidden telephony interface (not in the public SDK). Only the member this
// project calls; at run time the object comes from the system by reflection (CallAssistantUtils.endIncomingCall).
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();
}
