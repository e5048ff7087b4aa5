package nc.renaelcrepus.appmanager;

import java.util.List;

/** Kotlin string helpers (see StringUtils) under another name. */
public final class TextSplitter {

    private TextSplitter() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringUtils.split(text, delimiters, ignoreCase, limit, mask);
    }
}
