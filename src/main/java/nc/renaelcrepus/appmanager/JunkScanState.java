package nc.renaelcrepus.appmanager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A read, parse and deliver pipeline: JunkWalker reads the inputs one by one (readNext, null at the end),
 * threadCount JunkWorkers parse them (parseLine), and JunkFinisher delivers the results in input order,
 * then deliver(null). running counts the threads at work, 0 when the pipeline is idle.
 */
public abstract class JunkScanState<I, O> {
    // the end of the inputs, or of a worker's results
    public static final Item END = new Item(-1, null);

    public final int threadCount;
    public final AtomicInteger running = new AtomicInteger(0);
    public final BlockingQueue<Item> paths = new LinkedBlockingQueue<>();
    public final BlockingQueue<Item> results = new LinkedBlockingQueue<>();

    public JunkScanState(int threadCount) {
        this.threadCount = threadCount;
    }

    public abstract I readNext();

    public abstract O parseLine(I input);

    public abstract void deliver(O result);

    public static final class Item {
        public final long index;
        public final Object value;

        public Item(long index, Object value) {
            this.index = index;
            this.value = value;
        }
    }
}
