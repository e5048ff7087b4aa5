/*
 * Keeps the app running after crashes on a looper thread. runLoop re-enters Looper.loop after each
 * throwable and first trims a frame from its stack, while handleUncaught forwards to a fallback
 * handler. With debug set, both paths rethrow instead, so crashes surface normally.
 */
package nc.renaelcrepus.appmanager;

import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CrashHandler {
    public static boolean debug = false;
    public static final CrashHandler INSTANCE = new CrashHandler();

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final void runLoop(CrashHandler crashHandler) {
        String paramName = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(crashHandler, paramName);
        // Keeps the looper running after uncaught throwables unless in debug mode
        while (true) {
            try {
                // Looper.loop needs a looper prepared on the calling thread; after a caught
                // throwable the while loop simply enters it again.
                Looper.loop();
            } catch (Throwable e) {
                if (debug) throw e;
                INSTANCE.trimStackTrace(e, crashHandler);
            }
        }
    }

    /**
     * In debug mode the throwable is rethrown; otherwise it goes to handler, and with a null
     * handler it is dropped silently. sneakyThrow lets a checked throwable escape a method that
     * declares none.
     */
    public static final void handleUncaught(Thread.UncaughtExceptionHandler handler, Thread thread, Throwable throwable) {
        try {
            if (debug) {
                String exprName = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNullExpressionValue(throwable, exprName);
                throw throwable;
            } else {
                if (handler != null) {
                    handler.uncaughtException(thread, throwable);
                    return;
                }
                return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Removes from the throwable's stack the first frame whose class name equals the caller
     * object's class, after doing the same for its cause. E.g. frames [A, X.run, B, X.loop] with a
     * caller of class X become [A, B, X.loop], since the loop stops at the first match.
     */
    public final void trimStackTrace(Throwable throwable, Object caller) {
        if (throwable == null) return;
        try {
            Throwable cause = throwable.getCause();
            // Skips a cause that is the throwable itself, which would otherwise recurse without
            // end.
            if (cause != null && cause != throwable) {
                trimStackTrace(throwable.getCause(), caller);
            }
            StackTraceElement[] stack = throwable.getStackTrace();
            if (stack == null) return;

            List<StackTraceElement> list = new ArrayList<>();
            Preconditions.checkNotNullParameter(list, "<this>");
            Preconditions.checkNotNullParameter(stack, "elements");
            list.addAll(DimenUtils.asList(stack));

            Iterator<StackTraceElement> it = list.iterator();
            String itName = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNullExpressionValue(it, itName);

            while (it.hasNext()) {
                StackTraceElement elem = it.next();
                String xName = StringDecoder.decode(new byte[]{},
                        new byte[]{});
                Preconditions.checkNotNullExpressionValue(elem, xName);
                StackTraceElement el = elem;
                if (TextUtils.equals(caller.getClass().getName(), el.getClassName())) {
                    Preconditions.logRemoval(StringDecoder.decode(new byte[]{}, new byte[]{}), el);
                    it.remove();
                    break;
                }
            }

            Object[] arr;
            arr = list.toArray(new StackTraceElement[0]);
            if (arr == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            StackTraceElement[] newStack = (StackTraceElement[]) arr;
            throwable.setStackTrace(newStack);
        } catch (Throwable t) {
            if (debug) {
                throw t;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
