/*
 * A class initializer builds a thread pool with 4 core threads and at most 20, where threads above
 * the core count end after 6 idle seconds. The three static methods have empty bodies.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPool {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The executor is built but not kept; rejected tasks run on the caller's thread
        new ThreadPoolExecutor(4, 20, 6L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new RejectedExecutionHandler() {
            @Override // java.util.concurrent.RejectedExecutionHandler
            public void rejectedExecution(Runnable r, ThreadPoolExecutor threadPoolExecutor) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Catching Throwable keeps a failing rejected task from throwing into the thread
                // that submitted it.
                try {
                    r.run();
                } catch (Throwable th) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + th;
                }
            }
        });
    }

    public static void log(String msg) {
    }

    public static void prepare() {
    }

    public static void shutdown() {
    }
}
