package nc.renaelcrepus.appmanager;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.animation.LinearInterpolator;

/**
 * Hidden-string runtime with the small helpers that were inlined beside it. The hidden data is not decoded:
 * the string methods answer the builder's current text (the hidden part adds nothing), the MenuItem
 * overloads answer the item's id.
 */
public final class BuilderDecoder {

    private BuilderDecoder() {
    }

    public static String decode(byte[] data, byte[] key, StringBuilder builder) {
        return builder.toString();
    }

    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return builder.toString();
    }

    /** Key of a calendar entry from its two parts. */
    public static String buildKey(String first, String second) {
        return first + second;
    }

    public static int decode(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int resolveId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int decodeId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int checkedItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int decodeInt(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int extractItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int decodeItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static Paint createPaint(int flags) {
        return new Paint(flags);
    }

    /** A float animator over the values that starts after startDelay and runs for duration. */
    public static ValueAnimator createAnimator(float[] values, TimeInterpolator interpolator, long startDelay, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public static void configure(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void configureAnimator(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    /** (end - start) * fraction + base */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
