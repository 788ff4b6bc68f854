package app.repository;

import d.e.b.d.m.OnFailureListener;

import o.Unit;
import o.t.b.Function2;
import o.t.c.Intrinsics;

/**
 * Reports a failure as false plus the exception.
 */
public final class ReauthFailureListener implements OnFailureListener {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;

    public ReauthFailureListener(Function2<? super Boolean, ? super Exception, Unit> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        Intrinsics.e(exception, "it");
        callback.invoke(Boolean.FALSE, exception);
    }
}
