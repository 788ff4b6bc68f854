package app.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value that pairs a loading flag with a message; equality and hashing use both fields.
 */
public final class LoadingState {
    public final boolean isLoading;
    @NonNull public final String message;


    public LoadingState(boolean isLoading, @NonNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.isLoading = isLoading;
        this.message = message;
    }

    public String toString() {
        return "LoadingState(isLoading=" + isLoading + ", message=" + message + ")";
    }

    public int hashCode() {
        boolean flag = isLoading;
        if (isLoading) {
            flag = true;
        }

        // Example: for isLoading true and message a, the hash is 1 × 31 + 97 = 128; with isLoading
        // false it is 97.
        int result = flag ? 1 : 0;
        String text = message;
        result = result * 31 + (text != null ? text.hashCode() : 0);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once, and another type is never equal; otherwise both
        // fields must match.
        if (this != other) {
            if (other instanceof LoadingState) {
                LoadingState state = (LoadingState) other;
                if (!(isLoading == state.isLoading) || !Intrinsics.areEqual(message, state.message)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
