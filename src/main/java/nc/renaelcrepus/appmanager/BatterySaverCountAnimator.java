package nc.renaelcrepus.appmanager;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;

import java.util.ArrayList;

/** Follows the optimize animation: stops the app of each step, then opens the done page with the minutes saved. */
public final class BatterySaverCountAnimator implements OptimizeBottomView.OptimizeStateListener {
    public final BatterySaverOptimizeActivity activity;
    public final int total;
    public final ArrayList<String> packages;
    public int stopped;

    public BatterySaverCountAnimator(BatterySaverOptimizeActivity activity, int total) {
        this.activity = activity;
        this.total = total;
        ArrayList<String> list = activity.getIntent().getStringArrayListExtra(BatterySaverOptimizeActivity.packageListExtra);
        this.packages = list == null ? new ArrayList<>() : list;
    }

    /** Stops the next selected app; called as each app's icon has slid in. */
    public final void stopNext() {
        if (stopped < packages.size()) {
            final ItemModel app = new ItemModel(packages.get(stopped++), 0);
            ThreadPools.executor.execute(() -> ProcessUtils.killProcesses(app));
        }
    }

    @Override
    public void onIconSlideEnd() {
        stopNext();
    }

    @Override
    public void onOptimizeComplete() {
        // the animation shows at most 10 icons: the apps past them are stopped here
        while (stopped < packages.size()) {
            stopNext();
        }
        if (activity.isFinishing()) {
            return;
        }
        CleanStatsPrefs.recordClean(System.currentTimeMillis());
        DonePageUtils.DoneParam pageParam = new DonePageUtils.DoneParam();
        pageParam.setTitle(activity.getString(R.string.battery_saver_title));
        pageParam.setSubtitle(activity.getString(R.string.battery_saver_done_desc_title));
        pageParam.resultId = (RandomSource.INSTANCE.nextInt(3) + 3) * total * 60 * 1000L;
        DonePageUtils.INSTANCE.launchPreActivity(activity, pageParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }
}
