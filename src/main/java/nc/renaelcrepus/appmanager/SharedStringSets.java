/*
 * Keeps a set of strings in an MMKV-backed KeyValueStore. Class loading decodes the key names,
 * creates storage, and reads one string set into stringSetCache. saveStringSet writes a set under
 * keyName and then notifies content observers on a URI built from the store name and key. The
 * cache holds what was read at class load, because saveStringSet writes to storage only.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public final class SharedStringSets {
    public static final String keyName;
    public static final String prefsNameKey;
    public static final String storeKey;
    public static final String changeKey;
    public static final String authorityKey;
    public static final String separatorKey;
    public static final String tagKey;
    public static final String uriPathKey;
    public static final SharedStringSets INSTANCE;
    public static final KeyValueStore storage;
    public static final Set<String> stringSetCache;
    public static final KeyValueStore providerHolder;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        keyName = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        prefsNameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        changeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        authorityKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        separatorKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        tagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        uriPathKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new SharedStringSets();
        storage = KeyValueStore.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        KeyValueStore store = storage;
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Empty default kept whenever no stored set can be read.
        Set<String> stringSet = new HashSet<>();
        if (store == null) {
            throw null;
        }
        Preconditions.checkParameterIsNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = store.mmkv;
            // Without an MMKV instance nothing is read and the cache starts empty.
            if (mmkv != null) {
                Set<String> decodeStringSet = mmkv.getStringSet(key, stringSet);
                if (decodeStringSet != null) {
                    stringSet = decodeStringSet;
                }
            }
        } catch (Throwable e) {
            // a failed read keeps the empty default set
        }
        // Copied into a new HashSet, so later changes to the cache do not touch the set that MMKV
        // returned.
        stringSetCache = new HashSet<>(stringSet);
        providerHolder = KeyValueStore.factory.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void saveStringSet(Set<String> value) {
        Preconditions.checkParameterIsNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        KeyValueStore store = storage;
        String str = keyName;
        if (store == null) {
            throw null;
        }
        Preconditions.checkParameterIsNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = store.mmkv;
            if (mmkv != null) {
                // The write is skipped when MMKV is absent, yet observers below are still
                // notified.
                mmkv.putStringSet(str, value);
            }
            // tell observers of this key that its value changed
            ContentResolver contentResolver = store.context.getContentResolver();
            if (contentResolver != null) {
                // The URI path is the store name, a slash, then the key: store "s" with key "k"
                // gives "s/k". A null observer means no observer is excluded from the
                // notification.
                contentResolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(store.context, store.name + "/" + str), null);
            }
        } catch (Throwable e) {
            // write failures are ignored
        }
    }
}
