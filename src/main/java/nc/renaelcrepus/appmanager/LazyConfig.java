package nc.renaelcrepus.appmanager;

/** Told by a counting response body how many bytes have been read so far. */
public interface LazyConfig {
    void update(long bytesRead, long contentLength, boolean done);
}
