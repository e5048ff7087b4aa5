/*
 * Takes numbered inputs from the paths queue until END, parses each, and posts the result under
 * the same index; the shared workersLeft counter lets only the last worker to stop post the single
 * END on results.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.atomic.AtomicInteger;

/** Parses inputs of a JunkScanState; the last worker to finish tells the finisher. */
public final class JunkWorker implements Runnable {
    public final JunkScanState state;
    public final AtomicInteger workersLeft;

    public JunkWorker(JunkScanState state, AtomicInteger workersLeft) {
        this.state = state;
        this.workersLeft = workersLeft;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        try {
            for (JunkScanState.Item item = (JunkScanState.Item) state.paths.take(); item != JunkScanState.END;
                 item = (JunkScanState.Item) state.paths.take()) {
                Object result = null;
                // Parse failures are logged and sent on as null so the finisher's index sequence
                // does not stall on the missing number.
                try {
                    result = state.parseLine(item.value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                state.results.add(new JunkScanState.Item(item.index, result));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Only the worker that brings workersLeft to 0 posts END, so the finisher stops after
        // every worker has posted its results.
        if (workersLeft.decrementAndGet() == 0) {
            state.results.add(JunkScanState.END);
        }
        state.running.decrementAndGet();
    }
}
