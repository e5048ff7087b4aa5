/*
 * Loads typefaces from app assets by path and keeps each loaded one in a static map, so later
 * calls for the same path return the same object.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * Asset-backed typeface cache. Loads and memoizes typefaces by
 * path so duplicate creation is avoided across views.
 */
public final class TypefaceCache {

    public static final TypefaceCache INSTANCE = null;

    public static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static final Typeface loadTypeface(String path) {
        Preconditions.checkNotNullParameter(path,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty path returns null without touching the cache.
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            Typeface cached = cache.get(path);
            // Only successful loads are stored, so a path that failed is tried again on the next
            // call.
            if (cached == null) {
                try {
                    cached = Typeface.createFromAsset(
                            CleanApplication.appContext.getAssets(), path);
                    if (cached != null) {
                        cache.put(path, cached);
                    }
                } catch (Exception e) {
                    // Debug builds turn a load failure into a RuntimeException naming the path;
                    // other builds swallow it and return null.
                    if (BuildFlags.isDebug()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(path);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(e);
                        throw new RuntimeException(sb.toString());
                    }
                }
            }
            return cached;
        }
    }
}
