/*
 * Base activity that keeps at most one dialog open at a time and passes the parent-activity extra
 * from its own intent onto every intent it starts or receives. showDialog replaces any open
 * dialog, and onDestroy dismisses it so it does not outlive the activity. startActivity,
 * startActivityForResult and onNewIntent each copy the extra before handing the intent on, so the
 * value travels along a chain of screens.
 */
package nc.renaelcrepus.appmanager;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class DialogActivity extends ThemedActivity implements DialogHost {
    public static final String FROM_ACTIVITY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARENT_ACTIVITY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The dialog now on screen, or null; only showDialog sets it and only dismissDialog clears it.
     */
    public Dialog dialog;

    public void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated call, such as the one in onDestroy, do nothing.
            this.dialog = null;
        }
    }

    public void closeDialog() {
        dismissDialog();
    }

    public void showDialog(Dialog dialog) {
        // A finishing activity shows nothing, and the dialog already open stays open.
        if (isFinishing()) {
            return;
        }
        // The old dialog is dismissed first so it is not left on screen with no field pointing to
        // it.
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // getIntent still returns the old intent at this point, so its extra is copied into
            // the new one before setIntent replaces it; swapping these two calls would lose the
            // extra.
            forwardSourceExtra(getIntent(), intent);
            setIntent(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        // The extra is added before super so the launched activity receives it.
        forwardSourceExtra(getIntent(), intent);
        super.startActivity(intent, bundle);
        if (BuildFlags.isDebug()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        forwardSourceExtra(getIntent(), intent);
        super.startActivityForResult(intent, i);
        if (BuildFlags.isDebug()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }
    }

    // Carries the extra of the current intent over to the next one.
    public final void forwardSourceExtra(Intent intent, Intent intent2) {
        // Only a non-empty value is copied, and it overwrites any value intent2 already holds; a
        // missing or empty extra leaves intent2 unchanged.
        try {
            String stringExtra = intent.getStringExtra(PARENT_ACTIVITY_EXTRA);
            if (!TextUtils.isEmpty(stringExtra)) {
                intent2.putExtra(PARENT_ACTIVITY_EXTRA, stringExtra);
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            // Failures are rethrown only in debug builds; otherwise they are swallowed and the
            // caller goes on to start the activity.
            if (BuildFlags.isDebug()) {
                throw e;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
