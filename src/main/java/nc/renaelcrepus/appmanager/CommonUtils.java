package nc.renaelcrepus.appmanager;

import android.os.Looper;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Hidden-string runtime: appends the hidden part (not decoded, so nothing) and answers the builder's text. */
    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return StringAppender.appendDecoded(data, key, builder);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
