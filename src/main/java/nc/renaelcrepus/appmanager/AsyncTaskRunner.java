package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncTaskRunner {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final AsyncTaskRunner INSTANCE;

    public Handler handler;

    public final AtomicBoolean running = new AtomicBoolean(false);

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new AsyncTaskRunner();
    }

    /** Asks the stats service which of the named kinds it can acquire; the answer comes on its connection thread. */
    public final void query(List<String> names, ResultCallback callback) {
        ServiceConnectionManager.Holder.INSTANCE.addListener(new nc.renaelcrepus.appmanager.ResultCallback(this, callback, names));
    }

    /** Has the stats service acquire the named kinds, one run at a time; the callback hears on the main thread. */
    public final void start(List<String> names, ProgressCallback callback) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        ServiceConnectionManager.ListenerEntry request = new ServiceConnectionManager.ListenerEntry();
        request.listener = new ScanCallbackAdapter(this, callback, names, request);
        ServiceConnectionManager.Holder.INSTANCE.addListener(request.listener);
    }

    /** Stops the run: the service is reset (PostEventAction) and the run's callback hears no more. */
    public final void cancel() {
        if (running.compareAndSet(true, false)) {
            PostEventAction.INSTANCE.invoke();
        }
    }

    public interface ProgressCallback {
        void onCancel();

        void onFinish(int i, boolean isSuccess, String str);

        void onProgress(int i, int i2);

        void onStart();

        void onError(int code);
    }

    public interface ResultCallback {
        void onResult(List<String> list);
    }
}
