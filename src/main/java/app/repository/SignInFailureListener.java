/*
 * Passes the failure of signIn's anonymous sign-in task to onSignIn as false plus the exception.
 */
package app.repository;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SignInFailureListener implements OnFailureListener {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;

    public SignInFailureListener(Function2<? super Boolean, ? super Exception, Unit> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // A null exception is rejected with an exception here, so onSignIn never gets (false,
        // null) from this listener.
        Intrinsics.checkNotNullParameter(exception, "it");
        callback.invoke(Boolean.FALSE, exception);
    }
}
