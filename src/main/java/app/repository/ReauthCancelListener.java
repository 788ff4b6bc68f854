/*
 * Reports a cancelled task to callback as a failure.
 */
package app.repository;

import com.google.android.gms.tasks.OnCanceledListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReauthCancelListener implements OnCanceledListener {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;

    public ReauthCancelListener(Function2<? super Boolean, ? super Exception, Unit> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        // The null exception marks cancellation, since ReauthFailureListener passes the actual
        // exception for failures.
        callback.invoke(Boolean.FALSE, null);
    }
}
