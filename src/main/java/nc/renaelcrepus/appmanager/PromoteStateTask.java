/*
 * Provides a no-argument callback that asks PermissionContract for the permission named by
 * triggerType on behalf of a DonePagePromoteActivity. On a grant it brings that activity to the
 * front, logs an event for two of the permission types and returns true. Otherwise it returns
 * false and does nothing else.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;
import kotlin.jvm.functions.Function0;

public final class PromoteStateTask extends Lambda implements Function0 {
    public final DonePagePromoteActivity activity;
    public final PermissionContract.PermissionType triggerType;

    @Override
    public Object invoke() {
        boolean granted;
        // Mask 4: the third argument takes its default value
        if (PermissionContract.requestPermission(PermissionContract.INSTANCE, activity, triggerType, null, 4)
                == PermissionContract.JunkCategory.GRANTED) {
            DonePagePromoteActivity.bringToFront(activity);

            // Ordinals 4 and 7 each log their own event; a grant for any other type logs nothing
            // but still returns true.
            int ordinal = triggerType.ordinal();
            if (ordinal == 4) {
                EventTracker.log(StringCodec.decode(new byte[]{}, new byte[]{}));
            } else if (ordinal == 7) {
                EventTracker.log(StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            granted = true;
        } else {
            granted = false;
        }
        return granted;
    }

    public PromoteStateTask(DonePagePromoteActivity activity, PermissionContract.PermissionType triggerType) {
        // Passes 0 as the arity, matching Function0's zero parameters.
        super(0);
        this.activity = activity;
        this.triggerType = triggerType;
    }
}
