package app.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns any response whose proceed.i is 400 or more into an IOException, so callers see failures
 * as exceptions rather than responses.
 */
public final class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Response proceed = chain.proceed(chain.request());
            if (proceed.code() >= 400) {
                // Closed first, so the failed response's body and connection are released.
                proceed.close();
                throw new IOException(proceed.message());
            }
            return proceed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
