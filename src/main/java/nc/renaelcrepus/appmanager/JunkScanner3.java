/*
 * Holds the setup for a junk-file scan: the callback that receives results, the application
 * context and a root path built from the external storage directory. It also keeps an initially
 * empty list of items and a lastScanTime that starts at -1. The four static path parts are decoded
 * once, at class load, and shared by every instance.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾文件扫描辅助类
 */
public final class JunkScanner3 {
    public final JunkScanCallback callback;
    public final Context context;
    public final List<String> junkItems;

    public static final String pathPartOne;
    public static final String pathPartTwo;
    public static final String pathPartThree;
    public static final String pathPartFour;

    public final String rootPath;
    public long lastScanTime;

    /**
     * Receivers get each AppJunkInfo through onJunkFound and each CleanError through onScanError.
     */
    public interface JunkScanCallback {
        void onJunkFound(AppJunkInfo junkInfo);
        void onScanError(CleanError error);
    }

    public JunkScanner3(JunkScanCallback callback) {
        this.callback = callback;
        this.context = CleanApplication.appContext;
        // The root path is the external storage path passed through BuilderDecoder and fixed for
        // the life of the instance.
        this.rootPath = BuilderDecoder.decode(new byte[]{14}, new byte[]{},
                new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()));
        this.junkItems = new ArrayList<>();
        // Stays -1 until some caller assigns a scan time.
        this.lastScanTime = -1L;
    }

    static {
        pathPartOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        pathPartTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        pathPartThree = StringDecoder.decode(new byte[]{}, new byte[]{});
        pathPartFour = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
