/*
 * Many of these methods only forward to one shared implementation under another name, so changing
 * the shared method changes every alias. The resource and provider helpers read
 * CleanApplication.appContext, so that field must be set before they are called. The config
 * getters all walk nested maps through objectValue and answer the given default when a key is
 * missing or the value has the wrong type. The back-press prompt keeps its state in the host's
 * back-enabled flag: showExitPrompt or reportExit sets it, a second press finishes the page, and
 * release clears it.
 */
package nc.renaelcrepus.appmanager;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import com.oh.app.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

/**
 * Helpers shared across the app: dp sizes, resources of the application context, lookups in the config
 * maps, coloured spans, collections, streams, files, content-provider calls, the origin extra of intents
 * and the back-press prompt of the detail pages.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    // ---- sizes ----

    /** dp in whole pixels. */
    public static int dpToPx(float dp) {
        // Math.round gives the nearest whole pixel, so 1.5 px becomes 2 and 1.4 px becomes 1.
        return Math.round(UiUtils.dpToPx(dp));
    }

    /**
     * dp, dpToPxInt and dp2pxInt all give this same rounded value.
     */
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dp2pxInt(float dp) {
        return dpToPx(dp);
    }

    /** dp in (fractional) pixels. */
    public static float dpToPxFloat(float dp) {
        // No rounding is done here; dpFloat, dp2px and scale answer the same fractional value.
        return UiUtils.dpToPx(dp);
    }

    public static float dpFloat(float dp) {
        return UiUtils.dpToPx(dp);
    }

    public static float dp2px(float dp) {
        return UiUtils.dpToPx(dp);
    }

    public static float scale(float dp) {
        return UiUtils.dpToPx(dp);
    }

    // ---- resources of the application ----

    public static int getColor(int colorRes) {
        // The colour is resolved against the application context, not against any activity.
        return ContextCompat.getColor(CleanApplication.appContext, colorRes);
    }

    public static int getColorCompat(int colorRes) {
        return getColor(colorRes);
    }

    public static String getString(int stringRes) {
        // An unknown resource id throws Resources.NotFoundException rather than answering null.
        return CleanApplication.appContext.getString(stringRes);
    }

    public static String getStringById(int stringRes) {
        return getString(stringRes);
    }

    // ---- config maps (JSON objects read into maps; numbers are Doubles) ----

    /** The value at the path of keys through nested maps, or null. */
    public static Object objectValue(Map<String, ?> map, String... keys) {
        // The walk starts at the map itself and each key steps one level down; with no keys the
        // map itself is answered. For example, with {"a":{"b":3.0}} the keys a, b give 3.0, while
        // a, b, c give null because 3.0 is not a Map. A missing key also gives null, as Map.get
        // does.
        Object value = map;
        for (String key : keys) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static int intValue(Map<String, ?> map, int dft, String... keys) {
        Object value = objectValue(map, keys);
        // Any Number counts, so a stored 3.0 (a Double) gives 3 and 3.9 also gives 3, because
        // intValue drops the fraction. Null or a string such as "3" gives dft.
        return value instanceof Number ? ((Number) value).intValue() : dft;
    }

    public static boolean booleanValue(Map<String, ?> map, boolean dft, String... keys) {
        Object value = objectValue(map, keys);
        // Only a real Boolean counts; the string "true" gives dft.
        return value instanceof Boolean ? (Boolean) value : dft;
    }

    public static String stringValue(Map<String, ?> map, String dft, String... keys) {
        Object value = objectValue(map, keys);
        return value instanceof String ? (String) value : dft;
    }

    public static List<?> listValue(Map<String, ?> map, List<?> dft, String... keys) {
        Object value = objectValue(map, keys);
        return value instanceof List ? (List<?>) value : dft;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> mapValue(Map<String, ?> map, Map<String, ?> dft, String... keys) {
        Object value = objectValue(map, keys);
        // The cast checks only that the value is a Map, not that its keys are Strings.
        return value instanceof Map ? (Map<String, ?>) value : dft;
    }

    /**
     * The get* methods below forward to the typed getters above with the same arguments.
     */
    public static int getInt(Map<String, ?> map, int dft, String... keys) {
        return intValue(map, dft, keys);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean dft, String... keys) {
        return booleanValue(map, dft, keys);
    }

    public static String getString(Map<String, ?> map, String dft, String... keys) {
        return stringValue(map, dft, keys);
    }

    public static String getValue(Map<String, ?> map, String dft, String... keys) {
        return stringValue(map, dft, keys);
    }

    public static List getList(Map<String, ?> map, List<?> dft, String... keys) {
        return listValue(map, dft, keys);
    }

    public static Map<String, ?> getMap(Map<String, ?> map, Map<String, ?> dft, String... keys) {
        return mapValue(map, dft, keys);
    }

    /** The section of the remote config under key, empty when there is none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> readPref(String key) {
        // The default handed in is a new LinkedHashMap on each call, so no two callers share one
        // default instance.
        return (Map<String, Object>) ConfigReader.getMap(new LinkedHashMap<String, Object>(), key);
    }

    // ---- spans ----

    /** Colours the characters from start to end with the colour resource. */
    public static void applyColorSpan(Spannable text, int colorRes, int start, int end) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed later at either edge uncoloured. end is
        // exclusive, so start 0 and end 3 colour the first three characters.
        text.setSpan(new ForegroundColorSpan(getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSpanColor(Spannable text, int colorRes, int start, int end) {
        applyColorSpan(text, colorRes, start, end);
    }

    public static void setColorSpan(Spannable text, int colorRes, int start, int end) {
        applyColorSpan(text, colorRes, start, end);
    }

    /** Colours the characters from start to end with the app's highlight colour. */
    public static void applySpan(Spannable text, int start, int end) {
        // The highlight colour is R.color.primary_green; applyHighlight, setSpannableColorInt and
        // setSpan all make this same call.
        applyColorSpan(text, R.color.primary_green, start, end);
    }

    public static void applyHighlight(Spannable text, int start, int end) {
        applySpan(text, start, end);
    }

    public static void setSpannableColorInt(Spannable text, int start, int end) {
        applySpan(text, start, end);
    }

    public static void setSpan(Spannable text, int start, int end) {
        applySpan(text, start, end);
    }

    public static SpannableString highlightText(String text, int start, int end) {
        // The string is wrapped so a span can be set on it; start and end must lie within text, or
        // setSpan throws IndexOutOfBoundsException.
        SpannableString spannable = new SpannableString(text);
        applySpan(spannable, start, end);
        return spannable;
    }

    // ---- collections ----

    /** The size of a collection, or dft for other iterables. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int dft) {
        // A plain Iterable has no size without walking it, so the caller's estimate dft is
        // answered instead.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : dft;
    }

    public static int sizeOrDefault(Iterable<?> iterable, int dft) {
        return collectionSizeOrDefault(iterable, dft);
    }

    public static int collectionSize(Iterable<?> iterable, int dft) {
        return collectionSizeOrDefault(iterable, dft);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        // The items are copied into a new ArrayList, so unlike Arrays.asList the result can grow,
        // and changing it does not write through to the items array.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return arrayListOf(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return arrayListOf(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toList(T... items) {
        return arrayListOf(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> asList(T... items) {
        return arrayListOf(items);
    }

    public static <T> ArrayList<T> wrapSingle(T item) {
        ArrayList<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        // LinkedHashSet keeps the first-seen order and drops duplicates, so setOf(b, a, b)
        // iterates b, then a.
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> Set<T> newSet(T... items) {
        return setOf(items);
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        // A later pair with the same key overwrites an earlier one, and iteration follows
        // HashMap's order, not the order of the pairs.
        HashMap<K, V> map = new HashMap<>(pairs.length);
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> toMap(Pair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    /** The first index of value in the array, -1 when it is not there. */
    public static <T> int indexOf(T[] array, T value) {
        for (int i = 0; i < array.length; i++) {
            // Null is matched only by null and other values by equals, so a null value can be
            // found as well.
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    public static <T> boolean contains(T[] array, T value) {
        return indexOf(array, value) >= 0;
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        // Lists of zero or one element are left as they are, and the comparator is never called
        // for them.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public static <T> void sortItems(List<T> list, Comparator<? super T> comparator) {
        sort(list, comparator);
    }

    public static long nextLong(Random random, LongRange range) {
        // The range is inclusive at both ends; an empty range makes Kotlin's nextLong throw
        // IllegalArgumentException.
        return RandomKt.nextLong(random, range);
    }

    // ---- streams and files ----

    public static String readText(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        int count;
        // Reads 8192 characters at a time until read answers -1 at the end of the stream; the
        // reader is not closed here.
        while ((count = reader.read(buffer)) >= 0) {
            writer.write(buffer, 0, count);
        }
        return writer.toString();
    }

    /** Closes the closeable; a failure to close is added to cause when there is one, else thrown. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        // A null closeable is simply skipped. Because Throwable is caught, even an Error from
        // close is attached to cause rather than replacing it.
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }

    public static void closeQuietly(Closeable closeable, Throwable cause) throws IOException {
        closeFinally(closeable, cause);
    }

    /** The text after the last dot of the file name, "" when there is none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        // lastIndexOf takes the last part only: archive.tar.gz gives gz, .nomedia gives nomedia,
        // and a name ending in a dot gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Reads SVG path data into path. */
    public static void parsePath(String pathData, Path path) {
        PathParser.PathDataNode[] nodes = PathParser.createNodesFromPathData(pathData);
        // When createNodesFromPathData answers null, as it does for null input, the path is left
        // as it was.
        if (nodes != null) {
            PathParser.PathDataNode.nodesToPath(nodes, path);
        }
    }

    public static void loadPath(String pathData, Path path) {
        parsePath(pathData, path);
    }

    public static void debugPath(String pathData, Path path) {
        parsePath(pathData, path);
    }

    public static void parsePathData(String pathData, Path path) {
        parsePath(pathData, path);
    }

    // ---- installed apps ----

    /** The apps that have a launcher activity, by package name. */
    public static Map<String, ApplicationInfo> filterLaunchable(PackageManager packageManager, List<ApplicationInfo> infos) {
        HashMap<String, ApplicationInfo> launchable = new HashMap<>();
        for (ApplicationInfo info : infos) {
            // An app without a launcher entry gets null here and is left out; a later info with
            // the same package name replaces an earlier one.
            if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                launchable.put(info.packageName, info);
            }
        }
        return launchable;
    }

    public static Map<String, String> buildLabels(PackageManager packageManager, List<ApplicationInfo> infos) {
        HashMap<String, String> labels = new HashMap<>();
        for (ApplicationInfo info : infos) {
            // loadLabel falls back to the package name when the app has no label of its own.
            labels.put(info.packageName, String.valueOf(info.loadLabel(packageManager)));
        }
        return labels;
    }

    public static Map<String, Drawable> loadIconMap(PackageManager packageManager, List<String> packageNames) {
        HashMap<String, Drawable> icons = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                // A package that is no longer installed throws NameNotFoundException and is
                // skipped, so the map can hold fewer entries than packageNames.
                icons.put(packageName, packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // removed meanwhile
            }
        }
        return icons;
    }

    // ---- content providers and handlers ----

    /** ContentResolver.call on the provider of uri; null when it cannot be reached. */
    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider matches uri
            // and SecurityException when the caller lacks permission. Both become null, so a null
            // result can mean an unreachable provider as well as a null reply.
            return CleanApplication.appContext.getContentResolver().call(uri, method, arg, extras);
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
    }

    /**
     * queryProvider, sendCommand and deleteRows all make the same call; their names do not change
     * the method that is sent.
     */
    public static Bundle queryProvider(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    public static Bundle sendCommand(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    public static Bundle deleteRows(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    /** The handler, or one on the main thread when none is given. */
    public static Handler ensureHandler(Handler handler) {
        // Each call with null makes a new Handler, so two such calls do not share one.
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    // ---- origin of an intent (the extra DialogActivity carries from page to page) ----

    public static void markLaunch(Intent intent, String origin) {
        // The origin is stored under DialogActivity.PARENT_ACTIVITY_EXTRA. The five methods below
        // store it the same way, and getIntentData reads it back.
        intent.putExtra(DialogActivity.PARENT_ACTIVITY_EXTRA, origin);
    }

    public static void putReferrer(Intent intent, String origin) {
        markLaunch(intent, origin);
    }

    public static void putSourceExtra(Intent intent, String origin) {
        markLaunch(intent, origin);
    }

    public static void addNotificationExtra(Intent intent, String origin) {
        markLaunch(intent, origin);
    }

    public static void trackIntent(Intent intent, String origin) {
        markLaunch(intent, origin);
    }

    public static void setIntentExtras(Intent intent, String origin) {
        markLaunch(intent, origin);
    }

    public static String getIntentAction(Intent intent) {
        // A missing extra gives "" here, while getIntentData and processIntent answer null for it.
        String origin = getIntentData(intent);
        return origin == null ? "" : origin;
    }

    public static String getIntentData(Intent intent) {
        return intent.getStringExtra(DialogActivity.PARENT_ACTIVITY_EXTRA);
    }

    public static String processIntent(Intent intent) {
        return getIntentData(intent);
    }

    // ---- usage events (the analytics service is not part of this build) ----

    public static void reportCount(int count) {
    }

    public static void reportElapsedTime(long elapsed) {
    }

    public static void updateBadgeCount(int count) {
    }

    // ---- back-press prompt of a detail page ----

    /** Shows the prompt once; a back press after it has been shown leaves the page. */
    public static void showExitPrompt(BackEnabledHost host, DialogActivity activity, ItemInfo info) {
        // On the first press the flag is false, so it is set and the prompt is shown. A press
        // while the flag is still true finishes the page, whether or not the prompt is still up.
        if (host.isBackEnabled()) {
            activity.finish();
            return;
        }
        host.setBackEnabled(true);
        // info.path and info.url serve as the positive and negative button texts.
        showPromptDialog(activity, info.subtitle, info.summary, info.path, info.url,
                it -> onBackPositiveClick(activity, info, it),
                it -> onBackNegativeClick(activity, info, it),
                it -> onBackCloseClicked(activity, info, it));
    }

    public static void showDialog(BackEnabledHost host, DialogActivity activity, ItemInfo info) {
        showExitPrompt(host, activity, info);
    }

    public static void showInfo(BackEnabledHost host, DialogActivity activity, ItemInfo info) {
        showExitPrompt(host, activity, info);
    }

    /** The same prompt while a scan runs: the positive button stays, the negative one leaves. */
    public static void reportExit(BackEnabledHost host, DialogActivity activity, SearchItem item) {
        if (host.isBackEnabled()) {
            activity.finish();
            return;
        }
        host.setBackEnabled(true);
        // item.path and item.uri serve as the button texts of this prompt.
        showPromptDialog(activity, item.title, item.summary, item.path, item.uri,
                it -> onPositiveClick(activity, item, it),
                it -> onNegativeClick(activity, item, it),
                it -> onCloseClicked(activity, item, it));
    }

    public static void showPromptDialog(DialogActivity activity, CharSequence title, CharSequence summary,
                                        CharSequence positiveText, CharSequence negativeText, View.OnClickListener positive,
                                        View.OnClickListener negative, View.OnClickListener close) {
        // The view is inflated with a null parent, so the layout params of its root are dropped;
        // the window is sized below instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prevent_back, null);
        ((TextView) view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a83)).setText(title);
        ((TextView) view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.ht)).setText(summary);
        Button positiveButton = (Button) view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(positive);
        Button negativeButton = (Button) view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(negative);
        view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hc).setOnClickListener(close);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        // The click handlers close the prompt through activity.dismissDialog, not through this
        // Dialog object.
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // getWindow can answer null, hence the check. The window is laid out through
            // HashUtils.setWindowLayout with the screen width and -2, the value of WRAP_CONTENT.
            HashUtils.setWindowLayout(24, UiUtils.getScreenWidth(), window, -2);
        }
    }

    public static void onBackPositiveClick(DialogActivity activity, ItemInfo info, View view) {
        activity.dismissDialog();
        // The action may be null; the positive button then just closes the prompt, and the page
        // stays open.
        if (info.action != null) {
            info.action.invoke();
        }
    }

    public static void onBackNegativeClick(DialogActivity activity, ItemInfo info, View view) {
        activity.dismissDialog();
        // The dialog is dismissed first, so it is not left attached while the activity finishes.
        activity.finish();
    }

    public static void onBackCloseClicked(DialogActivity activity, ItemInfo info, View view) {
        activity.dismissDialog();
    }

    public static void onPositiveClick(DialogActivity activity, SearchItem item, View view) {
        activity.dismissDialog();
    }

    public static void onNegativeClick(DialogActivity activity, SearchItem item, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    public static void onCloseClicked(DialogActivity activity, SearchItem item, View view) {
        activity.dismissDialog();
    }

    /** When the page stops, its prompt goes away and the next back press asks again. */
    public static void release(BackEnabledHost host, DialogActivity activity) {
        activity.dismissDialog();
        // Clearing the flag makes the next back press show the prompt again instead of finishing
        // the page.
        host.setBackEnabled(false);
    }

    public static void unbind(BackEnabledHost host, DialogActivity activity) {
        release(host, activity);
    }

    public static void unregister(BackEnabledHost host, DialogActivity activity) {
        release(host, activity);
    }

    public static void unregisterListener(BackEnabledHost host, DialogActivity activity) {
        release(host, activity);
    }
}
