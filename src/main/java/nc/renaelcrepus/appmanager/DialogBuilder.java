/*
 * The Builder collects settings in an AlertController.AlertParams and turns them into a
 * DialogBuilder, which is an AlertDialog. Only the custom view, the cancelable flag and the
 * dismiss listener are copied into the dialog on create.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** An AlertDialog made by its Builder from the collected params. */
public class DialogBuilder extends AlertDialog {

    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public final AlertController.AlertParams params;
        public final int themeResId;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.params = new AlertController.AlertParams(context);
            this.themeResId = themeResId;
        }

        /**
         * Clearing the layout id makes create use this view rather than inflating a layout; the
         * spacing flag is reset along with it.
         */
        public Builder setView(View view) {
            params.mView = view;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            return this;
        }

        public DialogBuilder create() {
            DialogBuilder dialog = new DialogBuilder(params.mContext, themeResId);
            // A given view wins over a layout id, and with neither the dialog gets no custom view
            // at all.
            if (params.mView != null) {
                dialog.setView(params.mView);
            } else if (params.mViewLayoutResId != 0) {
                dialog.setView(View.inflate(params.mContext, params.mViewLayoutResId, null));
            }
            dialog.setCancelable(params.mCancelable);
            // Only a cancelable dialog is also set to close on a touch outside; when mCancelable
            // is false that setting is not touched here.
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnDismissListener(params.mOnDismissListener);
            return dialog;
        }

        public DialogBuilder build() {
            return create();
        }
    }
}
