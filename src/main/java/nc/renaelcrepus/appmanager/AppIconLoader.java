/*
 * Loads application icons for a contiguous range of package names into a map keyed by package
 * name, as a Callable so the work can be handed to another thread. call() walks the indexes from
 * startIndex to endIndex inclusive and asks the PackageManager for each icon. On API 26 and up it
 * redraws adaptive icons into ARGB_8888 bitmaps and wraps them in BitmapDrawable. A package whose
 * lookup or conversion throws is logged and left out of the map.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppIconLoader implements Callable {

    public final PackageManager packageManager;
    public final List<String> packageNames;
    public final int startIndex;
    public final int endIndex;

    public AppIconLoader(PackageManager packageManager, List<String> packageNames, int startIndex, int endIndex) {
        Preconditions.checkNotNullParameter(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(packageNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.packageNames = packageNames;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    // Loads the icons for packageNames[startIndex..endIndex]; adaptive icons are flattened to bitmaps.
    @Override
    public Object call() {
        HashMap hashMap = new HashMap<String, Drawable>();
        int i = this.startIndex;
        int last = this.endIndex;
        // An empty range, where startIndex is greater than endIndex, returns an empty map without
        // reading the list.
        if (i <= last) {
            while (true) {
                int next = i + 1;
                try {
                    String str = this.packageNames.get(i);
                    Drawable applicationIcon = this.packageManager.getApplicationIcon(str);
                    if (Build.VERSION.SDK_INT >= 26 && applicationIcon != null && (applicationIcon instanceof AdaptiveIconDrawable)) {
                        applicationIcon = new BitmapDrawable(null, BitmapUtils.drawableToBitmap(applicationIcon, Bitmap.Config.ARGB_8888));
                    }
                    Preconditions.checkNotNullExpressionValue(applicationIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    hashMap.put(str, applicationIcon);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // Stopping only when i equals last makes endIndex inclusive; for example, the
                // range 2..4 loads indexes 2, 3 and 4.
                if (i == last) {
                    break;
                }
                i = next;
            }
        }
        return hashMap;
    }
}
