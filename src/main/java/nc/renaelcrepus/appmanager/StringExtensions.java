/*
 * Forwards indexOf and split unchanged to StringUtils, which turns the mask's bits into Kotlin
 * defaults.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;

/** Kotlin string helpers (see StringUtils) under another name. */
public final class StringExtensions {

    private StringExtensions() {
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringUtils.indexOf(text, other, startIndex, ignoreCase, mask);
    }

    /**
     * Mask 6, for instance, sets both bits, so case is matched exactly and the split has no limit.
     */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringUtils.split(text, delimiters, ignoreCase, limit, mask);
    }
}
