package app.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import o.o.EmptyMap;
import o.t.c.Intrinsics;

import p.Headers;
import p.HttpUrl;
import p.Interceptor;
import p.Request;
import p.RequestBody;
import p.Response;
import p.p0.Util;
import p.p0.h.RealInterceptorChain;

/**
 * Rebuilds every outgoing request with a "version" header of "v2", keeping its URL, method, body
 * and tags.
 */
public final class VersionHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        Intrinsics.e(chain, "chain");
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request originalRequest = realChain.f;
        Objects.requireNonNull(originalRequest);
        Intrinsics.e(originalRequest, "request");
        new LinkedHashMap<>();
        HttpUrl url = originalRequest.b;
        String method = originalRequest.c_3;
        RequestBody body = originalRequest.e_3;
        Map linkedHashMap;
        // The tags are copied into a new map, so the rebuilt request never shares a mutable map
        // with the original.
        if (originalRequest.f_3.isEmpty()) {
            linkedHashMap = new LinkedHashMap<>();
        } else {
            Map originalTags = originalRequest.f_3;
            Intrinsics.e(originalTags, "$this$toMutableMap");
            linkedHashMap = new LinkedHashMap<>(originalTags);
        }
        Headers.Builder headersBuilder = originalRequest.d_5.h();
        String headerName = "version";
        String headerValue = "v2";
        Intrinsics.e(headerName, "name");
        Intrinsics.e(headerValue, "value");
        headersBuilder.a(headerName, headerValue);
        // A request without a URL fails here with IllegalStateException, before the new request is
        // built.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.c();
        byte[] emptyBytes = Util.a_4;
        Intrinsics.e(linkedHashMap, "$this$toImmutableMap");
        Map tags;
        // An empty tag map becomes the shared EmptyMap.f. Otherwise the tags are copied again and
        // wrapped read-only, so later edits to linkedHashMap do not reach the new request.
        if (linkedHashMap.isEmpty()) {
            tags = EmptyMap.f;
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap<>(linkedHashMap));
            Intrinsics.d(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }

        // The rebuilt request, not the original, is passed on down the chain.
        return realChain.b(new Request(url, method, headers, body, tags));
    }
}
