package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** Run when a fixed risk card has slid out: hands the card to the callback that removes it from the list. */
public final class DangerousItemEndAction implements Runnable {
    public final Callback<? super BaseItem<?>, Unit> callback;
    public final BaseItem<?> item;

    public DangerousItemEndAction(Callback<? super BaseItem<?>, Unit> callback, BaseItem<?> item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        callback.invoke(item);
    }
}
