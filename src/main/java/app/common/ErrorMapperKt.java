/*
 * Turns exceptions into Result.Error values that carry a user-facing message and a numeric code;
 * errorMessage picks the text for each code.
 */
package app.common;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMapperKt {
    /**
     * For an HttpException, code() is the code. SocketTimeoutException maps to -2 ("Timeout"), and
     * anything else maps to -1.
     */
    public static Result.Error toErrorResult(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return e instanceof HttpException
                ? new Result.Error(errorMessage(((HttpException) e).code()), e, ((HttpException) e).code())
                : e instanceof SocketTimeoutException
                ? new Result.Error(errorMessage(-2), e, -2)
                : new Result.Error(errorMessage(-1), e, -1);
    }

    public static String errorMessage(int errorCode) {
        // Example: an HttpException with code 404 gives Not found: 404. Code 500 falls to the
        // default Something went wrong, and 500 is still kept as the code.
        switch (errorCode) {
            case -2:
                return "Timeout";
            case 404:
                return "Not found: 404";
            case 401:
                return "Unauthorised";
            default:
                return "Something went wrong";
        }
    }
}
