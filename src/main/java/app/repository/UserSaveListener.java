/*
 * Completion listener for the Firestore user write started by FcmTokenCallback.
 */
package app.repository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the save task's isSuccessful() and getException() to FcmTokenCallback's callback.
 */
public final class UserSaveListener<TResult> implements OnCompleteListener<Void> {
    public final FcmTokenCallback parent;

    public UserSaveListener(FcmTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        // Success gives (true, null), failure (false, exception), and cancellation (false, null),
        // since a cancelled task has no exception.
        parent.callback.invoke(task.isSuccessful(), task.getException());
    }
}
