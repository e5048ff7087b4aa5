package nc.renaelcrepus.appmanager;

import android.app.KeyguardManager;

/**
 * The keyguard-dismiss request's callback; the call report needs no answer from it.
 */
public final class DismissKeyguardCallback extends KeyguardManager.KeyguardDismissCallback {
}
