package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Run when the app-lock dialog is cancelled: the fixing goes on without the app lock. */
public final class AppLockDialogAction implements Invokable<Unit> {
    public final AppLockAction action;

    public AppLockDialogAction(AppLockAction action) {
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.onExit();
        return Unit.INSTANCE;
    }
}
