/*
 * Gives static entry points that open feature screens from an activity. Each method either starts
 * the feature's activity with CLEAR_TOP and SINGLE_TOP, or, when its condition fails, builds a
 * DonePageUtils.DoneParam with a title and subtitle from resources and opens the done page. The
 * two special-clean methods differ only in the int extra, 1 or 2, that they put on the same
 * intent.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

public final class ScanEntryNavigator {
    /**
     * A single shared instance; the class has no fields of its own, so calls through it do not
     * depend on each other.
     */
    public static final ScanEntryNavigator INSTANCE = new ScanEntryNavigator();

    public final void launchSpecialCleanTypeTwo(Activity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With CLEAR_TOP and SINGLE_TOP, if SpecialCleanActivity is already in the task, the
        // activities above it are cleared and that instance gets the new intent, rather than a
        // second copy being stacked.
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses the same extra key expression as launchSpecialCleanTypeOne, but with 2 instead of
        // 1.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        activity.startActivity(intent);
    }

    public final void openCpuCooler(Activity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // When SelectionRegistry.isNotBusy() is false, no CPU screen opens; the done page is shown
        // instead.
        if (SelectionRegistry.isNotBusy()) {
            Intent activityToNavigate;
            // The detail screen opens only when the registry is not expired and holds at least one
            // item; an expired or empty registry sends the user to a new scan.
            boolean hasContent = !SelectionRegistry.isExpired()
                    && SelectionRegistry.items.size() > 0;
            if (hasContent) {
                activityToNavigate = new Intent(activity, CpuDetailActivity.class);
            } else {
                activityToNavigate = new Intent(activity, CpuScanActivity.class);
            }
            activity.startActivity(activityToNavigate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String titleStr = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkExpressionNotNull(titleStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(titleStr);
            String subtitleStr = activity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkExpressionNotNull(subtitleStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(subtitleStr);
            // Title and subtitle come from the CPU cooler resource strings, so the done page
            // describes that feature.
            DonePageUtils.INSTANCE.launchPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void launchSpecialCleanTypeOne(Activity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Type 1 of the same SpecialCleanActivity launch; the extra is the only difference from
        // type 2.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        activity.startActivity(intent);
    }

    public final void openBatterySaver(Activity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // AccessState.isScanAvailable() alone decides between the battery scan and the done page.
        boolean hasPermission = AccessState.isScanAvailable();
        if (hasPermission) {
            Intent batterySaverIntent = new Intent(activity, BatterySaverScanActivity.class);
            activity.startActivity(batterySaverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String titleStr = activity.getString(R.string.battery_saver_title);
            Preconditions.checkExpressionNotNull(titleStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(titleStr);
            String subtitleStr = activity.getString(R.string.battery_saver_done_desc_title);
            Preconditions.checkExpressionNotNull(subtitleStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(subtitleStr);
            // Same done-page path as openCpuCooler, but with the battery saver title and subtitle
            // strings.
            DonePageUtils.INSTANCE.launchPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
