/*
 * OkHttp interceptor that stamps every outgoing request with the header version: v2 before passing
 * it down the chain.
 */
package app.network;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class VersionHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request originalRequest = chain.request();
        Objects.requireNonNull(originalRequest);
        // Requests are immutable, so the header goes onto a copy built from the original.
        Request.Builder requestBuilder = originalRequest.newBuilder();
        String headerName = "version";
        String headerValue = "v2";
        // addHeader appends rather than replaces, so a request already carrying version leaves
        // with two values.
        requestBuilder.addHeader(headerName, headerValue);
        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
