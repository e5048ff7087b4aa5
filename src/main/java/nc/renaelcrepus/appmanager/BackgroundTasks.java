/*
 * Runs Kotlin Function0 callbacks either on the caller's thread with runTask or on a shared pool
 * with submit, which wraps each callback in runTask.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackgroundTasks {
    public static final BackgroundTasks INSTANCE = null;
    /**
     * Ten core and ten maximum threads over an unbounded queue, so at most ten tasks run at once
     * and any others wait in the queue.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final void runTask(Function0 function0) {
        Preconditions.checkNotNull(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        function0.invoke();
    }

    public static final void submit(Function0<Unit> function0) {
        Preconditions.checkNotNull(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        executor.execute(() -> runTask(function0));
    }
}
