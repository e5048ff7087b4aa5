/*
 * Builds one process-wide map of configuration values, created lazily by getInstance. The
 * constructor reads an encrypted JSON asset as defaults. It then overlays an encrypted cached file
 * stored in a private app directory under a name that includes the current app version. When no
 * usable cached file exists, it overlays a second asset whose name is read from the defaults
 * instead. The merged map ends up in values, and a broadcast receiver is then registered on the
 * application context.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteConfig {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ASSET_FORMAT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FILE_FORMAT = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final String assetName;
    public final String filePath;
    /**
     * Merged map in which cached or fallback entries override defaults on equal keys, e.g.
     * defaults {a:1, b:2} with cache {b:3} give {a:1, b:3}.
     */
    public Map<String, Object> values;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the check inside the lock stops two threads that both saw null from each building one.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized(RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed object.
     */
    public static volatile RemoteConfig instance;

    public RemoteConfig(String assetName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        this.assetName = assetName;
        File dir = CleanApplication.appContext.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        StringBuilder fileName = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Must run before sCurrentVersion is read so the file name carries the current version; a
        // file written under another version gets a different name.
        AppStartup.ensureInitialized();
        fileName.append(AppStartup.sCurrentVersion);
        this.filePath = new File(dir, CommonUtils.appendDecoded(new byte[]{}, new byte[]{}, fileName)).getPath();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();

        // Values bundled with the app
        Map<String, Object> defaultMap;
        try {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            InputStream is = CleanApplication.appContext.getResources().getAssets().open(assetName);
            // The bundled asset uses ASSET_FORMAT, while the cached file and the fallback asset
            // use FILE_FORMAT and also pass through DataUtils.unwrapStream.
            defaultMap = JsonMapParser.INSTANCE.parse(CipherStreams.decryptStream(ASSET_FORMAT, is));
        } catch (Throwable throwable) {
            // Any failure opening, decrypting or parsing the asset leaves empty defaults instead
            // of ending construction.
            defaultMap = new LinkedHashMap<>();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
        }

        // Values cached in the local file override them
        Map<String, Object> tempMap = null;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            File file = new File(this.filePath);
            if (file.exists()) {
                InputStream is = CipherStreams.decryptStream(FILE_FORMAT, new FileInputStream(file));
                is = DataUtils.unwrapStream(is);
                tempMap = JsonMapParser.INSTANCE.parse(is);
                // An empty parse counts as no cache, which sends control to the fallback asset; a
                // result that is not a HashMap throws here and is caught as a failed read.
                if (((HashMap<String, Object>) tempMap).isEmpty()) {
                    tempMap = null;
                }
            }
        } catch (Throwable throwable) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
            // A corrupt or unreadable file is handled the same as a missing one.
            tempMap = null;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Cached entries are copied over the defaults, replacing values on equal keys.
        if (tempMap != null) {
            defaultMap.putAll(tempMap);
        } else {
            // Without a cached file, fall back to the asset named in the defaults
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Only a non-empty String found under these three keys is used as the fallback asset
            // name; any other type or a missing value skips the fallback.
            Object fallbackValue = DataUtils.getValue(defaultMap,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (fallbackValue instanceof String) {
                String fallbackAssetName = (String) fallbackValue;
                if (!TextUtils.isEmpty(fallbackAssetName)) {
                    try {
                        InputStream is = CleanApplication.appContext.getResources().getAssets().open(fallbackAssetName);
                        tempMap = JsonMapParser.INSTANCE.parse(DataUtils.unwrapStream(CipherStreams.decryptStream(FILE_FORMAT, is)));
                    } catch (Throwable throwable) {
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
                        tempMap = null;
                    }
                }
            }
            // Fallback entries override defaults the same way cached ones do; if that read failed,
            // the defaults stand alone.
            if (tempMap != null) {
                defaultMap.putAll(tempMap);
            }

        }

        values = defaultMap;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = CleanApplication.appContext;
        // The receiver's onReceive makes only decoder calls and does not change values.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));

    }

}
