/*
 * OkHttp interceptor that lets the request proceed and then, if the response has a body, rebuilds
 * the response around a wrapped body. The wrapper pairs the original body with a CachingBody,
 * which is given the shared HttpUrl-to-Long map and the original response. Responses without a
 * body pass through unchanged.
 */
package nc.renaelcrepus.appmanager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseCacheInterceptor implements Interceptor {

    /**
     * The very map passed to the constructor, not a copy, so it is shared with whoever supplied
     * it.
     */
    public final HashMap<HttpUrl, Long> cache;

    public ResponseCacheInterceptor(HashMap<HttpUrl, Long> cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Preconditions.checkNotNullParameter(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The chain runs first, so the wrapping applies only to the response that comes back,
        // never to the outgoing request.
        Response response = chain.proceed(chain.request());
        if (response.body() != null) {
            HashMap<HttpUrl, Long> cache = this.cache;
            CachingBody cachingBody = new CachingBody(cache, response);
            ResponseBody originalBody = response.body();
            Preconditions.checkNotNull(originalBody);
            // The rebuilt response carries this LazyScopeDelegate in place of the original body,
            // so reads of the body go through it.
            LazyScopeDelegate body = new LazyScopeDelegate(originalBody, cachingBody);
            // rebuild the response around the wrapped body
            Preconditions.checkArgumentNotNull(response, "response");
            Request request = response.request();
            Protocol protocol = response.protocol();
            int code = response.code();
            String message = response.message();
            Handshake handshake = response.handshake();
            Headers.Builder headersBuilder = response.headers().newBuilder();
            Response networkResponse = response.networkResponse();
            Response cacheResponse = response.cacheResponse();
            Response priorResponse = response.priorResponse();
            long sentRequestAtMillis = response.sentRequestAtMillis();
            long receivedResponseAtMillis = response.receivedResponseAtMillis();
            // A response from the chain normally passes these checks. They reject a negative code
            // or a missing request, protocol or message with IllegalStateException before the
            // builder runs.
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
            // Every field of the original is copied except the body, so callers see the same
            // status, headers, handshake, timestamps and linked network, cache and prior
            // responses.
            response = new Response.Builder().request(request).protocol(protocol).message(message).code(code).handshake(handshake)
                    .headers(headers).body(body).networkResponse(networkResponse).cacheResponse(cacheResponse).priorResponse(priorResponse)
                    .sentRequestAtMillis(sentRequestAtMillis).receivedResponseAtMillis(receivedResponseAtMillis).build();
        }
        return response;
    }
}
