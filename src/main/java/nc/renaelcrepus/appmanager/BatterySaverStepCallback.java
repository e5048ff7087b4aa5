/*
 * Steps through a sequence of permission requests for BatterySaverDetailActivity using one
 * iterator that is passed back to the activity each time. After each permission is processed, it
 * asks the activity to request the next one if the iterator has more. Once the iterator is
 * exhausted, it runs the activity's launchAction instead.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

public final class BatterySaverStepCallback implements PermissionContract.Listener {

    public final Iterator<PermissionContract.PermissionType> batterySaverIterator;
    public final BatterySaverDetailActivity activity;

    public BatterySaverStepCallback(Iterator<? extends PermissionContract.PermissionType> iterator, BatterySaverDetailActivity activity) {
        this.batterySaverIterator = (Iterator<PermissionContract.PermissionType>) iterator;
        this.activity = activity;
    }

    @Override
    public void onItemProcessed(PermissionContract.PermissionType type) {
        Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This callback never calls next; it passes the same iterator on to requestNextPermission.
        Iterator<PermissionContract.PermissionType> iterator = this.batterySaverIterator;
        if (iterator.hasNext()) {
            BatterySaverDetailActivity.requestNextPermission(this.activity, this.batterySaverIterator);
        } else {
            this.activity.launchAction.invoke();
        }

    }
}
