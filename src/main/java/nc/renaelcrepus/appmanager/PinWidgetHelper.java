/*
 * Asks the launcher once to pin the app's widget to the home screen and keeps two flags in a
 * key-value store under PREF_NAME: whether the prompt was shown and what its result was.
 * requestPinWidget acts only on API 26 or later and only while the prompted flag is false. It
 * never writes either flag, so callers must call setPrompted and setResult afterwards to keep it
 * from asking again. isHandled reports true once either flag is set.
 */
package nc.renaelcrepus.appmanager;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

public final class PinWidgetHelper {

    public static final String TAG = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * 偏好名称
     */
    public static final String PREF_NAME = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * 已提示标志
     */
    public static final String KEY_PROMPTED = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * 结果标志
     */
    public static final String KEY_RESULT = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Shared single instance, so every caller reads and writes the same flags.
     */
    public static final PinWidgetHelper INSTANCE = new PinWidgetHelper();

    /**
     * @return 已提示标志或结果标志是否为真。
     */
    public final boolean isHandled() {
        // Checks the prompted flag first; the result flag is read only when nothing was prompted,
        // and both default to false.
        return isPrompted() || KeyValueStore.factory.get(PREF_NAME).getBoolean(KEY_RESULT, false);
    }

    // 请求申请桌面小部件添加
    public final boolean requestPinWidget(){
        // Pin requests exist only from API 26, and an earlier prompt also skips straight to
        // returning false.
        if (Build.VERSION.SDK_INT >= 26  &&! isPrompted()) {
            // Any Throwable thrown inside is swallowed, and the method then returns false.
            try {
                Context context = CleanApplication.appContext;
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                boolean isSupported = manager.isRequestPinAppWidgetSupported();
                Preconditions.checkState(StringDecoder.decode(new byte[]{},new byte[]{}), isSupported);
                if (isSupported) {
                    ComponentName provider = new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName());
                    // An empty Bundle and a null callback are passed, so the app gets no notice of
                    // whether the user finally added the widget; the returned value only says
                    // whether the request was sent.
                    boolean result = manager.requestPinAppWidget(provider, new Bundle(), null);
                    Preconditions.checkState(StringDecoder.decode(new byte[]{},new byte[]{}), result);
                    if (result) {
                        String brand = Build.BRAND;
                        Preconditions.checkExpressionNotNull(brand, StringDecoder.decode(new byte[]{},new byte[]{}));
                        // If Build.BRAND contains neither of the two checked strings, the result
                        // is returned at once; if either matches, TaskPool is shut down before
                        // returning.
                        if (!StringUtils.containsIgnoreCase(brand, StringDecoder.decode(new byte[]{},new byte[]{}), true)) {
                            String otherBrand = Build.BRAND;
                            Preconditions.checkExpressionNotNull(otherBrand, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (!StringUtils.containsIgnoreCase(otherBrand, StringDecoder.decode(new byte[]{},new byte[]{}), true)) {
                                return result;
                            }
                        }
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        TaskPool.shutdown();
                    }
                    return result;
                }
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    public final boolean isPrompted() {
        return KeyValueStore.factory.get(PREF_NAME).getBoolean(KEY_PROMPTED, false);
    }

    /**
     * Written only by callers; requestPinWidget reads this flag but never sets it.
     */
    public final void setPrompted(boolean showed) {
        KeyValueStore.factory.get(PREF_NAME).putBoolean(KEY_PROMPTED, showed);
    }

    public final void setResult(boolean result) {
        KeyValueStore.factory.get(PREF_NAME).putBoolean(KEY_RESULT, result);
    }
}
