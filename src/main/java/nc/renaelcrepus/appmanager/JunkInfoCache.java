/*
 * Process-wide static holder of app junk info. setAppJunkList replaces the contents of appJunkList
 * with the given list's elements, while addJunkInfo appends to pendingJunkList. The two lists are
 * separate, and neither is synchronized.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkInfoCache {

    public static final JunkInfoCache INSTANCE = null;

    public static final List<AppJunkInfo> appJunkList = new ArrayList<>();
    public static final List<AppJunkInfo> pendingJunkList = new ArrayList<>();

    public static final void setAppJunkList(List<AppJunkInfo> list) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The list is cleared before addAll, so the new contents fully replace the old ones rather
        // than adding to them.
        appJunkList.clear();
        appJunkList.addAll(list);
    }

    public static final void addJunkInfo(AppJunkInfo info) {
        Preconditions.checkNotNullParameter(info,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkInfoCache.pendingJunkList.add(info);
    }

}
