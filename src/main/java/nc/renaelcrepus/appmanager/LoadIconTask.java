package nc.renaelcrepus.appmanager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Loads an app manager item's icon off the main thread, then shows it in the item's row. */
public final class LoadIconTask implements Function0<Unit> {
    public final AppInfoItem item;
    public final AppInfoItem.ViewHolder viewHolder;

    public LoadIconTask(AppInfoItem item, AppInfoItem.ViewHolder viewHolder) {
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public Unit invoke() {
        item.icon = AppCache.INSTANCE.getIcon(item.key);
        item.handler.post(() -> AppInfoItem.refreshItem(item, viewHolder));
        return Unit.INSTANCE;
    }
}
