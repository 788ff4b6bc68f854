/*
 * Adapts the messaging-token Task to a one-argument callback, which saveUser supplies as a
 * FcmTokenCallback.
 */
package app.repository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls the callback on every completion: with task.getResult() on success, and with null
 * otherwise.
 */
public final class TokenCompleteListener<TResult> implements OnCompleteListener<String> {
    public final Function1<? super String, Unit> callback;

    public TokenCompleteListener(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        // getResult is read only after isSuccessful, since on a failed task it would throw instead
        // of returning.
        if (task.isSuccessful())
            callback.invoke(task.getResult());
        else
            callback.invoke(null);
    }
}
