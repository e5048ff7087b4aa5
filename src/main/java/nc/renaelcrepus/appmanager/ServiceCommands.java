/*
 * Sends an int or a text value to a provider addressed by a URI built from the app's package name.
 * Each send wraps the value in a Bundle under KEY_INT or KEY_TEXT. It then hands the URI, a
 * command name, a null third argument and the Bundle to DimenUtils.callProvider. The command and
 * key names are fixed once, in the static initializer.
 */
package nc.renaelcrepus.appmanager;

import android.net.Uri;
import android.os.Bundle;

public final class ServiceCommands {
    public static final String COMMAND_SET_INT;
    public static final String COMMAND_SET_TEXT_A;
    public static final String COMMAND_SET_TEXT_B;
    public static final String COMMAND_SET_TEXT_C;
    public static final String KEY_INT;
    public static final String KEY_TEXT;
    public static final String PATH_SETTINGS;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        COMMAND_SET_TEXT_A = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PATH_SETTINGS = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        COMMAND_SET_INT = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        COMMAND_SET_TEXT_B = StringDecoder.decode(new byte[]{}, new byte[]{});
        COMMAND_SET_TEXT_C = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        KEY_INT = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Rebuilt on each call by joining a prefix, the package name and a suffix. It reads
     * CleanApplication.appContext, so the application context must already be set.
     */
    public static final Uri buildUri() {
        Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                + CleanApplication.appContext.getPackageName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return parse;
    }

    /**
     * Unlike the text senders, this catches nothing, so a NullPointerException from buildUri or
     * from the provider call reaches the caller.
     */
    public static final void sendInt(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INT, i);
        DimenUtils.callProvider(buildUri(), COMMAND_SET_INT, null, bundle);
    }

    public static final void sendPrimaryText(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, str);
        // buildUri runs inside the try, so a NullPointerException from a missing context is
        // printed and swallowed, just like one from the call itself. Other exceptions still
        // propagate.
        try {
            DimenUtils.callProvider(buildUri(), COMMAND_SET_TEXT_B, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendPrimaryText except that it sends COMMAND_SET_TEXT_C, so the two differ only in
     * the command the provider receives.
     */
    public static final void sendSecondaryText(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, str);
        try {
            DimenUtils.callProvider(buildUri(), COMMAND_SET_TEXT_C, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
