/*
 * Keeps the call-blocking state in one key-value store: an enabled flag, a guide flag, a black
 * list of numbers with names, and a blocked list. Each list edit reads the whole stored
 * parcelable, changes it in memory and writes it back once. Readiness and navigation both combine
 * the enabled flag with getMissingPermissions, but with different flags: isReadyForCallAssistant
 * ignores the first three permission checks, while startCallAssistant applies every check before
 * choosing between the assistant screen and the guide.
 */
package nc.renaelcrepus.tna.moc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlockListRepository {

    public static final String prefsFileName = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String enabledKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String blackListKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String blockedListKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String extraKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String guideShownKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String auxiliaryKey = StringDecoder.decode(new byte[] {},
        new byte[] {});
    public static final String additionalKey = StringDecoder.decode(new byte[] {},
        new byte[] {});
    public static final String supplementaryKey = StringDecoder.decode(new byte[] {},
        new byte[] {});

    /**
     * The single shared instance; INSTANCE and Companion refer to this same object.
     */
    public static final BlockListRepository instance = new BlockListRepository();
    public static final BlockListRepository INSTANCE = instance, Companion = instance;

    // The names the callers use for the same store and keys.
    public static final String PREFS_NAME = prefsFileName, STORE_NAME = prefsFileName, PREF_NAME = prefsFileName;
    public static final String BLOCKED_KEY = blockedListKey, blockedDataKey = blockedListKey;
    public static final String PREF_KEY_CALL_REPORT = extraKey;
    /**
     * Shares its key with guideShownKey, so a value written under this name is what isGuideShown
     * reads.
     */
    public static final String KEY_BLOCK_UNKNOWN = guideShownKey;
    /**
     * Both names point at auxiliaryKey, so they read and write the same entry.
     */
    public static final String KEY_BLOCK_TIP = auxiliaryKey, showNotificationKey = auxiliaryKey;
    public static final String KEY_BLOCK_NON_CONTACT = additionalKey;
    public static final String KEY_BLOCK_ALL_NUMBERS = supplementaryKey;

    // Whether the given permission is declared in this app's manifest.
    public final boolean hasPermission(String p) {
        try {
            // GET_PERMISSIONS is what fills requestedPermissions; without that flag the array
            // stays null and every check returns false.
            PackageInfo packageInfo = CleanApplication.appContext.getPackageManager()
                .getPackageInfo(CleanApplication.appContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions == null) {
                return false;
            }
            for (String s : packageInfo.requestedPermissions) {
                if (Objects.equals(s, p)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when the permission is not declared or when the package lookup threw.
        return false;
    }

    /**
     * When nothing is stored yet, the items come from a freshly constructed BlockedData default.
     */
    public final List<BlockedData.Item> getBlockedList() {
        return KeyValueStore.Companion.getInstance(prefsFileName)
            .getParcelable(blockedListKey, BlockedData.class, new BlockedData()).items;
    }

    /**
     * Passing true runs only the last two permission checks, so this can return true while
     * startCallAssistant, which passes false, still opens the guide.
     */
    public final boolean isReadyForCallAssistant() {
        return isCallAssistantEnabled() && getMissingPermissions(CleanApplication.appContext,
            true).isEmpty();
    }

    /**
     * Falls back to a new BlackListData's items when no list has been saved.
     */
    public final List<BlackListData.Item> getBlackList() {
        return KeyValueStore.Companion.getInstance(prefsFileName)
            .getParcelable(blackListKey, BlackListData.class, new BlackListData()).items;
    }

    // Existing numbers get their name updated; new ones are inserted at the top.
    public final void addToBlackList(List<BlackListData.Item> list) {
        // Returning early skips both the store read and the write.
        if (list.isEmpty()) {
            return;
        }
        KeyValueStore keyValueStore = KeyValueStore.Companion.getInstance(prefsFileName);
        BlackListData blackListData = keyValueStore.getParcelable(blackListKey,
            BlackListData.class, new BlackListData());
        // Example: stored [111 A], input [222 B, 111 C]: 222 is new and is inserted at index 0,
        // and 111 gets the name C, giving [222 B, 111 C]. New input items go in at the top one
        // after another, so their order ends up reversed.
        for (BlackListData.Item item : list) {
            boolean added = false;
            for (BlackListData.Item data : blackListData.items) {
                // TextUtils.equals treats two null numbers as equal. An input number repeated
                // later in the same list matches the copy inserted earlier and only updates its
                // name.
                if (TextUtils.equals(data.number, item.number)) {
                    data.name = item.name;
                    added = true;
                    break;
                }
            }
            if (!added) {
                blackListData.items.add(0, item);
            }
        }
        // A single write stores every update and insertion together.
        keyValueStore.putParcelable(blackListKey, blackListData);
    }

    public final void removeFromBlackList(List<String> list) {
        if (list.isEmpty()) {
            return;
        }
        KeyValueStore keyValueStore = KeyValueStore.Companion.getInstance(prefsFileName);
        BlackListData blackListData = keyValueStore.getParcelable(blackListKey,
            BlackListData.class, new BlackListData());
        // Numbers that are not stored are skipped. Only the first matching entry is removed for
        // each number; a repeat in the input finds nothing.
        for (String str : list) {
            BlackListData.Item target = null;
            for (BlackListData.Item item : blackListData.items) {
                if (TextUtils.equals(item.number, str)) {
                    target = item;
                    break;
                }
            }
            if (target != null) {
                blackListData.items.remove(target);
            }
        }
        keyValueStore.putParcelable(blackListKey, blackListData);
    }

    // CJK Unified Ideographs range U+4E00..U+9FA5.
    public final boolean isChineseChar(char c) {
        // The char is widened to int for the comparison. For example, U+4E2D is in range and 'A'
        // (0x41) is not.
        return Integer.compare(c, 0x4e00) >= 0 && Integer.compare(c, 0x9fa5) <= 0;
    }

    public final void startCallAssistant(Context context) {
        Intent intent;
        // Opens the assistant only when the flag is on and every permission check passes;
        // otherwise it opens the guide.
        if (getMissingPermissions(context, false).isEmpty() && isCallAssistantEnabled()) {
            intent = new Intent(context, CallAssistantActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the screen in the task
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A non-Activity context, such as the application or a service, needs NEW_TASK to
            // start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intent = new Intent(context, GuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        context.startActivity(intent);
    }

    public final void setCallAssistantEnabled(boolean b) {
        // This entry is read back by isCallAssistantEnabled and isReadyForCallAssistant.
        KeyValueStore.Companion.getInstance(prefsFileName).putBoolean(enabledKey, b);
    }

    public final boolean isCallAssistantEnabled() {
        // Defaults to false until setCallAssistantEnabled has been called.
        return KeyValueStore.Companion.getInstance(prefsFileName).getBoolean(enabledKey, false);
    }

    // The first three permissions are only checked when the flag is false.
    public final List<String> getMissingPermissions(Context context, boolean includeSpecialPermission) {
        // The missing names are added in the same order as the checks run.
        List<String> list = new ArrayList<>();
        if (!includeSpecialPermission) {
            // This permission is reported only if the manifest declares it; an undeclared one is
            // never listed as missing.
            if (hasPermission(StringDecoder.decode(new byte[] {}, new byte[] {}))
                && PermissionCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[] {}, new byte[] {}))
                != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        if (!includeSpecialPermission) {
            if (PermissionCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[] {}, new byte[] {}))
                != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        if (!includeSpecialPermission) {
            if (PermissionCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[] {}, new byte[] {}))
                != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        // Runs whatever the flag is, so isReadyForCallAssistant depends on it.
        if (PermissionCompat.checkSelfPermission(context,
            StringDecoder.decode(new byte[] {}, new byte[] {}))
            != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // Checked only on API 26 and above, and only when the manifest declares it; calledBack
        // holds that manifest result.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean calledBack = hasPermission(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (calledBack && PermissionCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[] {}, new byte[] {}))
                != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        // An empty list means nothing is missing, which is how both callers test it.
        return list;
    }

    public final boolean isGuideShown() {
        // Defaults to false when nothing is stored under this key.
        return KeyValueStore.Companion.getInstance(prefsFileName).getBoolean(guideShownKey, false);
    }
}
