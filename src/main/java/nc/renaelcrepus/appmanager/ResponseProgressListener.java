package nc.renaelcrepus.appmanager;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/** Keeps the bytes read so far of a speed-test response under its request. */
public final class ResponseProgressListener implements LazyConfig {
    public final HashMap<Request, Long> received;
    public final Response response;

    public ResponseProgressListener(HashMap<Request, Long> received, Response response) {
        this.received = received;
        this.response = response;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        received.put(response.request(), bytesRead);
    }
}
