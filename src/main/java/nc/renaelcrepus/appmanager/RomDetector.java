/*
 * Works out which vendor ROM the device runs by running a shell command for each known key and
 * treating any output as a match. Class loading creates INSTANCE, runs detectBrand() once with its
 * result unused, and stores getRomVersion()'s first output line in the static brand. getBrand()
 * and extractVersionByRegex() read that stored string later. Every is...() check starts a new
 * process, so the chained checks in detectBrand(), getRomVersion() and getRomVersionLabel() can
 * each run several commands. All of them go through hasSystemProperty(), which maps a key to a
 * command argument through the lazily built romKeyMap, and execShellCommand().
 */
package nc.renaelcrepus.appmanager;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;

public final class RomDetector {
    /**
     * Built on the first hasSystemProperty() call and shared by every instance after that.
     */
    public static HashMap<String, String> romKeyMap;
    public static final String EMUI_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String MIUI_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FLYME_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLOROS_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SMARTISAN_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SMARTISAN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLOROS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String MIUI_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FUNTOUCH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EMUI_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLOROS_ALT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FUNTOUCH_ALT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SMARTISAN_ALT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String HUAWEI_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FLYME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OTHER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FUNTOUCH_LABEL;
    public static final String OTHER_LABEL;
    public static final RomDetector INSTANCE;
    /**
     * Holds the first line printed by getRomVersion()'s command. It can be null if that command
     * printed nothing or hit an I/O error.
     */
    public static String brand;

    static {
        // The results of these calls are not used.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        FUNTOUCH_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
        OTHER_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RomDetector();
        // The returned label is discarded, so this call only runs the detection commands.
        INSTANCE.detectBrand();
        brand = INSTANCE.getRomVersion();
    }

    public final String detectBrand() {
        // The first check that matches wins, so the order matters. If nothing matches, it falls
        // back to the upper-cased manufacturer name using the default locale.
        return isEmui() ? EMUI_LABEL : isMiui() ? MIUI_LABEL : isColorOs() ? COLOROS_LABEL : isFuntouch() ? SMARTISAN_LABEL : isSmartisan() ? SMARTISAN_KEY : hasSystemProperty(HUAWEI_KEY) ? COLOROS_KEY : hasSystemProperty(FLYME_KEY) ? MIUI_KEY : hasSystemProperty(OTHER_KEY) ? FLYME_LABEL : Build.MANUFACTURER.toUpperCase(Locale.getDefault());
    }

    public final String getRomVersion() {
        String key;
        // Each branch picks a key and passes it straight to execShellCommand(), not through
        // romKeyMap. A device with no match gets a constant and runs no command.
        if (isEmui()) {
            key = FUNTOUCH_KEY;
        } else if (isMiui()) {
            key = EMUI_KEY;
        } else if (isColorOs()) {
            key = COLOROS_ALT_KEY;
        } else if (isFuntouch()) {
            key = FUNTOUCH_LABEL;
        } else if (isSmartisan() || hasSystemProperty(OTHER_KEY)) {
            key = OTHER_LABEL;
        } else if (hasSystemProperty(FLYME_KEY)) {
            key = FLYME_KEY;
        } else if (hasSystemProperty(HUAWEI_KEY)) {
            key = HUAWEI_KEY;
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return execShellCommand(key);
    }

    // Runs the command mapped to the given key and reports whether it printed anything.
    public final boolean hasSystemProperty(String key) {
        if (romKeyMap == null) {
            // Most keys map to themselves. FUNTOUCH_ALT_KEY maps to FUNTOUCH_LABEL, while
            // SMARTISAN_ALT_KEY and OTHER_KEY both map to OTHER_LABEL.
            romKeyMap = DimenUtils.toMap(new Pair<String,String>(FUNTOUCH_KEY, FUNTOUCH_KEY), new Pair<String,String>(EMUI_KEY, EMUI_KEY), new Pair<String,String>(COLOROS_ALT_KEY, COLOROS_ALT_KEY), new Pair<String,String>(FUNTOUCH_ALT_KEY, FUNTOUCH_LABEL), new Pair<String,String>(SMARTISAN_ALT_KEY, OTHER_LABEL), new Pair<String,String>(FLYME_KEY, FLYME_KEY), new Pair<String,String>(HUAWEI_KEY, HUAWEI_KEY), new Pair<String,String>(OTHER_KEY, OTHER_LABEL));
        }
        // A key that is not in the map gives null here, and that null is passed on as the command
        // argument.
        String cmd = romKeyMap.get(key);

        // Both null (an I/O error) and an empty first line count as "not present".
        return !TextUtils.isEmpty(execShellCommand(cmd));
    }

    public final boolean isColorOs() {
        return hasSystemProperty(COLOROS_ALT_KEY);
    }

    public final String getRomVersionLabel() {
        // This checks Funtouch before ColorOS, the reverse of detectBrand(). Each branch puts the
        // regex match from brand into a format string.
        if (isEmui()) {
            return Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), extractVersionByRegex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isMiui()) {
            return Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), extractVersionByRegex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isFuntouch()) {
            return Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), extractVersionByRegex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isColorOs()) {
            return Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), extractVersionByRegex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isSmartisan()) {
            return Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), extractVersionByRegex(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public final boolean isSmartisan() {
        return hasSystemProperty(SMARTISAN_ALT_KEY);
    }

    public final boolean isEmui() {
        return hasSystemProperty(FUNTOUCH_KEY);
    }

    public final boolean isFuntouch() {
        return hasSystemProperty(FUNTOUCH_ALT_KEY);
    }

    public final boolean isMiui() {
        return hasSystemProperty(EMUI_KEY);
    }

    public final String getBrand() {
        return brand;
    }

    // Runs the command built from the argument and returns the first line it prints, or null on an I/O error.
    public final String execShellCommand(String cmd) {
        BufferedReader reader = null;
        String line;
        try {
            Process process = Runtime.getRuntime()
                    .exec(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), cmd));
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            // Closing again after the try has no effect on an already closed BufferedReader.
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable e3) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            throw e3;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    // Returns the first match of the regex in the stored version string, or an empty string.
    public final String extractVersionByRegex(String regex) {
        // An empty or null brand short-circuits here, before a pattern is compiled.
        if (TextUtils.isEmpty(brand)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regex);
        String config;
        if (brand == null) {
            config = "";
        } else {
            config = brand;
        }
        Matcher matcher = pattern.matcher(config);
        // find() takes the first match anywhere in the string. For example, a regex of \d+ over
        // "V12.5" yields "12".
        if (!matcher.find()) {
            return "";
        }
        String s = matcher.group(0);
        // group(0) is the whole match, and null becomes an empty string so callers never get null.
        return s == null ? "" : s;
    }
}
