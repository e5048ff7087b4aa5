package nc.renaelcrepus.appmanager;

public final class CountingSource extends DelegatingSource {

    public long totalBytes;
    public final LazyScopeDelegate body;

    public CountingSource(ByteSource source, LazyScopeDelegate body) {
        super(source);
        this.body = body;
    }

    @Override
    public long read(DataBuffer sink, long byteCount) {
        NullChecks.checkNotNullParameter(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterIsNotNull(sink, "sink");
        long bytesRead = this.delegate.read(sink, byteCount);
        long total = this.totalBytes += bytesRead != -1L ? bytesRead : 0L;
        LazyScopeDelegate body = this.body;
        // 进行统计
        body.config.update(total, body.delegate.contentLength(), bytesRead == -1L);
        return bytesRead;
    }
}
