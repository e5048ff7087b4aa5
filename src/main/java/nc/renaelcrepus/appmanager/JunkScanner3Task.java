package nc.renaelcrepus.appmanager;

import com.oh.clean.NativeUtils;

/** Runs the junk file scan of a JunkScanner3 under its root path, then tells it the scan has ended. */
public final class JunkScanner3Task implements Runnable {
    public final JunkScanner3 scanner;

    public JunkScanner3Task(JunkScanner3 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        long handle = nativeUtils.nativeCreateScanJunkFile(scanner.rootPath, 8);
        scanner.lastScanTime = handle;
        nativeUtils.nativeStartScanJunkFile(handle, new JunkProgressCallback2(scanner, new long[]{0L}));
        nativeUtils.nativeCancelScanJunkFile(handle);
        scanner.callback.onScanError(null);
    }
}
