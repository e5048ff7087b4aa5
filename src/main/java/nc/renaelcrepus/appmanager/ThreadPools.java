/*
 * executor and EXECUTOR are the same pool as BackgroundTasks.executor. ioExecutor is a separate
 * pool of four threads.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();
    public static final ThreadPoolExecutor executor = BackgroundTasks.executor;
    public static final ThreadPoolExecutor EXECUTOR = executor;
    /**
     * An unbounded queue means tasks beyond four wait instead of adding threads. The 10-second
     * keep-alive does not retire these core threads.
     */
    public static final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(4, 4, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
