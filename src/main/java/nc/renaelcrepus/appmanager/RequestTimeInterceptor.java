package nc.renaelcrepus.appmanager;

import java.util.HashMap;

public final class RequestTimeInterceptor implements HttpInterceptor {

    public final HashMap<HttpCall, Long> timestamps;

    public RequestTimeInterceptor(HashMap<HttpCall, Long> timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public HttpResponse intercept(HttpInterceptor.Chain chain) {
        NullChecks.checkNotNullParameter(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 发送Http请求
        HttpResponse response = chain.proceed(chain.request());

        // 给响应体包装一层，以在读取 body 时统计流量
        if (response.body != null) {
            HashMap<HttpCall, Long> timestamps = this.timestamps;
            ResponseProgressListener listener = new ResponseProgressListener(timestamps, response);
            HttpResponseBody body = response.body;
            NullChecks.checkNotNull(body);
            LazyScopeDelegate countingBody = new LazyScopeDelegate(body, listener);
            NullChecks.checkParameterIsNotNull(response, "response");
            HttpRequest request = response.request;
            HttpProtocol protocol = response.protocol;
            int code = response.code;
            String message = response.message;
            TlsHandshake handshake = response.handshake;
            HttpHeaders.Builder headersBuilder = response.headers.newBuilder();
            HttpResponse networkResponse = response.networkResponse;
            HttpResponse cacheResponse = response.cacheResponse;
            HttpResponse priorResponse = response.priorResponse;
            long sentRequestAtMillis = response.sentRequestAtMillis;
            long receivedResponseAtMillis = response.receivedResponseAtMillis;
            HttpExchange exchange = response.exchange;
            if (code < 0) {
                String error = StringHelpers.builderWith("code < 0: ", code).toString();
                throw new IllegalStateException(error);
            }
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            HttpHeaders headers = headersBuilder.build();
            response = new HttpResponse(request, protocol, message, code, handshake, headers, countingBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
        }

        return response;
    }

}
