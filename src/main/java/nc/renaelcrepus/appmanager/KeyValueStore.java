/*
 * Wraps one named MMKV store: the typed getters return the given default when the store could not
 * be opened, the key is missing or the read throws, and each put and remove writes through MMKV
 * and then notifies a content URI built from the store name and key. Factory.registerObserver
 * listens on that same URI, so an observer registered for a name and key hears each change made
 * through these methods. MMKV is initialised once per process, when the first store is built, and
 * Factory takes the context from the static appContext.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

public final class KeyValueStore {

    /**
     * Must be set before any Factory method runs; the factory reads it for every store it builds
     * and every observer it registers.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * volatile so the unlocked first check of the double-checked initialisation sees a write made
     * under initLock by another thread.
     */
    public static volatile boolean mmkvInitialized;

    public static final Factory factory = new Factory(null);
    /**
     * Every one of these names refers to the single factory instance.
     */
    public static final Factory Factory = factory, Companion = factory, companion = factory, INSTANCE = factory, instance = factory;

    public static final Object initLock = new Object();

    /**
     * name is both the MMKV id and the first part of each notification URI path.
     */
    public final Context context;
    public final String name;

    /**
     * Stays null when opening the store fails; every method checks it before use.
     */
    public MMKV mmkv;

    public KeyValueStore(Context context, String name, boolean multiProcess, ConstructorMarker marker) {
        this.context = context;
        this.name = name;

        // Double-checked: the unlocked test skips the lock once initialisation is done, and the
        // locked test keeps two first stores from both initialising.
        if (!mmkvInitialized) {
            synchronized (initLock) {
                if (!mmkvInitialized) {
                    try {
                        MMKV.initialize(context);
                    } catch (Throwable t) {
                        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), t);
                    }
                    // Set even when initialise threw, so initialisation is attempted only once per
                    // process.
                    mmkvInitialized = true;
                }
            }
        }
        try {
            // The MMKV mode is 2 for a multi-process store and 1 otherwise; if opening throws,
            // mmkv stays null and the store works on defaults only.
            mmkv = multiProcess ? MMKV.mmkvWithID(name, 2) : MMKV.mmkvWithID(name, 1);
        } catch (Throwable t) {
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), t);
        }
    }

    public final void putParcelable(String key, Parcelable value) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Any failure in the write or the notification is swallowed, so callers never see an
        // exception from inside this block.
        try {
            // With no open store the write is skipped but the change notification still goes out.
            if (mmkv != null) {
                mmkv.encode(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                // The URI path is name + '/' + key, e.g. store "prefs" and key "count" give
                // "prefs/count", the same path registerObserver listens on.
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(context, name + '/' + key), null);
            }
        } catch (Throwable ignored) {
        }
    }

    public final <T extends Parcelable> T getParcelable(String key, Class<T> clazz, T defValue) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(clazz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                T stored = mmkv.decodeParcelable(key, clazz, defValue);
                // A null from decode falls back to defValue as well.
                if (stored != null) {
                    return stored;
                }
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public final int getInt(String key, int defValue) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // getInt, getLong and getBoolean return the stored value or defValue, and any thrown
            // error also yields defValue.
            if (mmkv != null) {
                return mmkv.getInt(key, defValue);
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public final void putLong(String key, long value) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                mmkv.putLong(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(context, name + '/' + key), null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same as putLong, notification included.
     */
    public final void setLong(String key, long value) {
        putLong(key, value);
    }

    public final long getLong(String key, long defValue) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                return mmkv.getLong(key, defValue);
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public final void remove(String key) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                mmkv.removeValueForKey(key);
            }
            // remove notifies like a put, so observers also hear deletions.
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(context, name + '/' + key), null);
            }
        } catch (Throwable ignored) {
        }
    }

    public final boolean getBoolean(String key, boolean defValue) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                return mmkv.getBoolean(key, defValue);
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public final void putString(String key, String value) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                mmkv.putString(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(context, name + '/' + key), null);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void putInt(String key, int value) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                mmkv.putInt(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(context, name + '/' + key), null);
            }
        } catch (Throwable ignored) {
        }
    }

    public final String getString(String key, String defValue) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                String stored = mmkv.getString(key, defValue);
                // A null read falls back to defValue, so a null is never returned unless defValue
                // is null.
                if (stored != null) {
                    return stored;
                }
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    public final void putBoolean(String key, boolean value) {
        Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (mmkv != null) {
                mmkv.putBoolean(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(context, name + '/' + key), null);
            }
        } catch (Throwable ignored) {
        }
    }

    public static final class Factory {

        public Factory(ConstructorMarker marker) {
        }

        /**
         * Builds a new single-process wrapper on each call; appContext must already be set.
         */
        public final KeyValueStore create(String name) {
            Preconditions.checkParameterNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = appContext;
            Preconditions.checkNotNull(context);
            return new KeyValueStore(context, name, false, null);
        }

        /**
         * get, getStore, getInstance, forName, open, getSharedStore, getMemory and lookup all just
         * call create.
         */
        public final KeyValueStore get(String name) {
            return create(name);
        }

        public final KeyValueStore getStore(String name) {
            return create(name);
        }

        public final KeyValueStore getInstance(String name) {
            return create(name);
        }

        public final KeyValueStore forName(String name) {
            return create(name);
        }

        public final KeyValueStore open(String name) {
            return create(name);
        }

        public final KeyValueStore getSharedStore(String name) {
            return create(name);
        }

        public final KeyValueStore getMemory(String name) {
            return create(name);
        }

        public final KeyValueStore lookup(String name) {
            return create(name);
        }

        /**
         * Same as create but opens the store in multi-process mode.
         */
        public final KeyValueStore createMultiProcess(String name) {
            Preconditions.checkParameterNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = appContext;
            Preconditions.checkNotNull(context);
            return new KeyValueStore(context, name, true, null);
        }

        public final void registerObserver(String name, String key, ContentObserver observer) {
            Preconditions.checkParameterNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Context context = appContext;
                Preconditions.checkNotNull(context);
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    Context uriContext = appContext;
                    Preconditions.checkNotNull(uriContext);
                    // notifyForDescendants is true, so changes on URIs below name/key are heard
                    // too; a failure to register is swallowed and the observer simply gets no
                    // calls.
                    resolver.registerContentObserver(ValueNotifyProvider.uriFactory.buildUri(uriContext, name + '/' + key), true, observer);
                }
            } catch (Throwable ignored) {
            }
        }

    }
}
