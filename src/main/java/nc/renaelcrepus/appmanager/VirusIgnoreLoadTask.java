package nc.renaelcrepus.appmanager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Loads an ignored app's icon and name off the main thread, then shows them in its row. */
public final class VirusIgnoreLoadTask implements Function0<Unit> {
    public final VirusIgnoreItem item;
    public final VirusIgnoreItem.VirusItemHolder viewHolder;

    public VirusIgnoreLoadTask(VirusIgnoreItem item, VirusIgnoreItem.VirusItemHolder viewHolder) {
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public Unit invoke() {
        item.icon = AppCache.INSTANCE.getIcon(item.packageName);
        item.title = AppCache.INSTANCE.getLabelForPackage(item.packageName);
        item.handler.post(() -> VirusIgnoreItem.refreshItem(item, viewHolder));
        return Unit.INSTANCE;
    }
}
