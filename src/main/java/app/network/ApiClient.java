/*
 * Builds one Retrofit instance at class load, with an OkHttp client that adds a version header to
 * each request and turns error statuses into IOException, and hands out typed service proxies from
 * it. createService checks that a declaration is an interface and that neither it nor any
 * interface it extends has type parameters, then passes it to Retrofit.create.
 */
package app.network;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * Shared instance through which callers reach createService; the Retrofit it uses lives in the
     * static field, not in the instance.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * Set once by the static block below; if that block throws, for a malformed or slash-less base
     * URL, class initialization fails with ExceptionInInitializerError and ApiClient cannot be
     * used.
     */
    public static final Retrofit retrofit;
    static {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        VersionHeaderInterceptor interceptor = new VersionHeaderInterceptor();
        // Interceptors run in the order added, so VersionHeaderInterceptor adds its header before
        // ErrorInterceptor sends the request on and checks the status.
        httpClient.addInterceptor(interceptor);
        ErrorInterceptor interceptor2 = new ErrorInterceptor();
        httpClient.addInterceptor(interceptor2);
        OkHttpClient client = httpClient.build();

        String baseUrlString = "https://api.example/v2/evrovel/";
        // The system property "evrovel.api.url" points the app at another server.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("evrovel.api.url", baseUrlString));
        // An HttpUrl always has at least one path segment, so size() - 1 is never negative.
        List<String> pathSegments = baseUrl.pathSegments();
        // Only a base URL ending in "/" has an empty last segment, e.g. ".../evrovel/" gives
        // [v2, evrovel, ""]. Without the slash, relative paths such as "all-level" would replace
        // "evrovel".
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = new Gson();
        Retrofit build = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "Retrofit\n            .Bu\u2026e())\n            .build()");

        retrofit = build;
    }

    public final <T> T createService(Class<T> service) {
        Retrofit client = retrofit;
        Objects.requireNonNull(client);
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks the interface and its superinterfaces breadth first; e.g. for A extends B<String>,
        // A passes, B is queued, and B's type parameter throws "Type parameters are unsupported on
        // B which is an interface of A".
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(service);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != service) {
                    builder.append(" which is an interface of ");
                    builder.append(service.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        return client.create(service);
    }
}
