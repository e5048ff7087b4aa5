package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Holder of the settings that DialogBuilder.Builder collects before it creates the dialog. */
public final class AlertController {

    public static class AlertParams {
        public final Context mContext;
        public View mView;
        public int mViewLayoutResId;
        public boolean mViewSpacingSpecified;
        public boolean mCancelable = true;
        public DialogInterface.OnDismissListener mOnDismissListener;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
