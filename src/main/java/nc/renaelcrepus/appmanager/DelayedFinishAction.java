/*
 * Closes a loading dialog once a result arrives, but no sooner than 1.5 s after it opened. invoke
 * takes the outcome, works out the remaining wait from startTime and posts onDelayElapsed to a
 * Handler. That step removes the dim overlay, restores touch input and dismisses the dialog. It
 * then either hands the downloaded file to UpdateInstaller or shows a failure toast.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class DelayedFinishAction extends Lambda implements Function5<Boolean, String, File, Integer, String, Unit> {
    /**
     * Wall-clock time in milliseconds when the dialog was shown, compared against
     * System.currentTimeMillis().
     */
    public final long startTime;
    public final ConstraintLayout container;
    public final View dimView;
    public final DialogActivity context;

    public DelayedFinishAction(long startTime, ConstraintLayout container, View dimView, DialogActivity context) {
        super(5);
        this.startTime = startTime;
        this.container = container;
        this.dimView = dimView;
        this.context = context;
    }

    @Override
    public Unit invoke(Boolean success, String url, File file, Integer boxedVersionCode, String versionName) {
        boolean succeeded = success;
        int versionCode = boxedVersionCode.intValue();
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A Handler built with no arguments uses the calling thread's Looper, so invoke must run
        // on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        long elapsed = System.currentTimeMillis() - startTime;
        // The dialog stays up for at least 1.5 s in all
        long delay = elapsed >= 1500L ? 0L : 1500L - elapsed;
        ConstraintLayout layout = container;
        View view = dimView;
        DialogActivity activity = context;
        handler.postDelayed(() -> onDelayElapsed(layout, view, activity, succeeded, url, file, versionCode, versionName), delay);
        return Unit.INSTANCE;
    }

    public static final void onDelayElapsed(ConstraintLayout constraintLayout, View view, DialogActivity dialogActivity, boolean succeeded, String url, File file, int versionCode, String versionName) {
        Preconditions.checkNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        constraintLayout.removeView(view);
        // Flag 16 is FLAG_NOT_TOUCHABLE, and clearing it lets the window receive touches again.
        dialogActivity.getWindow().clearFlags(16);
        dialogActivity.dismissDialog();
        if (succeeded) {
            UpdateInstaller installer = UpdateInstaller.INSTANCE;
            // On success the file must be non-null; a null file throws here before the update
            // dialog is shown.
            Preconditions.checkNotNull(file);
            installer.showUpdateDialog(dialogActivity, url, file, versionCode, versionName);
        } else {
            Toast.makeText(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        }
    }
}
