/*
 * Runs the end of an app cache scan at most once per done flag.
 */
package nc.renaelcrepus.appmanager;

/** Ends an app cache scan once: the listener hears onComplete, unless the scanner was stopped. */
public final class ScanFinisher implements Runnable {
    public final JunkScanner4 scanner;
    public final BooleanFlag done;
    public final JunkScanner4.JunkScanListener listener;

    public ScanFinisher(JunkScanner4 scanner, BooleanFlag done, JunkScanner4.JunkScanListener listener) {
        this.scanner = scanner;
        this.done = done;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A stopped scanner or a flag already set means another path has ended this scan, so
        // nothing is delivered twice.
        if (scanner.stopped || done.value) {
            return;
        }
        // The flag is set before anything else, so a second run, for example a timeout racing the
        // real finish, returns early.
        done.value = true;
        // Clears every pending message and callback on the main handler, including any timeout
        // still queued for this scan.
        scanner.mainHandler.removeCallbacksAndMessages(null);
        scanner.scanTask = null;
        // onComplete runs on the client's handler when one was given, otherwise on the thread that
        // runs this finisher.
        if (scanner.handler != null) {
            scanner.handler.post(listener::onComplete);
        } else {
            listener.onComplete();
        }
    }
}
