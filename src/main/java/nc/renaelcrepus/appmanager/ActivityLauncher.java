/*
 * Starts external screens from the app. One method opens a URL through an implicit intent and
 * reports whether the start worked. The other shows the shared completion page with the antivirus
 * title and the safe-result subtitle, then closes the calling activity. Both check their arguments
 * first and keep no state.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

public final class ActivityLauncher {
    static {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    
    /**
     * Returns true once startActivity returns without throwing. The intent action and the template
     * the url is formatted into both come from StringFog.decrypt, so the final URI depends on that
     * template as well as on the url.
     */
    public static final boolean openLink(final DialogActivity dialogActivity, final String url) {
        Preconditions.checkNotNullParameter(dialogActivity, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(url, StringFog.decrypt(new byte[]{}, new byte[]{}));
        
        boolean success;
        try {
            final Intent i = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
            i.setData(Uri.parse(Preconditions.format(StringFog.decrypt(new byte[]{}, new byte[]{}), url)));
            dialogActivity.startActivity(i);
            
            success = true;
        } catch (final Exception e) {
            success = false;
        }
        return success;
    }
    
    public static final void showDonePage(final Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.setTitle(DimenUtils.getString(R.string.antivirus_title));
        doneParam.setSubtitle(DimenUtils.getString(R.string.antivirus_done_safe));
        DonePageUtils.INSTANCE.launchPreActivity(activity, doneParam, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Finishing after the launch takes the caller off the back stack, so backing out of the
        // done page does not return to it.
        activity.finish();
    }
}
