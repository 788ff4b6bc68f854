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

/**
 * Rebuilds every outgoing request with a "version" header of "v2", keeping its URL, method, body
 * and tags.
 */
public final class VersionHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request originalRequest = chain.request();
        Objects.requireNonNull(originalRequest);
        String headerName = "version";
        String headerValue = "v2";

        // The rebuilt request, not the original, is passed on down the chain.
        return chain.proceed(originalRequest.newBuilder().addHeader(headerName, headerValue).build());
    }
}
