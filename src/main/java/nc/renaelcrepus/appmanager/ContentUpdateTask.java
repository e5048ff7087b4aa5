package nc.renaelcrepus.appmanager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Loads an ignore-list row's app icon and name off the main thread, then shows them in its row. */
public final class ContentUpdateTask implements Function0<Unit> {
    public final IgnoreListItem item;
    public final IgnoreListItem.ViewHolder viewHolder;

    public ContentUpdateTask(IgnoreListItem item, IgnoreListItem.ViewHolder viewHolder) {
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public Unit invoke() {
        item.icon = AppCache.INSTANCE.getIcon(item.key);
        item.title = AppCache.INSTANCE.getLabelForPackage(item.key);
        item.handler.post(() -> IgnoreListItem.updateContent(item, viewHolder));
        return Unit.INSTANCE;
    }
}
