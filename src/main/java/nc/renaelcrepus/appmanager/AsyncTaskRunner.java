package nc.renaelcrepus.appmanager;

import android.os.Handler;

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

    public interface ProgressCallback {
        void onCancel();

        void onFinish(int i, boolean isSuccess, String str);

        void onProgress(int i, int i2);

        void onStart();

        void onStateChanged(int state);
    }

    public interface ResultCallback {
        void onResult(List<String> list);
    }
}
