package nc.renaelcrepus.appmanager;

/** Kotlin string helpers (see StringUtils) under another name. */
public final class StringExt {

    private StringExt() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringUtils.contains(text, other, ignoreCase, mask);
    }
}
