/*
 * Turns drawables into bitmaps and blends two packed ARGB colours. decodeBitmapResource loads a
 * drawable from resources and hands it to drawableToBitmap with ARGB_8888, while blendColors
 * stands alone and works only on colour ints.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

    public static int defaultColorValue = -1;

    public static float defaultAlphaValue = -1.0F;

    /**
     * Hands back the drawable's own bitmap when it is a BitmapDrawable holding one, without
     * drawing. Any other drawable is drawn at its intrinsic size onto a new bitmap of the given
     * config.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
        Preconditions.checkParameterIsNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The pixel cap is only checked when BuildFlags.isEnabled() is true, and it throws before
        // any bitmap is allocated.
        if (BuildFlags.isEnabled() && width * height > 1587600) {
            throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Zero or negative intrinsic sizes, such as -1 from a drawable with no size, become 1, so
        // a -1 by 40 drawable yields a 1 by 40 bitmap that createBitmap accepts.
        Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the bitmap instead of drawing at its
        // old bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // composites color2 over color1
    public static final int blendColors(int color1, int color2) {
        float floatValue = Color.alpha(color1) / 255.0F;
        float floatValue2 = Color.alpha(color2) / 255.0F;
        int red = Color.red(color1);
        int red2 = Color.red(color2);
        int green = Color.green(color1);
        int green2 = Color.green(color2);
        int blue = Color.blue(color1);
        int blue2 = Color.blue(color2);
        float blend = HashUtils.blend(1.0F, floatValue2, floatValue, floatValue2);
        // Weight for color1 is its alpha scaled by what color2 leaves showing, so with alpha1 =
        // 1.0 and alpha2 = 0.5 each colour supplies half of every channel's numerator.
        float lowerWeight = (1 - floatValue2) * floatValue;
        int blendedRed = (int) ((red2 * floatValue2 + red * lowerWeight) / blend);
        int blendedGreen = (int) ((green2 * floatValue2 + green * lowerWeight) / blend);
        int blendedBlue = (int) ((floatValue2 * blue2 + lowerWeight * blue) / blend);
        // The same value that divides the channels becomes the output alpha once scaled to 0..255.
        float alpha = blend * 255.0F;
        if (Float.isNaN(alpha)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Color.argb(Math.round(alpha), blendedRed, blendedGreen, blendedBlue);
    }

    /**
     * Returns null when the lookup throws or finds no drawable, so callers must handle a missing
     * bitmap.
     */
    public static final Bitmap decodeBitmapResource(Context context, int resId) {
        Drawable drawable;
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            drawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), resId, null);
        } catch (Exception ignored) {
            drawable = null;
        }
        return drawable == null ? null : drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
    }
}
