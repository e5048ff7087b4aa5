/*
 * Keeps the app's home-screen widgets in step with memory use and turns a tap on the memory widget
 * into an animated clean-up. Two store observers and a delayed presence check decide whether the
 * shared receiver is registered, and registration in turn gates every redraw. Broadcasts arrive on
 * a worker thread and are passed to the main thread. There, refresh draws new percentages while
 * the tap animation drives applyAnimatedPercent. Static fields hold the last percent drawn for
 * each widget type, the animation state and the registration flag.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Home widget manager.
 */
public final class HomeWidgetManager {
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Broadcast action sent by a tap on the memory view widget; handleIntent tells it apart from
     * every other action the receiver listens for.
     */
    public static final String percentAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final HomeWidgetManager INSTANCE = new HomeWidgetManager();
    /**
     * Receiver callbacks are delivered on this handler's background thread, not on the main
     * thread.
     */
    public static final Handler workerHandler;
    /**
     * Created with no explicit Looper, so it binds to the thread that first loads this class; that
     * thread must already have a Looper, or construction throws.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Guards the observer registration and the delayed widget check so they run once per process.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Mirrors whether the receiver is currently registered; refresh, applyAnimatedPercent and
     * handleIntent all do nothing while it is false.
     */
    public static boolean registered = false;
    /**
     * -1 means nothing has been drawn yet, so the first refresh always differs from any real
     * percentage and redraws.
     */
    public static int shownPercent = -1; // the percent text view in widget.
    public static int bannerPercent = -1; // the percent in banner
    /**
     * -1 means no tap animation has started; any other value makes refresh step aside so live
     * readings do not overwrite animation frames.
     */
    public static int animatedPercent = -1;
    /**
     * Read on every view-widget render, so the fade animation and the percent animation share one
     * drawing path.
     */
    public static float circleAlpha = 1f;

    public static ValueAnimator percentAnimator;

