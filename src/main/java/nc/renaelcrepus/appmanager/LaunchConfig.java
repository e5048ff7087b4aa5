/*
 * Holds one launch target read from a map of settings and turns it into an Intent. The constructor
 * reads each value from the map with a default, and it rewrites the data and extra strings to use
 * this app's package name when their second part matches a marker. createIntent then sets the
 * action, the optional component, category, package limit and data, adds the NEW_TASK and
 * EXCLUDE_FROM_RECENTS flags, and puts at most one extra, parsed as a key and a value. toString
 * lists the main fields for logging.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class LaunchConfig {
    /**
     * Defaults to -1, both here and when the map has no value for it.
     */
    public int priority = -1;
    public String action;
    public String dataUri;
    public String category;
    public String className;
    public String packageName;
    public String extra;
    /**
     * When false, createIntent limits the intent to packageName.
     */
    public boolean allowOtherPackages;

    public LaunchConfig(Map<String, ? > map) {

        priority = DimenUtils.getInt(map, -1, StringDecoder.decode(new byte[] {}, new byte[] {}));
        action = DimenUtils.getString(map, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        className = DimenUtils.getString(map, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        packageName = DimenUtils.getString(map, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        category = DimenUtils.getString(map, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        allowOtherPackages = DimenUtils.getBoolean(map, false, StringDecoder.decode(new byte[] {}, new byte[] {}));

        // Left null when the map value is missing or empty, so createIntent then sets no data.
        String s1 = DimenUtils.getString(map, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!TextUtils.isEmpty(s1)) {
            // split treats the separator as a regular expression and needs at least two parts
            // here, because s2[1] is read directly.
            String[] s2 = s1.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // With a matching marker, the first part is joined to this app's own package name;
            // otherwise the raw value is kept whole.
            dataUri = TextUtils.equals(s2[1], StringDecoder.decode(new byte[] {}, new byte[] {})) ? s2[0] + StringDecoder.decode(new byte[] {}, new byte[] {}) + CleanApplication.appContext.getPackageName() : s1;
        }

        String s = DimenUtils.getString(map, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!TextUtils.isEmpty(s)) {
            String[] s3 = s.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Follows the same rewrite rule as dataUri, applied to the extra string.
            extra = TextUtils.equals(s3[1], StringDecoder.decode(new byte[] {}, new byte[] {})) ? s3[0] + StringDecoder.decode(new byte[] {}, new byte[] {}) + CleanApplication.appContext.getPackageName() : s;
        }
    }

    public Intent createIntent() {
        Intent intent = new Intent(action);
        // A component is set only when a class name is given, and it pairs that class with
        // packageName.
        if (className != null) {
            intent.setComponent(new ComponentName(packageName, className));
        }
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!allowOtherPackages) {
            intent.setPackage(packageName);
        }
        if (dataUri != null) {
            intent.setData(Uri.parse(dataUri));
        }
        // NEW_TASK lets the intent start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The extra holds a key and a value around a separator; digit-only values are put as int
        if (extra != null && !extra.isEmpty()) {
            String key = "";
            String value = "";
            try {
                // The key is everything before the first separator; with no separator indexOf
                // returns -1, substring throws, and the key stays empty, so no extra is added.
                key = extra.substring(0, extra.indexOf(StringDecoder.decode(new byte[] {}, new byte[] {})));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The +1 skips a single separator character. For example, a separator at index 5
                // in an 8-character extra gives chars 0 to 4 as the key and chars 6 to 7 as the
                // value.
                value = extra.substring(extra.indexOf(StringDecoder.decode(new byte[] {}, new byte[] {})) + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!(key.isEmpty() || value.isEmpty())) {
                if (TextUtils.isDigitsOnly(value)) {
                    try {
                        // A digits-only value too large for an int, such as 99999999999, makes
                        // parseInt throw, and the extra is then skipped.
                        intent.putExtra(key, Integer.parseInt(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Appends priority, action, class, package, data and extra in that order; category and
        // allowOtherPackages are left out.
        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(priority);
        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(action);
        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(className);
        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(packageName).append(StringDecoder.decode(new byte[] {}, new byte[] {}));
        sb.append(dataUri).append(StringDecoder.decode(new byte[] {}, new byte[] {}));
        sb.append(extra);
        return BuilderDecoder.decode(new byte[] {32, 66}, new byte[] {0, 63}, sb);
    }

}
