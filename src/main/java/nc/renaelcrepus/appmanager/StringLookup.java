/*
 * Holds three fixed sets of lower-case extensions, one each for video, picture and audio.
 * resolveAlias asks the platform MimeTypeMap for an extension's MIME type.
 */
package nc.renaelcrepus.appmanager;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** File-name extensions by kind (video, picture, audio) and the MIME type of an extension. */
public final class StringLookup {

    /**
     * The sets are case-sensitive, so callers must look up extensions in lower case.
     */
    public static final Set<String> allowedNames = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "ts"));
    public static final Set<String> reservedNames = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    public static final Set<String> blockedNames = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "amr", "m4a", "ogg", "flac", "silk"));

    private StringLookup() {
    }

    public static String resolveAlias(String extension) {
        // Lower-casing with a fixed English locale turns "JPG" into "jpg" whatever the device
        // language is.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        // An extension the platform does not know gives the wildcard type instead of null.
        return type == null ? "*/*" : type;
    }
}
