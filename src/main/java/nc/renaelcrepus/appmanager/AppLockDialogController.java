/*
 * When invoked, runs the app-lock step for the dangerous item shown in AntiVirusDetailActivity.
 * With no item it fails, and in privacy mode it exits through AppLockAction. Otherwise it marks
 * the item selected and shows a dialog inviting the user to turn on app lock, with a row of app
 * icons. The confirm button goes to DangerousItemModel.onConfirmClick, and the cancel button runs
 * the AppLockDialogAction through onCancelWithCallback. The built dialog is stored on the item
 * model before its window is sized.
 */
package nc.renaelcrepus.appmanager;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nc.renaelcrepus.appmanager.AlertController;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

import java.util.HashMap;

public final class AppLockDialogController extends LambdaBase implements Invokable {
   @Override
   public Object invoke() {
      AntiVirusDetailActivity activity = this.activity;
      DialogActivity baseActivity = activity;
      AppLockAction action = new AppLockAction(activity);
      DangerousItemModel itemModel = activity.dialogItem;
      if (itemModel == null) {
         Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else if (itemModel.privacyMode) {
         action.onExit();
      } else {
         itemModel.selected = true;
         Invokable dialogAction = new AppLockDialogAction(action);
         Checks.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Checks.checkNotNull(dialogAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_anti_virus_open_applock, null);
         ((Button)dialogView.findViewById(R.id.okButton)).setOnClickListener(clicked -> DangerousItemModel.onConfirmClick(itemModel, clicked));
         ((Button)dialogView.findViewById(R.id.cancelButton)).setOnClickListener(clicked -> DangerousItemModel.onCancelWithCallback(baseActivity, dialogAction, clicked));
         // Icons come from the keys of buildPackageLabels, and a package is shown only if AppCache
         // also knows it, up to six in all. The loop continues past the sixth icon but adds
         // nothing more. With ten packages of which eight are cached, the first six cached ones in
         // iteration order get icons.
         Iterable packageNames = AppHelper.buildPackageLabels().keySet();
         Checks.checkExpressionNotNull(packageNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
         int iconCount = 0;

         for (String packageName : (Iterable<String>) packageNames) {
            if (iconCount < 6 && ((HashMap) AppCache.INSTANCE.getAppLabels()).containsKey(packageName)) {
               ImageView iconView = new ImageView(activity);
               // Each icon is a 30 dp square with a 12 dp gap on its right, converted to pixels
               // for the current screen density.
               LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(30), DimenUtils.dpToPx(30));
               layoutParams.rightMargin = DimenUtils.dpToPx(12);
               iconView.setLayoutParams(layoutParams);
               iconView.setImageDrawable(AppCache.INSTANCE.getIcon(packageName));
               ((LinearLayout)dialogView.findViewById(R.id.iconListLinear)).addView(iconView);
               ++iconCount;
            }
         }

         DialogBuilder.Builder builder = new DialogBuilder.Builder(activity);
         AlertController.AlertParams params = builder.params;
         // A zero layout id together with mView makes the alert use the inflated view directly as
         // its content.
         params.mViewLayoutResId = 0;
         params.mView = dialogView;
         params.mCancelable = true;
         params.mViewSpacingSpecified = false;
         activity.showDialog(itemModel.dialog = builder.build());
         Dialog dialog = itemModel.dialog;
         Checks.assertNotNull(dialog);
         Window window = dialog.getWindow();
         if (window != null) {
            int screenWidth = UiUtils.getScreenWidth();
            HashUtils.applyWindowParams(48, screenWidth, window, -2);
         }
      }

      return UnitValue.INSTANCE;
   }

   public AppLockDialogController(AntiVirusDetailActivity activity) {
      super(0);
      this.activity = activity;
   }

   public final AntiVirusDetailActivity activity;
}
