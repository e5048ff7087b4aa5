/*
 * ResponseBody wrapper that passes content type and length through from the delegate. On the first
 * source() call it wraps the delegate's source in a CountingSource that is given this body, then
 * buffers it with Okio. Later calls return that same buffered source, so every reader shares one
 * buffer and one read position. The config is only stored alongside the body.
 */
package nc.renaelcrepus.appmanager;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class LazyScopeDelegate extends ResponseBody {
    public final LazyConfig config;
    public BufferedSource cachedScope;
    public final ResponseBody delegate;

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped lazily on first access and reused afterwards.
        if (this.cachedScope == null) {
            // delegate.source() is fetched only on this first call, and every later read goes
            // through the counting wrapper.
            CountingSource countingSource = new CountingSource(this.delegate.source(), this);
            Preconditions.checkParameterIsNotNull(countingSource, "$receiver");
            this.cachedScope = Okio.buffer(countingSource);
        }
        BufferedSource scope = this.cachedScope;
        Preconditions.checkNotNull(scope);
        return scope;
    }

    public LazyScopeDelegate(ResponseBody responseBody, LazyConfig lazyConfig) {
        Preconditions.checkNotNull(responseBody, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(lazyConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delegate = responseBody;
        this.config = lazyConfig;
    }
}
