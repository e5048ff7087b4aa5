/*
 * A no-argument callback that works only while its speed-test activity is still open. It sorts the
 * activity's current speed and total traffic into one of five size bands each, then shuts down the
 * task pool. Both paths return Unit.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpeedTestTask extends Lambda implements Function0<Unit> {
    public final WifiSecurityTestSpeedActivity activity;

    @Override
    public Unit invoke() {
        // Once the activity is finishing, all work is skipped, including the TaskPool shutdown.
        if (!activity.isFinishing()) {
            WifiSecurityTestSpeedActivity speedActivity = activity;
            // Bands use 1048576 (2^20) as the unit: [0, 1×], (1×, 2×], (2×, 5×], (5×, 50×], and
            // anything else, negative values included, takes the final else. For example,
            // currentSpeed 3,000,000 fails the first two tests and matches the third, since
            // 2,097,153 ≤ 3,000,000 ≤ 5,242,880.
            if (0L <= speedActivity.currentSpeed && speedActivity.currentSpeed <= 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (2 * 1048576L >= speedActivity.currentSpeed && 1048576L + 1 <= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (5 * 1048576L >= speedActivity.currentSpeed && 2 * 1048576L + 1 <= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (50 * 1048576L >= speedActivity.currentSpeed && 5 * 1048576L + 1 <= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // totalTraffic goes through the same five bands as currentSpeed. For example,
            // 60,000,000 exceeds 52,428,800 (50 × 1048576), so it takes the else branch.
            if (0L <= speedActivity.totalTraffic && speedActivity.totalTraffic <= 1048576L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (2 * 1048576L >= speedActivity.totalTraffic && 1048576L + 1 <= speedActivity.totalTraffic) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (5 * 1048576L >= speedActivity.totalTraffic && 2 * 1048576L + 1 <= speedActivity.totalTraffic) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (50 * 1048576L >= speedActivity.totalTraffic && 5 * 1048576L + 1 <= speedActivity.totalTraffic) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // The pool is shut down only after both band checks, and only on the not-finishing
            // path.
            TaskPool.shutdown();

        }
        return Unit.INSTANCE;
    }

    public SpeedTestTask(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        // Arity 0 matches the no-argument invoke required by Function0.
        super(0);
        this.activity = wifiSecurityTestSpeedActivity;
    }
}
