package app.repository;

import d.e.b.d.m.OnCompleteListener;
import d.e.b.d.m.Task;

import o.t.c.Intrinsics;

/**
 * Passes the save task's n() and i() straight to the callback held by FcmTokenCallback.
 */
public final class UserSaveListener<TResult> implements OnCompleteListener<Void> {
    public final FcmTokenCallback parent;

    public UserSaveListener(FcmTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.e(task, "it");
        parent.callback.invoke(task.n(), task.i());
    }
}
