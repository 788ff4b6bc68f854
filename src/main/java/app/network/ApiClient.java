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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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
        // VersionHeaderInterceptor is added before ErrorInterceptor. The request that
        // ErrorInterceptor passes on therefore already carries the version header.
        httpClient.addInterceptor(interceptor);
        ErrorInterceptor interceptor2 = new ErrorInterceptor();
        httpClient.addInterceptor(interceptor2);
        OkHttpClient client = httpClient.build();

        String baseUrlString = "https://api.example/v2/evrovel/";
        // Only a base URL ending in "/" has an empty last segment, e.g. ".../evrovel/" gives
        // [v2, evrovel, ""]. Without the slash, relative paths such as "all-level" would replace
        // "evrovel".
        Gson gson = new Gson();
        // The system property "evrovel.api.url" points the app at another server.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(System.getProperty("evrovel.api.url", baseUrlString))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "Retrofit\n            .Bu\u2026e())\n            .build()");

        retrofit = build;
    }

    /**
     * Throws IllegalArgumentException if service is not an interface, or if it or any interface it
     * extends declares type parameters.
     */
    public final <T> T createService(Class<T> service) {
        Retrofit client = retrofit;
        Objects.requireNonNull(client);
        return client.create(service);
    }
}
