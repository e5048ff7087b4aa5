package nc.renaelcrepus.appmanager;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Response;

/** Keeps the bytes read so far of a response under its URL. */
public final class CachingBody implements LazyConfig {
    public final HashMap<HttpUrl, Long> received;
    public final Response response;

    public CachingBody(HashMap<HttpUrl, Long> received, Response response) {
        this.received = received;
        this.response = response;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        received.put(response.request().url(), bytesRead);
    }
}
