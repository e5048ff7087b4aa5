/*
 * Forwards reads to the wrapped source, keeping a running byte total. After each read it reports
 * that total, the body's content length and whether the end was reached to body.config.
 */
package nc.renaelcrepus.appmanager;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class CountingSource extends ForwardingSource {

    public long totalBytes;
    public final LazyScopeDelegate body;

    public CountingSource(Source source, LazyScopeDelegate body) {
        super(source);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        NullChecks.checkNotNullParameter(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterIsNotNull(sink, "sink");
        long bytesRead = delegate().read(sink, byteCount);
        // A read of -1 marks end of stream and adds nothing: reads of 8192, 1000 and -1 report
        // totals 8192, 9192 and 9192, the last with the end flag set.
        long total = this.totalBytes += bytesRead != -1L ? bytesRead : 0L;
        LazyScopeDelegate body = this.body;
        // 进行统计
        body.config.update(total, body.delegate.contentLength(), bytesRead == -1L);
        return bytesRead;
    }
}
