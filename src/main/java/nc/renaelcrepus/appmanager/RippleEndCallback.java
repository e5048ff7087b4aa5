package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.view.ScanView;

import kotlin.Unit;

/** Runs when the scanning hexagon has faded out: the scan view goes on to its idle ripple. */
public final class RippleEndCallback implements Action<Unit> {
    public final ScanView scanView;

    public RippleEndCallback(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public Unit invoke() {
        scanView.startScan();
        return Unit.INSTANCE;
    }
}
