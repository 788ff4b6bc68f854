package app.repository;

import d.e.b.d.m.OnCompleteListener;
import d.e.b.d.m.Task;

import o.Unit;
import o.t.b.Function1;
import o.t.c.Intrinsics;

/**
 * Calls the callback on every completion: with task.j() when task.n() holds, and with null
 * otherwise.
 */
public final class TokenCompleteListener<TResult> implements OnCompleteListener<String> {
    public final Function1<? super String, Unit> callback;

    public TokenCompleteListener(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.e(task, "it");
        if (task.n())
            callback.invoke(task.j());
        else
            callback.invoke(null);
    }
}
