/*
 * Fills a JunkScanState's paths queue with inputs numbered from 0 until readNext returns null,
 * then adds one END per worker thread and counts itself out of running.
 */
package nc.renaelcrepus.appmanager;

/** Reads the inputs of a JunkScanState, then hands each worker the end. */
public final class JunkWalker implements Runnable {
    public final JunkScanState state;

    public JunkWalker(JunkScanState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        long index = 0;
        for (Object input = state.readNext(); input != null; input = state.readNext()) {
            state.paths.add(new JunkScanState.Item(index++, input));
        }
        // One END for each of threadCount workers, since each worker stops at the first END it
        // takes.
        for (int i = 0; i < state.threadCount; i++) {
            state.paths.add(JunkScanState.END);
        }
        state.running.decrementAndGet();
    }
}
