// Stand-in for the MMKV key-value library (its native library does not load on the JVM).
// Only the members this project calls; each ID is a map kept in memory and written to a file under
// the context's files dir on every change, and read back from that file when the ID is first opened.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {

    private static File rootDir;
    private static final Map<String, Map<String, Object>> maps = new HashMap<>();

    private final File file;
    private final Map<String, Object> values;

    private MMKV(File file, Map<String, Object> values) {
        this.file = file;
        this.values = values;
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (maps) {
            rootDir = dir;
        }
        return dir.getAbsolutePath();
    }

    @SuppressWarnings("unchecked")
    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (maps) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(rootDir, "id_" + mmapID);
            Map<String, Object> values = maps.get(file.getAbsolutePath());
            if (values == null) {
                values = new HashMap<>();
                if (file.isFile()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                        values.putAll((Map<String, Object>) in.readObject());
                    } catch (Exception e) {
                        // an unreadable file starts empty, as a fresh store
                    }
                }
                maps.put(file.getAbsolutePath(), values);
            }
            return new MMKV(file, values);
        }
    }

    private Object get(String key) {
        synchronized (maps) {
            return values.get(key);
        }
    }

    private MMKV put(String key, Object value) {
        synchronized (maps) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(new HashMap<>(values));
            } catch (Exception e) {
                // the value stays in memory when the file cannot be written
            }
        }
        return this;
    }

    public boolean contains(String key) {
        return get(key) != null;
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public int getInt(String key, int defValue) {
        Object v = get(key);
        // A value stored under another type gives defValue in this stub; the real MMKV stores no
        // type with a value and does no such check.
        return v instanceof Integer ? (Integer) v : defValue;
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public long getLong(String key, long defValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public String getString(String key, String defValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defValues;
    }

    public MMKV putStringSet(String key, Set<String> values) {
        return put(key, values == null ? null : new HashSet<>(values));
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        // This stub always returns true, even when the file write inside put fails, whereas the
        // real encode returns false when it cannot store the value.
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defValue) {
        Object v = get(key);
        if (!(v instanceof byte[])) {
            return defValue;
        }
        byte[] bytes = (byte[]) v;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return defValue;
        } finally {
            parcel.recycle();
        }
    }
}
