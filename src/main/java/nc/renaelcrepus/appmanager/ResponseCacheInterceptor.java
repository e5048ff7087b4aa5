package nc.renaelcrepus.appmanager;

import java.util.HashMap;

public final class ResponseCacheInterceptor implements Interceptor {

    public final HashMap<HttpUrl, Long> cache;

    public ResponseCacheInterceptor(HashMap<HttpUrl, Long> cache) {
        this.cache = cache;
    }

    @Override
    public HttpResponse intercept(Interceptor.Chain chain) {
        Preconditions.checkNotNullParameter(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HttpResponse response = chain.proceed(chain.request());
        if (response.body != null) {
            HashMap<HttpUrl, Long> cache = this.cache;
            CachingBody cachingBody = new CachingBody(cache, response);
            ResponseBody originalBody = response.body;
            Preconditions.checkNotNull(originalBody);
            LazyScopeDelegate body = new LazyScopeDelegate(originalBody, cachingBody);
            // rebuild the response around the wrapped body
            Preconditions.checkArgumentNotNull(response, "response");
            Request request = response.request;
            Protocol protocol = response.protocol;
            int code = response.code;
            String message = response.message;
            Handshake handshake = response.handshake;
            Headers.Builder headersBuilder = response.headers.newBuilder();
            HttpResponse networkResponse = response.networkResponse;
            HttpResponse cacheResponse = response.cacheResponse;
            HttpResponse priorResponse = response.priorResponse;
            long sentRequestAtMillis = response.sentRequestAtMillis;
            long receivedResponseAtMillis = response.receivedResponseAtMillis;
            Exchange exchange = response.exchange;
            if (!(code >= 0)) {
                throw new IllegalStateException("code < 0: " + code);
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
            Headers headers = headersBuilder.build();
            response = new HttpResponse(request, protocol, message, code, handshake, headers, body, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
        }
        return response;
    }
}
