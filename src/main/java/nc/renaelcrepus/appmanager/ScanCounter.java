package nc.renaelcrepus.appmanager;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;
import java.util.List;

/** The antivirus scan's result, kept for the result page: the risks counted, whether the call-assistant item shows, the apps flagged. */
public final class ScanCounter {
    public static final ScanCounter INSTANCE = new ScanCounter();
    public static int count;
    public static boolean enabled;
    public static List<OHAVLAppInfo> scanResults = new ArrayList<>();

    private ScanCounter() {
    }
}
