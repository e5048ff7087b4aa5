/*
 * Holds one shared instance that, when built, registers an AccessibilityEventHandler wrapping
 * itself with AccessibilityBridge.instance, and that builds its configuration objects in init().
 * init() loads junkItems from CleanHistoryReader, then wraps three static caches in prefs,
 * settings and rules. Each cache is filled from DimenUtils.readPref only while it is still null.
 * EventDispatchTask holds at most one pending event and hands it to eventHandler when run.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that loads stored configuration in {@link #init()} and forwards
 * accessibility events to {@link #eventHandler}.
 */
public class CleanDataManager {
    public RemoteConfig3 settings;
    public ItemGroup prefs;
    public ResourceConfig rules;
    public final EventDispatchTask delayedEvent = new EventDispatchTask(null);
    public int scanState;
    public static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public List<MapConfig> junkItems;
    public AccessibilityHandler eventHandler;

    /**
     * Clears pendingEvent right after forwarding it, so running the task again without storing a
     * new event does nothing.
     */
    public class EventDispatchTask implements Runnable {
        public Handler handler;
        public AccessibilityEvent pendingEvent;

        {
            handler = DimenUtils.ensureHandler(null);
        }

        public EventDispatchTask(AccessibilityEventHandler eventHandler) {
        }

        @Override
        public void run() {
            if (pendingEvent != null) {
                eventHandler.handleEvent(pendingEvent);
                pendingEvent = null;
            }
        }
    }

    public CleanDataManager(AccessibilityEventHandler eventHandler) {
        AccessibilityBridge.instance.register(
                new AccessibilityEventHandler(this),
                DimenUtils.ensureHandler(null));
    }

    public void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        junkItems = CleanHistoryReader.loadRecords();

        // The caches are static and filled only on the first init(); later calls, from any
        // instance, wrap the same maps.
        if (AppLockConstants.cache == null) {
            AppLockConstants.cache = DimenUtils.readPref(AppLockConstants.PREF_KEY_ALT);
        }
        String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{})
                + AppLockConstants.cache;
        prefs = new ItemGroup(AppLockConstants.cache);

        if (CacheConfig.cacheMap == null) {
            CacheConfig.cacheMap = DimenUtils.readPref(CacheConfig.cacheKey);
        }
        settings = new RemoteConfig3(CacheConfig.cacheMap);

        if (SettingsHolder.preferences == null) {
            Map<String, Object> defaultPrefs = DimenUtils.readPref(SettingsHolder.TEXT);
            // The HashMap copy lets SettingsHolder.preferences be changed without altering the map
            // that readPref returned.
            Map<String, Object> mutablePrefs = new HashMap<>(defaultPrefs);
            SettingsHolder.preferences = mutablePrefs;
        }
        rules = new ResourceConfig(SettingsHolder.preferences);
    }

    /**
     * INSTANCE, and the registration in its constructor, is created when the JVM first initialises
     * InstanceHolder, such as on the first call here.
     */
    public static CleanDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static CleanDataManager INSTANCE = new CleanDataManager(null);
    }
}
