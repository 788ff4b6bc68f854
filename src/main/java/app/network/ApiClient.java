package app.network;

import d.e.f.Gson;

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

import o.t.c.Intrinsics;

import p.HttpUrl;
import p.OkHttpClient;

import t.BuiltInConverters;
import t.CallAdapter;
import t.CompletableFutureCallAdapterFactory;
import t.DefaultCallAdapterFactory;
import t.OptionalConverterFactory;
import t.Platform;
import t.Retrofit;
import t.b0;
import t.h0.a.GsonConverterFactory;

/**
 * Holds one Retrofit instance, built once when the class loads. createService makes typed service
 * proxies from it.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    public static final Retrofit retrofit;
    static {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        VersionHeaderInterceptor interceptor = new VersionHeaderInterceptor();
        Intrinsics.e(interceptor, "interceptor");
        // VersionHeaderInterceptor is added before ErrorInterceptor. The request that
        // ErrorInterceptor passes on therefore already carries the version header.
        httpClient.c_3.add(interceptor);
        ErrorInterceptor interceptor2 = new ErrorInterceptor();
        Intrinsics.e(interceptor2, "interceptor");
        httpClient.c_3.add(interceptor2);
        OkHttpClient client = new OkHttpClient(httpClient);

        Platform platform = Platform.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        String baseUrlString = "https://api.example/v2/evrovel/";
        Intrinsics.e(baseUrlString, "$this$toHttpUrl");
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.e(null, baseUrlString);
        HttpUrl baseUrl = urlBuilder.b();
        List<String> pathSegments = baseUrl.g_3;
        // Only a base URL ending in "/" has an empty last segment, e.g. ".../evrovel/" gives
        // [v2, evrovel, ""]. Without the slash, relative paths such as "all-level" would replace
        // "evrovel".
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = new Gson();
        converterFactories.add(new GsonConverterFactory(gson));
        Executor executor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory defaultFactory = new DefaultCallAdapterFactory(executor);
        // When platform.a is set, the CompletableFuture adapter is tried before the default one.
        // Otherwise only the default adapter exists.
        adapterFactories.addAll(platform.a
                ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.a, defaultFactory})
                : Collections.singletonList(defaultFactory));
        // The capacity is the built-in converters, plus the given ones, plus one for Optional.
        // With one Gson factory and platform.a set, that is 3.
        ArrayList allConverters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        // BuiltInConverters go first so they take precedence over Gson for the types they handle.
        allConverters.add(new BuiltInConverters());
        allConverters.addAll(converterFactories);
        allConverters.addAll(platform.a ? Collections.singletonList(OptionalConverterFactory.a) : Collections.emptyList());

        Retrofit build = new Retrofit(
                client,
                baseUrl,
                Collections.unmodifiableList(allConverters),
                Collections.unmodifiableList(adapterFactories),
                executor,
                false);
        Intrinsics.d(build, "Retrofit\n            .Bu\u2026e())\n            .build()");

        retrofit = build;
    }

    /**
     * Throws IllegalArgumentException if service is not an interface, or if it or any interface it
     * extends declares type parameters.
     */
    public final <T> T createService(Class<T> service) {
        Retrofit client = retrofit;
        Objects.requireNonNull(client);
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks the service and all its super-interfaces breadth-first. The error names both the
        // generic interface and the requested service.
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
        // Eagerly load service methods when validation is enabled
        if (client.g) {
            Platform platform = Platform.c;
            for (Method method : service.getDeclaredMethods()) {
                // Static methods are never loaded. Default methods are skipped only when
                // platform.a is set.
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    client.b(method);
                }
            }
        }
        // Every call on the returned proxy goes to a b0 built from this client and service.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new b0(client, service));
    }
}
