/*
 * Drains a JunkScanState's results queue, puts results back into input order by their index,
 * delivers each non-null one, and finishes with deliver(null) and one less running thread.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;

/** Delivers the results of a JunkScanState in input order, then deliver(null). */
public final class JunkFinisher implements Runnable {
    public final JunkScanState state;

    public JunkFinisher(JunkScanState state) {
        this.state = state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        HashMap<Long, Object> waiting = new HashMap<>();
        long next = 0;
        try {
            for (JunkScanState.Item item = (JunkScanState.Item) state.results.take(); item != JunkScanState.END;
                 item = (JunkScanState.Item) state.results.take()) {
                waiting.put(item.index, item.value);
                // Releases every result that now continues the sequence; e.g. arrivals 2, 0, 1
                // deliver nothing on 2, deliver 0 on the second, then 1 and 2 on the third,
                // leaving next at 3.
                for (; waiting.containsKey(next); next++) {
                    Object result = waiting.remove(next);
                    // A null result, from a failed parse, is dropped but still moves next on.
                    if (result != null) {
                        state.deliver(result);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached after END and also after an interrupt, so the consumer sees the end either way.
        state.deliver(null);
        state.running.decrementAndGet();
    }
}
