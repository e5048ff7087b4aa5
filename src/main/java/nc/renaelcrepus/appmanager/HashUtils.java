/*
 * Each body here is one line, and most names are aliases that call a shared body. A hash step goes
 * to the int combine, builder text to BuilderDecoder.decode, and paints, animators and
 * interpolation to BuilderDecoder. Menu ids come from MenuItem.getItemId, and dialog sizes from
 * setWindowLayout. A change made to a shared body reaches every alias of it.
 */
package nc.renaelcrepus.appmanager;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;

/**
 * Small helpers shared across the code: hash-code steps, the id of a menu item, the text of a builder
 * (through the hidden-string runtime), paints, animators, lists and dialog window sizes.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** One step of a hashCode: (hash + hash of value) * multiplier, a null value counting 0. */
    public static int combine(Object value, int hash, int multiplier) {
        // Example: hash 31, a value hashing to 5 and multiplier 31 give (31 + 5) * 31 = 1116; int
        // arithmetic wraps on overflow.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * combineHash, appendHash and mixHash are this same step under other names.
     */
    public static int combineHash(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int appendHash(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int mixHash(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    /**
     * An overload of combine by parameter types: given byte arrays and a builder it returns the
     * text from BuilderDecoder.decode, not a hash.
     */
    public static String combine(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    /**
     * This and the five decode-named methods below give exactly what BuilderDecoder.decode gives
     * for the same arguments.
     */
    public static String buildString(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    public static String decode(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    public static String decodeWithBuilder(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    public static String finishToString(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    public static String finishString(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    public static String hash(byte[] data, byte[] key, StringBuilder builder) {
        return BuilderDecoder.decode(data, key, builder);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * The byte arrays are ignored; this and the nine methods after it return only
     * item.getItemId().
     */
    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int resolveItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int getOptionId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int resolveId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int decodeId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int hashItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int digest(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    /**
     * Both paint methods hand the flags unchanged to BuilderDecoder.createPaint.
     */
    public static Paint createPaint(int flags) {
        return BuilderDecoder.createPaint(flags);
    }

    public static Paint newPaint(int flags) {
        return BuilderDecoder.createPaint(flags);
    }

    /**
     * Values, interpolator, delay and duration reach BuilderDecoder.createAnimator unchanged.
     */
    public static ValueAnimator createAnimator(float[] values, TimeInterpolator interpolator, long startDelay, long duration) {
        return BuilderDecoder.createAnimator(values, interpolator, startDelay, duration);
    }

    /** Gives the animator the interpolator and a fresh holder for the scale its updates compute. */
    public static ScaleHolder createScaleHolder(ValueAnimator animator, TimeInterpolator interpolator) {
        // The interpolator is set before the holder is made; nothing here links the new holder to
        // the animator's updates.
        animator.setInterpolator(interpolator);
        return new ScaleHolder();
    }

    /**
     * attachInterpolator and applyInterpolator are aliases of createScaleHolder.
     */
    public static ScaleHolder attachInterpolator(ValueAnimator animator, TimeInterpolator interpolator) {
        return createScaleHolder(animator, interpolator);
    }

    public static ScaleHolder applyInterpolator(ValueAnimator animator, TimeInterpolator interpolator) {
        return createScaleHolder(animator, interpolator);
    }

    /** A steady (linear) animator, as the endless rotations and colour fades use. */
    public static void configure(ValueAnimator animator) {
        BuilderDecoder.configure(animator);
    }

    /**
     * prepareAnimator, configureAnimator, setupAnimator, initAnimator and resetAnimator each only
     * call configure.
     */
    public static void prepareAnimator(ValueAnimator animator) {
        configure(animator);
    }

    public static void configureAnimator(ValueAnimator animator) {
        configure(animator);
    }

    public static void setupAnimator(ValueAnimator animator) {
        configure(animator);
    }

    public static void initAnimator(ValueAnimator animator) {
        configure(animator);
    }

    public static void resetAnimator(ValueAnimator animator) {
        configure(animator);
    }

    /** (one - a) * b + c, e.g. the alpha of colour a laid over colour b. */
    public static float blend(float one, float a, float b, float c) {
        return BuilderDecoder.interpolate(one, a, b, c);
    }

    /**
     * Each of the four list factories returns a new, empty, mutable ArrayList, so callers never
     * share one.
     */
    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> createList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> createItems() {
        return new ArrayList<>();
    }

    /** Lays the dialog window out as wide as the screen less margin dp (both sides together). */
    public static void setWindowLayout(int margin, int screenWidth, Window window, int height) {
        // Only the margin is converted from dp; screenWidth must already be in pixels. Example:
        // screen 1080 px, margin 32, and dpToPx(32) = 96 gives a width of 984 px, with height
        // passed through as given.
        window.setLayout(screenWidth - DimenUtils.dpToPx(margin), height);
    }

    /**
     * applyWindowParams, setWindowSize and applyDialogLayout each call setWindowLayout with the
     * same arguments.
     */
    public static void applyWindowParams(int margin, int screenWidth, Window window, int height) {
        setWindowLayout(margin, screenWidth, window, height);
    }

    public static void setWindowSize(int margin, int screenWidth, Window window, int height) {
        setWindowLayout(margin, screenWidth, window, height);
    }

    public static void applyDialogLayout(int margin, int screenWidth, Window window, int height) {
        setWindowLayout(margin, screenWidth, window, height);
    }
}
