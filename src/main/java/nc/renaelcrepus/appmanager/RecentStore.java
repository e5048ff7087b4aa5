package nc.renaelcrepus.appmanager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app lock's settings: the locked apps (package -> time it was locked), the lock type (101 pattern,
 * 102 PIN), the pattern and the PIN, the security question and its answer, the re-lock mode
 * (1 after screen off, 2 after the app is closed) and the "hide the pattern path" flag.
 */
public final class RecentStore {
    public static final String STORE_NAME = "app_lock";
    public static final String KEY_ENTRIES = "locked_apps";
    public static final String KEY_LOCK_TYPE = "lock_type";
    public static final String KEY_RELOCK_MODE = "relock_mode";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_PIN = "pin";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_PATH_HIDDEN = "path_hidden";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_TIMESTAMP = "timestamp";

    private RecentStore() {
    }

    private static KeyValueStore store() {
        return KeyValueStore.factory.create(STORE_NAME);
    }

    // The lock is on once a pattern or a PIN has been set.
    public static boolean hasPendingState() {
        return getSavedHost().length() > 0 || getSavedToken().length() > 0;
    }

    public static synchronized LinkedHashMap<String, Long> loadEntries() {
        LinkedHashMap<String, Long> map = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(store().getString(KEY_ENTRIES, "{}"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.getLong(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public static LinkedHashMap<String, Long> getEntries() {
        return loadEntries();
    }

    public static synchronized void saveEntries(LinkedHashMap<String, Long> entries) {
        store().putString(KEY_ENTRIES, new JSONObject(entries).toString());
    }

    public static synchronized void addEntries(List<String> packages) {
        LinkedHashMap<String, Long> entries = loadEntries();
        long now = System.currentTimeMillis();
        for (String pkg : packages) {
            if (!entries.containsKey(pkg)) {
                entries.put(pkg, now);
            }
        }
        saveEntries(entries);
    }

    public static boolean isStoredEntry(String packageName) {
        return loadEntries().containsKey(packageName);
    }

    public static List<String> getEntryNames() {
        return new ArrayList<>(loadEntries().keySet());
    }

    public static int getEntryCount() {
        return loadEntries().size();
    }

    // Lock type: 101 pattern, 102 PIN, 0 before one is chosen.
    public static int getCounter() {
        return store().getInt(KEY_LOCK_TYPE, 0);
    }

    public static void setCounter(int lockType) {
        store().putInt(KEY_LOCK_TYPE, lockType);
    }

    // Re-lock mode: 1 after screen off, 2 after the app is closed.
    public static int getLimit() {
        return store().getInt(KEY_RELOCK_MODE, 2);
    }

    public static void setLimit(int mode) {
        store().putInt(KEY_RELOCK_MODE, mode);
    }

    // Pattern.
    public static String getSavedHost() {
        return store().getString(KEY_PATTERN, "");
    }

    public static void setSavedHost(String pattern) {
        store().putString(KEY_PATTERN, pattern);
    }

    // PIN.
    public static String getSavedToken() {
        return store().getString(KEY_PIN, "");
    }

    public static void setSavedToken(String pin) {
        store().putString(KEY_PIN, pin);
    }

    // Security question.
    public static String getSavedText() {
        return store().getString(KEY_QUESTION, "");
    }

    public static void setSavedText(String question) {
        store().putString(KEY_QUESTION, question);
    }

    // Answer to the security question, read where SecurityQuestionSetActivity writes it.
    public static String getSavedLabel() {
        return KeyValueStore.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static boolean hasBothValues() {
        return getSavedText().length() > 0 && getSavedLabel().length() > 0;
    }

    // Whether the pattern path is hidden while drawing.
    public static boolean isEnabledFlag() {
        return store().getBoolean(KEY_PATH_HIDDEN, false);
    }

    public static void setEnabledFlag(boolean hidden) {
        store().putBoolean(KEY_PATH_HIDDEN, hidden);
    }

    public static void setActiveFlag(boolean active) {
        store().putBoolean(KEY_ACTIVE, active);
    }

    public static long getTimestamp() {
        return store().getLong(KEY_TIMESTAMP, 0L);
    }

    public static void setTimestamp(long time) {
        store().putLong(KEY_TIMESTAMP, time);
    }
}
