/*
 * Watches three sources (a connectivity broadcast, a broadcast carrying a package URI, and
 * foreground-app changes) and decides whether to show one alert item as an overlay. Unless the
 * remote pause flag is set, each source builds candidate items and checks them against a per-day
 * show limit in isBelowLimit. The home-screen path also checks a shared cooldown in isCooldownOver
 * and a per-type threshold. A candidate that passes goes to runTask, which updates the stored
 * counters and posts the overlay. All receivers and the listener are registered in the static
 * initializer, so they start working the first time the class is used.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CleanTrigger {
    /**
     * Last item handed to runTask, kept in a static so it outlives the call that showed it.
     */
    public static AlertItem lastTask;
    /**
     * Declared before the static block, so the singleton already exists when the receivers and
     * listener created there refer to it.
     */
    public static final CleanTrigger instance = new CleanTrigger();
    /**
     * Resolved once, during class initialization. A change of launcher is not seen until the
     * process restarts.
     */
    public static final String homePackage = ExternalAlerts.getHomePackageName();
    /**
     * Overwritten on every foreground change that gets past the pause check.
     */
    public static String topPackage = "";
    /**
     * Holds the last foreground package that was neither the home package nor the excluded decoded
     * package. The home branch never writes it, so it survives across returns to home.
     */
    public static String previousPackage = "";

    /**
     * Shared cooldown between alerts in milliseconds. It is assigned exactly once, in the static
     * block below.
     */
    public static final long intervalMillis;

    static {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The remote value is read as hours, falling back to 1.0 when the config gives nothing.
        Number limit = ConfigReader.getFloat(1.0F, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        Preconditions.checkNotNull(limit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // longValue truncates, so 1.9 hours becomes 1 hour and anything below 1.0 gives a zero
        // cooldown.
        long hours = limit.longValue();
        long minutes = hours * 60;
        long seconds = minutes * 60;
        // Worked example: 1 hour × 60 × 60 × 1000 = 3,600,000 ms.
        intervalMillis = seconds * 1000;
        CleanApplication app = CleanApplication.instance;
        // This mutable holder is captured by the anonymous receiver, which cannot reassign a
        // captured local. It starts true so that the first delivery can be recognised.
        BooleanFlag flag = new BooleanFlag();
        flag.value = true;
        BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                BooleanFlag booleanFlag = flag;
                boolean firstBroadcast = booleanFlag.value;
                // Ignore the first broadcast received after registering
                if (firstBroadcast) {
                    flag.value = false;
                    return;
                }
                if (isPaused(instance)) {
                    return;
                }
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The service name comes from a decoded key and the result is cast to
                // ConnectivityManager. A missing service is treated as "not on Wi-Fi" below.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                boolean onWifi;
                // A null manager or no active network both leave onWifi false. Only an active
                // network of type TYPE_WIFI sets it true.
                if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
                    onWifi = false;
                } else {
                    onWifi = false;
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        onWifi = true;
                    }
                }
                if (onWifi) {
                    CleanTrigger trigger = instance;
                    String decode1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventTracker.shutdown();
                    // The connectivity path builds one fixed kind of item and checks only the
                    // daily limit, never the cooldown.
                    CallAssistantModule task = new CallAssistantModule();

                    // For this item type, isBelowLimit reads its own limit key, separate from the
                    // one the other items share.
                    boolean isBelow = trigger.isBelowLimit(task);
                    if (isBelow) {
                        trigger.runTask(task);
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On API 33 and later the overload taking a flag is used, so the receiver is registered as
        // not exported. Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(wifiReceiver, filter);
        }
        BroadcastReceiver packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The pause check runs before any intent parsing, so a paused trigger does nothing
                // else for this broadcast.
                if (isPaused(instance)) {
                    return;
                }
                if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // A broadcast whose boolean extra (named by the decoded key) is true is
                    // ignored entirely.
                    if (intent.getBooleanExtra(decode, false)) {
                        return;
                    }
                    Uri data = intent.getData();
                    if (data == null) {
                        return;
                    }
                    // The scheme-specific part of the data URI is the value that names the alert
                    // below. A missing URI or an empty part ends handling early.
                    String schemeSpecificPart = data.getSchemeSpecificPart();
                    if (TextUtils.isEmpty(schemeSpecificPart)) {
                        return;
                    }
                    CleanTrigger trigger = instance;

                    String decode1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.checkNotEmpty(schemeSpecificPart, decode1);

                    String decode0 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String decode6 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventTracker.shutdown();
                    // The item is built from the URI part. Its label is then matched against
                    // cached junk entries by app name.
                    UninstallAlert pkgClean = new UninstallAlert(schemeSpecificPart, 0, 2);

                    JunkCleanCache cache = JunkCleanCache.INSTANCE;
                    Iterable junkList = cache.getJunkInfoList();
                    Collection filteredList = new ArrayList();
                    // Linear scan of the cached junk list, keeping every entry whose appName
                    // equals the item's label. The list order is kept, so the "first" entry below
                    // is the first match in cache order.
                    for (Object element : junkList) {
                        if (Preconditions.areEqual(((AppJunkInfo) element).appName, pkgClean.label)) {
                            filteredList.add(element);
                        }
                    }
                    List sortedList = (List) filteredList;
                    // Valid only when at least one entry matched and the first match has a
                    // non-zero size. For example, a first match of size 0 makes the broadcast
                    // start a scan instead of showing anything.
                    boolean isValid = !sortedList.isEmpty() && ((AppJunkInfo) sortedList.get(0)).size != 0;
                    if (isValid) {
                        // The first match's size is stored in the item's timestamp field for the
                        // overlay to use.
                        pkgClean.timestamp = ((AppJunkInfo) sortedList.get(0)).size;
                    } else {
                        // With no usable cached size, a fresh junk scan is started and no alert is
                        // shown for this broadcast.
                        JunkCleanManager.INSTANCE.startScan();
                        String decode7 = StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String decode9 = StringDecoder.decode(new byte[]{}, new byte[]{});
                        String decode10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    // Short-circuit: the daily count is read only when a size was found, so an
                    // invalid case never touches the limit.
                    boolean isBelow = isValid && trigger.isBelowLimit(pkgClean);
                    if (isBelow) {
                        trigger.runTask(pkgClean);
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        // Because the filter declares a data scheme, only intents whose data URI uses that scheme
        // can match. Intents without data are not delivered here.
        packageFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanApplication application = CleanApplication.instance;
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(packageReceiver, packageFilter);
        }
        TopAppMonitor monitor = TopAppMonitor.INSTANCE;
        // Runs on each foreground change. Returning to the home package after another app is the
        // only path here that evaluates alerts.
        TopAppMonitor.TopAppListener topAppListener = new TopAppMonitor.TopAppListener() {
            @Override
            public void onTopAppChanged(String currentPackage, String lastPackage) {
                Preconditions.checkNotNull(currentPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(lastPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isPaused(instance)) {
                    return;
                }
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                topPackage = currentPackage;
                if (Preconditions.areEqual(topPackage, homePackage)) {
                    // No alert when the app left was this application itself, or when no non-home
                    // app has been seen yet (empty previousPackage).
                    if (!Preconditions.areEqual(app.getPackageName(), previousPackage)) {
                        if (previousPackage.length() > 0) {
                            CleanTrigger trigger = instance;
                            String decode0 = StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            // Four candidate items are sorted twice. The sort by
                            // PrimaryTaskComparator is applied last, so it decides the final order
                            // in which candidates are tried.
                            List tasks = CollectionUtils.sortedWith(CollectionUtils.sortedWith(DimenUtils.toList(new PackageAlert[]{new PhoneBoostAlert(0, 1), new DefaultSettingsItem(), new DefaultTimedConfig(0L, 1), new PageSizeLayoutParams(0, 1)}), new SecondaryTaskComparator<>()), new PrimaryTaskComparator<>());

                            // Candidates are tried in sorted order. The first one that passes all
                            // of its checks is run and the listener returns, so at most one alert
                            // appears per return to home.
                            for (Object taskObj : tasks) {
                                AlertItem task = (AlertItem) taskObj;
                                if (task instanceof PhoneBoostAlert) {
                                    boolean triggered = false;
                                    PhoneBoostAlert phoneBoost = (PhoneBoostAlert) task;
                                    // Every candidate first needs the shared cooldown to be over,
                                    // then room under the daily limit, and only then is its own
                                    // threshold read.
                                    boolean cooldown = trigger.isCooldownOver(phoneBoost);
                                    if (cooldown) {
                                        boolean below = trigger.isBelowLimit(phoneBoost);
                                        if (below) {
                                            String appLimitKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            trigger.getIntConfig(appLimitKey, 7);
                                            ArrayList running = (ArrayList) ProcessUtils.getRunningApps();
                                            int runningCount = running.size();
                                            // The running-app count is stored on the item even
                                            // when it ends up not triggering.
                                            phoneBoost.position = runningCount;
                                            String usedAppsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            int usedApps = trigger.getIntConfig(usedAppsKey, 7);
                                            // Worked example: with the default of 7, eight running
                                            // apps trigger the alert and six do not.
                                            if (runningCount >= usedApps) {
                                                triggered = true;
                                            } else {
                                                String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            }
                                        }
                                    }
                                    if (!triggered) {
                                        continue;
                                    }
                                } else if (task instanceof DefaultSettingsItem) {
                                    boolean triggered = false;
                                    DefaultSettingsItem batteryTask = (DefaultSettingsItem) task;
                                    boolean cooldown = trigger.isCooldownOver(batteryTask);
                                    if (cooldown) {
                                        boolean below = trigger.isBelowLimit(batteryTask);
                                        if (below) {
                                            String batteryLimitKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            // Threshold defaults to 20.0. The alert triggers when
                                            // the remotely queried value is at or below it, so 15
                                            // triggers and 25 does not.
                                            float batteryLimit = trigger.getFloatConfig(batteryLimitKey, 20.0F);
                                            RemoteMonitorClient client = RemoteMonitorClient.INSTANCE;
                                            if (client.queryRemoteValue() <= batteryLimit) {
                                                triggered = true;
                                            } else {
                                                String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String decode6 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                RemoteMonitorClient remoteClient = RemoteMonitorClient.INSTANCE;
                                                remoteClient.queryRemoteValue();
                                                String decode7 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            }
                                        }
                                    }
                                    if (!triggered) {
                                        continue;
                                    }
                                } else if (task instanceof DefaultTimedConfig) {
                                    boolean triggered = false;
                                    DefaultTimedConfig junkTask = (DefaultTimedConfig) task;
                                    boolean cooldown = trigger.isCooldownOver(junkTask);
                                    if (cooldown) {
                                        boolean below = trigger.isBelowLimit(junkTask);
                                        if (below) {
                                            String junkLimitKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            // The threshold is configured in megabytes, default
                                            // 50.
                                            float junkLimitMB = trigger.getFloatConfig(junkLimitKey, 50.0F);
                                            Number junkLimitNum = (Number) junkLimitMB;
                                            Preconditions.checkNotNull(junkLimitNum, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            // Converted through longValue, so 50.9 becomes 50
                                            // before scaling. Then 50 × 1024 × 1024 = 52,428,800
                                            // bytes.
                                            long junkLimitValue = junkLimitNum.longValue();
                                            long junkLimitBytes = junkLimitValue * 1024;
                                            long junkLimit = junkLimitBytes * 1024;
                                            JunkCleanCache cache = JunkCleanCache.INSTANCE;
                                            long cacheSize = cache.getCacheSize();
                                            // A zero cache size is taken as "no scan result yet":
                                            // a scan is started and this candidate is skipped for
                                            // now.
                                            if (cacheSize == 0) {
                                                JunkCleanManager.INSTANCE.startScan();
                                                String junkKey1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String junkKey2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String junkKey3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String junkKey4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (cacheSize >= junkLimit) {
                                                // The measured cache size is stored on the item
                                                // before it is run.
                                                junkTask.startOffset = cacheSize;
                                                triggered = true;
                                            } else {
                                                String l2Key1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String l2Key2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String l2Key3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String l2Key4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            }
                                        }
                                    }
                                    if (!triggered) {
                                        continue;
                                    }
                                } else {
                                    // Anything other than the four built types is skipped. The
                                    // notification candidate is handled below.
                                    if (!(task instanceof PageSizeLayoutParams)) {
                                        continue;
                                    }
                                    boolean triggered = false;
                                    PageSizeLayoutParams notifTask = (PageSizeLayoutParams) task;
                                    boolean cooldown = trigger.isCooldownOver(notifTask);
                                    if (cooldown) {
                                        boolean below = trigger.isBelowLimit(notifTask);
                                        if (below) {
                                            String notifLimitKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            int notifLimit = trigger.getIntConfig(notifLimitKey, 20);
                                            // A null HELPER throws a NullPointerException out of
                                            // the listener, ending the loop for this change.
                                            if (NotificationOrganizerService.HELPER == null) {
                                                throw null;
                                            }
                                            NotificationListenerService service = NotificationOrganizerService.instance;
                                            // Without a running listener service the candidate
                                            // cannot be counted, so it is silently skipped.
                                            if (service != null) {
                                                int activeCount = service.getActiveNotifications().length;
                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                String decode8 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                Preconditions.checkValue(decode8, activeCount);
                                                // Default threshold is 20 active notifications. For
                                                // example, 20 triggers and 19 does not. The count is
                                                // stored on the item for display.
                                                if (activeCount >= notifLimit) {
                                                    notifTask.margin = activeCount;
                                                    triggered = true;
                                                } else {
                                                    String decode9 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                }
                                            }
                                        }
                                    }
                                    if (!triggered) {
                                        continue;
                                    }
                                }
                                // Reached only by a candidate whose triggered flag was set.
                                // Returning here stops any lower-ranked candidates from also
                                // firing.
                                instance.runTask(task);
                                return;
                            }
                        }
                    }
                } else if (!Preconditions.areEqual(currentPackage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    previousPackage = currentPackage;
                }
            }
        };
        Preconditions.checkNotNull(topAppListener, "topAppFastListener");
        // The listener is added before monitoring starts, so the first foreground change reported
        // is already delivered to it.
        TopAppMonitor.listeners.add(topAppListener);
        monitor.startCheckTopActivity(1000L, CleanTrigger.class.getName());
    }

    /**
     * Remote kill switch checked at the top of every entry point. It defaults to false, so alerts
     * run unless the config explicitly pauses them.
     */
    public static final boolean isPaused(CleanTrigger trigger) {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return ConfigReader.getBoolean(false, key, key1, key2, key3);
    }

    /**
     * Uses one stored shown time for all items, so any alert shown restarts the cooldown for every
     * type.
     */
    public final boolean isCooldownOver(AlertItem item) {
        long currentTime = System.currentTimeMillis();
        // A missing preference reads as 0. The elapsed time is then the whole epoch time, and the
        // cooldown is always over on first use.
        Long shownTime = ExternalAlerts.prefs.getLong(ExternalAlerts.SHOWN_TIME_KEY, 0L);
        long lastTimestamp = shownTime;
        long timeElapsed = currentTime - lastTimestamp;
        long cooldown = intervalMillis;
        // Strictly greater. With the 3,600,000 ms default, an alert shown 30 minutes ago
        // (1,800,000 ms elapsed) blocks, while one 61 minutes ago passes.
        boolean isOver = timeElapsed > cooldown;
        if (!isOver) {
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            String decode0 = StringDecoder.decode(new byte[]{}, new byte[]{});
            String decode1 = item.getClass().getSimpleName();
            String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return isOver;
    }

    /**
     * Compares today's per-item show count with a configured daily limit (default 3). Items of the
     * CallAssistantModule type read a different limit key from all others.
     */
    public final boolean isBelowLimit(AlertItem item) {
        String key = item instanceof CallAssistantModule
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        int limit = getIntConfig(key, 3);
        int shownToday = ExternalAlerts.getTodayShownCount(item);
        // Strict comparison. With a limit of 3, counts 0 to 2 pass and the third show reaches the
        // limit, blocking further shows that day.
        boolean isBelow = shownToday < limit;
        if (!isBelow) {
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            String decode0 = StringDecoder.decode(new byte[]{}, new byte[]{});
            String decode1 = item.getClass().getSimpleName();
            String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return isBelow;
    }

    /**
     * Records the event and remembers the item, updates the persisted shown time and count, then
     * posts the overlay to the main thread. The counters are written synchronously, before the
     * posted display runs.
     */
    public final void runTask(AlertItem item) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getClass().getSimpleName());
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        item.recordEvent();
        EventTracker.shutdown();
        lastTask = item;
        ExternalAlertOverlay controller = new ExternalAlertOverlay();
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The shown time is saved only for items with a non-empty time key. Items without one
        // never reset the shared cooldown read by isCooldownOver.
        boolean hasPackage = item.getTimeKey().length() > 0;
        if (hasPackage) {
            long now = System.currentTimeMillis();
            ExternalAlerts.saveShownTime(item, now);
        }
        // The daily count is recorded only when the count key is non-empty. Otherwise isBelowLimit
        // would keep seeing the same count for that item.
        boolean hasLabel = item.getCountKey().length() > 0;
        if (hasLabel) {
            ExternalAlerts.recordShown(item);
        }
        // Showing is posted to the controller's main-thread handler, so receivers and listener
        // callbacks can call runTask from whatever thread they run on.
        controller.mainHandler.post(() -> {
            ExternalAlertOverlay.show(controller, item);
        });
    }

    /**
     * Reads a float under three fixed decoded path segments plus the given label, passing
     * defaultValue to ConfigReader as the fallback.
     */
    public final float getFloatConfig(String label, float defaultValue) {
        String file = StringDecoder.decode(new byte[]{}, new byte[]{});
        String module = StringDecoder.decode(new byte[]{}, new byte[]{});
        String sub = StringDecoder.decode(new byte[]{}, new byte[]{});
        return ConfigReader.getFloat(defaultValue, file, module, sub, label);
    }

    /**
     * Integer counterpart of getFloatConfig, using the same three path segments. The label selects
     * the entry, as in the thresholds and limits above.
     */
    public final int getIntConfig(String label, int defaultValue) {
        String file = StringDecoder.decode(new byte[]{}, new byte[]{});
        String module = StringDecoder.decode(new byte[]{}, new byte[]{});
        String sub = StringDecoder.decode(new byte[]{}, new byte[]{});
        return ConfigReader.getInt(defaultValue, file, module, sub, label);
    }
}
