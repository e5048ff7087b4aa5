/*
 * OkHttp interceptor that lets the request proceed. When the response carries a body, it returns a
 * copy of the response whose body is a LazyScopeDelegate wrapping the original body with a
 * ResponseProgressListener. The listener is built from the shared request-to-Long map passed in
 * and the original response. Responses without a body are returned untouched.
 */
package nc.renaelcrepus.appmanager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RequestTimeInterceptor implements Interceptor {

    public final HashMap<Request, Long> timestamps;

    public RequestTimeInterceptor(HashMap<Request, Long> timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        NullChecks.checkNotNullParameter(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 发送Http请求
        Response response = chain.proceed(chain.request());

        // 给响应体包装一层，以在读取 body 时统计流量
        if (response.body() != null) {
            HashMap<Request, Long> timestamps = this.timestamps;
            ResponseProgressListener listener = new ResponseProgressListener(timestamps, response);
            ResponseBody body = response.body();
            NullChecks.checkNotNull(body);
            LazyScopeDelegate countingBody = new LazyScopeDelegate(body, listener);
            NullChecks.checkParameterIsNotNull(response, "response");
            Request request = response.request();
            Protocol protocol = response.protocol();
            int code = response.code();
            String message = response.message();
            Handshake handshake = response.handshake();
            // Every field of the original response is read out before rebuilding, so the copy
            // differs only in its body; headers go through a fresh builder rather than being
            // shared.
            Headers.Builder headersBuilder = response.headers().newBuilder();
            Response networkResponse = response.networkResponse();
            Response cacheResponse = response.cacheResponse();
            Response priorResponse = response.priorResponse();
            long sentRequestAtMillis = response.sentRequestAtMillis();
            long receivedResponseAtMillis = response.receivedResponseAtMillis();
            // These checks mirror the ones Response.Builder.build applies, failing with
            // IllegalStateException before the builder is used.
            if (code < 0) {
                String error = "code < 0: " + code;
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
            Headers headers = headersBuilder.build();
            // The original body is not closed here; after this it is reached only through
            // countingBody.
            response = new Response.Builder().request(request).protocol(protocol).message(message).code(code).handshake(handshake)
                    .headers(headers).body(countingBody).networkResponse(networkResponse).cacheResponse(cacheResponse).priorResponse(priorResponse)
                    .sentRequestAtMillis(sentRequestAtMillis).receivedResponseAtMillis(receivedResponseAtMillis).build();
        }

        return response;
    }

}
