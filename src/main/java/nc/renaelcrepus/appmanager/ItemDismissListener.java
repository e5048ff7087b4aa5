package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** Run when a fixed risk card of the antivirus result page has slid out: hands it to the callback that removes it. */
public final class ItemDismissListener extends ViewPropertyAnimatorListenerAdapter {
    public final DangerousItem2 item;

    public ItemDismissListener(DangerousItem2 item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(View view) {
        item.listener.invoke(item);
    }
}
