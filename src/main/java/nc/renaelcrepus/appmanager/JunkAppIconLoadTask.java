/*
 * Loads a junk-list app's launcher icon in the background and posts the row refresh to the item's
 * handler; an item already marked released is skipped without any work.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.PackageManager;

import kotlin.Unit;

// Loads the launcher icon of a junk-list app off the main thread, then shows it on the item's row.
public final class JunkAppIconLoadTask extends BaseLambda implements NoArgFunction<Unit> {

    public final JunkAppItem item;
    public final JunkAppItem.AppItemHolder holder;

    public JunkAppIconLoadTask(JunkAppItem item, JunkAppItem.AppItemHolder holder) {
        // Arity 0: the task is invoked with no arguments.
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        if (item.released) {
            return Unit.INSTANCE;
        }
        try {
            PackageManager packageManager = item.context.getPackageManager();
            // A missing package or any other failure is only logged, leaving item.icon as it was.
            item.icon = packageManager.getApplicationIcon(item.packageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The refresh is posted only when some icon is set, whether just loaded or set before this
        // run.
        if (item.icon != null) {
            item.handler.post(() -> JunkAppItem.refreshIcon(item, holder));
        }
        return Unit.INSTANCE;
    }
}
