/*
 * Forwards a failed task's exception to callback together with false.
 */
package app.repository;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ReauthFailureListener implements OnFailureListener {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;

    public ReauthFailureListener(Function2<? super Boolean, ? super Exception, Unit> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // A null exception is rejected with an exception before callback runs, so callback always
        // gets a non-null exception from this listener.
        Intrinsics.checkNotNullParameter(exception, "it");
        callback.invoke(Boolean.FALSE, exception);
    }
}
