package app.network;

import java.io.IOException;

import o.t.c.Intrinsics;

import p.Interceptor;
import p.Response;
import p.p0.h.RealInterceptorChain;

/**
 * Turns any response whose proceed.i is 400 or more into an IOException, so callers see failures
 * as exceptions rather than responses.
 */
public final class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Intrinsics.e(chain, "chain");
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            Response proceed = realChain.b(realChain.f);
            if (proceed.i >= 400) {
                throw new IOException(proceed.h_2);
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
