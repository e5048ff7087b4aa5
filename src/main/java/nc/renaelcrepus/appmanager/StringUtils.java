/*
 * Every method forwards to kotlin.text.StringsKt. Where a mask is taken, set bits replace the
 * matching argument with Kotlin's default before the call. Which bit maps to which argument
 * differs per method, so each one must be read on its own.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers of the Kotlin library (kotlin.text.StringsKt) in the forms the code calls; a last int
 * parameter is Kotlin's default-argument mask (a set bit takes that parameter's default).
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // Bit 2 forces case-sensitive matching, and bit 4 sets the limit to 0, which Kotlin treats
        // as no limit. ShellOutputParser passes mask 6, so both bits apply.
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static List<String> split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return split(text, delimiters, ignoreCase, limit, mask);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 starts the search at index 0, and bit 4 forces a case-sensitive match.
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int lastIndexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 starts the backward search at the last index, so the whole text is searched.
        return StringsKt.lastIndexOf(text, other, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean startsWith(CharSequence text, CharSequence prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean startsWith$default(CharSequence text, CharSequence prefix, boolean ignoreCase, int mask) {
        return startsWith(text, prefix, ignoreCase, mask);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        // Bit 2 forces a case-sensitive search whatever ignoreCase says.
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // Only bit 4 is read here, and it forces case-sensitive replacement.
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String substringAfterLast(String text, String delimiter, String missingDelimiterValue, int mask) {
        // With bit 2 set, a text without the delimiter comes back whole; otherwise
        // missingDelimiterValue is returned.
        return StringsKt.substringAfterLast(text, delimiter, (mask & 2) != 0 ? text : missingDelimiterValue);
    }

    /** Whether both texts are equal, ignoring case when asked. */
    public static boolean matches(String text, String other, boolean ignoreCase, int mask) {
        // Bit 2 forces a case-sensitive comparison.
        return StringsKt.equals(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static int compare(String first, String second, boolean ignoreCase) {
        return StringsKt.compareTo(first, second, ignoreCase);
    }

    public static int compareIgnoreCase(String first, String second, boolean ignoreCase) {
        // Makes the same call as compare, so ignoreCase alone decides how case is treated.
        return StringsKt.compareTo(first, second, ignoreCase);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The text without leading and trailing white space. */
    public static CharSequence format(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isEmpty(CharSequence text) {
        // Only zero length counts as empty; a text of spaces does not.
        return text.length() == 0;
    }

    public static String leftPad(String text, int length, char padChar) {
        // Pads on the left up to length; leftPad("7", 3, '0') gives "007". A text already that
        // long comes back unchanged.
        return StringsKt.padStart(text, length, padChar);
    }
}
