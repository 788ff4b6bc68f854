package app.repository;

import d.e.b.d.m.OnCanceledListener;

import o.Unit;
import o.t.b.Function2;

/**
 * Reports a cancellation as false with a null exception.
 */
public final class ReauthCancelListener implements OnCanceledListener {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;

    public ReauthCancelListener(Function2<? super Boolean, ? super Exception, Unit> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        callback.invoke(Boolean.FALSE, null);
    }
}
