/*
 * Holds drawing and display helpers. Drawables are turned into bitmaps, and screen width and
 * density are read once and reused.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class UiUtils {

    public static Float density;
    public static Integer screenWidth;

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // Opaque drawables use the 2-byte RGB_565 format, and any other opacity uses 4-byte
        // ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // The drawable's own bitmap is returned as is, without drawing, so the size limit
                // below does not apply to it.
                return bitmapDrawable.getBitmap();
            }
        }

        int targetWidth = drawable.getIntrinsicWidth();
        int targetHeight = drawable.getIntrinsicHeight();

        // With the two configs chosen above, bpp is only ever 2 or 4.
        int bpp;
        switch(config) {
            case ALPHA_8:
                bpp = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bpp = 2;
                break;
            default:
                bpp = 4;
        }
        if (BitmapSizeLimit.isEnabled()) {
            // This caps the pixel data at 1 MiB. With ARGB_8888 the limit is 262144 pixels, so
            // 512×512 passes and 513×512 throws.
            if (targetWidth * targetHeight > 1024 * 1024 / bpp) {
                throw new OutOfMemoryError(StringIndexer.wrap(new byte[]{}, new byte[]{}));
            }
        }
        // Intrinsic sizes of zero or below, such as those of drawables without a natural size,
        // become 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth <= 0 ? 1 : targetWidth, targetHeight <= 0 ? 1 : targetHeight, config);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the whole canvas makes the drawable fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getScreenWidth() {
        // Read on the first call only; later calls return this stored width even if the display
        // changes.
        if (screenWidth == null) {
            screenWidth = CleanApplication.appContext.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static float dpToPx(float dp) {
        if (density == null) {
            density = CleanApplication.appContext.getResources().getDisplayMetrics().density;
        }
        // For example, a density of 2.75 maps 16 dp to 44 px.
        return density * dp;
    }
}