    /**
     * Null intents are dropped; every other intent is posted to the main thread so the animators
     * and static state are only touched there.
     */
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    INSTANCE.handleIntent(intent);
                }
            });
        }
    };

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // In debug builds with assertions enabled, loading this class in a process whose name
        // fails the check throws at once.
        if (BuildFlags.isDebug()) {
            final String processName = CleanApplication.getProcessName();
            final boolean isMainProcess = StringUtils.contains(processName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
            if (AssertFlags.ENABLED && !isMainProcess) {
                throw new AssertionError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        thread.start();
        workerHandler = new Handler(thread.getLooper());

        // Each observer's onChange runs on mainHandler and recomputes registration from
        // PinWidgetHelper.isHandled, so either watched key can switch the receiver on or off.
        if (initialized.compareAndSet(false, true)) {
            KeyValueStore.factory.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(final boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    INSTANCE.setReceiverEnabled(PinWidgetHelper.INSTANCE.isHandled());
                }
            });

            KeyValueStore.factory.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(final boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    INSTANCE.setReceiverEnabled(PinWidgetHelper.INSTANCE.isHandled());
                }
            });

            // After a 2000 ms delay, the helper's flags are synced with the widgets that are
            // actually pinned.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    INSTANCE.checkWidgetsPresent();
                }
            }, 2000);
        }
    }

    /**
     * Registers or unregisters only when the requested state differs from registered, so repeated
     * calls are harmless. It always ends with a refresh.
     */
    private void setReceiverEnabled(final boolean enable) {
        Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), enable);
        if (registered != enable) {
            registered = enable;
            if (registered) {
                final IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(percentAction);
                // This action is added only on Android N and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                try {
                    // On Android 13 and later the receiver is registered as not exported. In both
                    // branches workerHandler is passed, so onReceive runs on the worker thread.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        CleanApplication.appContext.registerReceiver(receiver, filter, null, workerHandler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        CleanApplication.appContext.registerReceiver(receiver, filter, null, workerHandler);
                    }
                } catch (final Throwable error) {
                    error.printStackTrace();
                }
            } else {
                try {
                    CleanApplication.appContext.unregisterReceiver(receiver);
                } catch (final Throwable error) {
                    error.printStackTrace();
                }
            }
        }
        // Runs even when nothing changed; after unregistering it returns at once because
        // registered is now false.
        refresh();
    }

    private void handleIntent(final Intent intent) {
        if (!registered) {
            return;
        }
        Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());

        // A tap starts the animation only while percentAnimator is null; a tap while it is set
        // only logs the event.
        if (Preconditions.isEqual(intent.getAction(), percentAction)) {
            if (percentAnimator == null) {
                // Counts down from the last drawn value to 0 over 350 ms after a 200 ms delay. For
                // example, from 64 the frames step 64, 63 … 0, and each frame redraws the view
                // widgets.
                percentAnimator = ValueAnimator.ofInt(shownPercent, 0);
                percentAnimator.setDuration(350);
                percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        animatedPercent = (int) animation.getAnimatedValue();
                        INSTANCE.applyAnimatedPercent();
                    }
                });
                percentAnimator.addListener(new ShrinkAnimationListener());
                percentAnimator.setStartDelay(200);
                percentAnimator.start();
                // Set straight after start so that, from this point, refresh returns early and
                // cannot draw a live reading over the animation.
                animatedPercent = shownPercent;

                // Dims the circle from 1 to 0 and back to 1 over 200 ms, which matches the percent
                // animator's start delay, so the fade finishes before the count-down begins while
                // the old percent stays on screen.
                final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f, 1f);
                alphaAnimator.setDuration(200);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        circleAlpha = (float) animation.getAnimatedValue();
                        INSTANCE.applyAnimatedPercent();
                    }
                });
                alphaAnimator.start();

                // Process killing runs on its own thread so the listing and killing of apps stay
                // off the main thread that drives the animation.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<ItemModel> runningApps = ProcessUtils.getRunningApps();
                        for (final ItemModel model : runningApps) {
                            ProcessUtils.killProcesses(model);
                        }
                    }
                }).start();
            }
            EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Any other registered action just re-reads memory and redraws the widgets if the
            // value changed.
            refresh();
        }
    }

    public void refresh() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!registered) {
            return;
        }
        // use animated percentage if animation is started.
        if (animatedPercent != -1) {
            return;
        }
        // One reading feeds both widget types, but each has its own last-drawn value and its own
        // enabling flag. For example, with 57% and shownPercent already 57, the view widget is
        // skipped while a banner still at -1 is redrawn.
        final int percent = MemoryUtils.getUsedMemoryPercent();
        // Separate try blocks keep a failure in one widget type from stopping the update of the
        // other.
        try {
            if (shownPercent != percent && PinWidgetHelper.INSTANCE.isHandled()) {
                shownPercent = percent;
                updateViewWidgets(shownPercent);
            }
        } catch (final Throwable error) {
            Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
        }

        try {
            // The banner is redrawn only when the helper's preference has KEY_PROMPTED set to
            // true.
            if (bannerPercent != percent && KeyValueStore.factory.getStore(PinWidgetHelper.PREF_NAME).getBoolean(PinWidgetHelper.KEY_PROMPTED, false)) {
                bannerPercent = percent;
                updateBannerWidgets(bannerPercent);
            }
        } catch (final Throwable error) {
            Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
        }
    }

    /**
     * Called by both animators on every frame. It copies the animated value into shownPercent, so
     * refresh compares later readings against what the widget last showed.
     */
    public void applyAnimatedPercent() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!registered) {
            return;
        }
        if (animatedPercent == -1) {
            return;
        }
        try {
            shownPercent = animatedPercent;
            updateViewWidgets(shownPercent);
        } catch (final Throwable error) {
            Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
        }
    }

    /**
     * Draws every pinned view widget as a bitmap, because RemoteViews can only carry the custom
     * view as an image. The percent and the current circleAlpha are applied before rendering.
     */
    public void updateViewWidgets(final int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final Context context = CleanApplication.appContext;
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        if (null == appWidgetIds) {
            return;
        }

        for (final int appWidgetId : appWidgetIds) {
            Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), appWidgetId);

            final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_view);

            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Fixed 52×80 dp canvas converted to pixels; at density 2.0 that is 104×160 px.
            final int widgetWidth = (int) UiUtils.dpToPx(52f);
            final int widgetHeight = (int) UiUtils.dpToPx(80f);
            final MemoryWidgetView view = new MemoryWidgetView(context);
            view.setPercent(percent);
            view.setCircleAlpha(circleAlpha);
            view.setDrawingCacheEnabled(true);

            // render the view off-screen so its drawing cache can be used as a bitmap
            view.measure(widgetWidth, widgetHeight);
            // Laying out to fixed bounds gives the view a size without attaching it to a window,
            // so getDrawingCache can render it.
            view.layout(0, 0, widgetWidth, widgetHeight);

            final Bitmap bitmap = view.getDrawingCache();
            Preconditions.checkNotNull(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));

            contentView.setImageViewBitmap(R.id.content_image_view, bitmap);

            // The package is set so the broadcast reaches only this app, which matters because the
            // receiver is registered as not exported.
            final Intent intent = new Intent(percentAction);
            intent.setPackage(context.getPackageName());
            // The same request code is used for every widget, so all widgets share one
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes it. FLAG_IMMUTABLE sets the
            // mutability that Android 12 and later require.
            final PendingIntent contentIntent = PendingIntent.getBroadcast(CleanApplication.appContext, 203, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Preconditions.checkNotNull(contentIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));

            contentView.setOnClickPendingIntent(R.id.content_image_view, contentIntent);

            appWidgetManager.updateAppWidget(appWidgetId, contentView);
        }
    }

    /**
     * Updates the banner widgets with a formatted title and a progress bar whose maximum is 100.
     * It also sets two tap targets that open MainActivity with different extras.
     */
    public void updateBannerWidgets(final int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        final Context context = CleanApplication.appContext;

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        if (null == appWidgetIds) {
            return;
        }

        for (final int appWidgetId : appWidgetIds) {
            Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), appWidgetId);

            final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_banner);
            contentView.setTextViewText(R.id.title_label, context.getString(R.string.app_widget_banner_title, percent));
            contentView.setProgressBar(com.clean.iandroidh.scts.jellyfish.R.id.a03, 100, percent, false);

            final Intent topIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            topIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP with
            // SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
            topIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            DimenUtils.putReferrer(topIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Request codes 201 and 202 must differ. Both intents target MainActivity and extras
            // do not count when PendingIntents are matched, so a shared code would let
            // FLAG_UPDATE_CURRENT overwrite one intent's extras with the other's.
            final PendingIntent topContentIntent = PendingIntent.getActivity(CleanApplication.appContext, 201, topIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Preconditions.checkNotNull(topContentIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentView.setOnClickPendingIntent(R.id.top_content_view, topContentIntent);

            final Intent boostIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            boostIntent.setPackage(CleanApplication.appContext.getPackageName());
            boostIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            boostIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            DimenUtils.putReferrer(boostIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final PendingIntent bottomContentIntent = PendingIntent.getActivity(CleanApplication.appContext, 202, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Preconditions.checkNotNull(bottomContentIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentView.setOnClickPendingIntent(R.id.boost_container, bottomContentIntent);

            appWidgetManager.updateAppWidget(appWidgetId, contentView);
        }
    }

    /**
     * Sets each helper flag from whether at least one widget of that provider is pinned; a null or
     * empty id array counts as none.
     */
    private void checkWidgetsPresent() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final Context context = CleanApplication.appContext;
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        {
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
            if (null != appWidgetIds && appWidgetIds.length != 0) {
                PinWidgetHelper.INSTANCE.setResult(true);
            } else {
                PinWidgetHelper.INSTANCE.setResult(false);
            }
        }

        {
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
            if (null != appWidgetIds && appWidgetIds.length != 0) {
                PinWidgetHelper.INSTANCE.setPrompted(true);
            } else {
                PinWidgetHelper.INSTANCE.setPrompted(false);
            }
        }
    }
}
