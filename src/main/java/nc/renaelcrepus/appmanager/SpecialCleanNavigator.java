/*
 * Holds a set of static string constants and opens SpecialCleanActivity from a given activity.
 * Every constant is assigned in the static block, and that block runs before any constant or
 * INSTANCE can be read. Opening the screen adds an int extra of 0 and starts the activity from the
 * caller.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

import nc.renaelcrepus.appmanager.kr1;

public final class SpecialCleanNavigator {
    public static final String PREF_NAME;

    public static final String KEY_WX_JUNK_SIZE;

    public static final String KEY_WX_CLEAN_SIZE;

    public static final String KEY_QQ_JUNK_SIZE;

    public static final String KEY_QQ_CLEAN_SIZE;

    public static final String KEY_SHORT_VIDEO_JUNK_SIZE;

    public static final String KEY_SHORT_VIDEO_CLEAN_SIZE;

    public static final String KEY_TOTAL_CLEAN_SIZE;

    public static final SpecialCleanNavigator INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The constants are final, so each is assigned exactly once here, before INSTANCE is
        // created.
        PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_WX_JUNK_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_WX_CLEAN_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_QQ_JUNK_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_QQ_CLEAN_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SHORT_VIDEO_JUNK_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SHORT_VIDEO_CLEAN_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_TOTAL_CLEAN_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new SpecialCleanNavigator();
    }

    /**
     * Starts from the caller's activity, so no new-task flag is needed.
     */
    public final void openSpecialClean(Activity activity) {
        kr1.㬼(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With SINGLE_TOP and CLEAR_TOP, an existing SpecialCleanActivity in the task has the
        // activities above it cleared and receives this intent, instead of a second copy being
        // stacked on top.
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        kr1.ࠁ(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The extra is an int value of 0 under a decoded key, set after the intent is built.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }

}
