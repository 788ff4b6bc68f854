/*
 * Signs the user in anonymously and saves the current Firebase user to the users collection in
 * Firestore, together with a messaging token. saveUser chains three asynchronous steps on the main
 * thread: the token fetch, then FcmTokenCallback's merge write, then UserSaveListener reporting to
 * the callback. Callers get (true, null) on success, and (false, exception) or (false, null)
 * otherwise.
 */
package app.repository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SignInRepository {

    public final void signIn(Function2<? super Boolean, ? super Exception, Unit> onSignIn) {
        Intrinsics.checkNotNullParameter(onSignIn, "onSignIn");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Task task;
        task = auth.signInAnonymously();
        OnSuccessListener successListener = new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                AuthResult authResult = (AuthResult) result;
                // onSignIn hears of success before the user is saved; the save runs afterwards and
                // its result is discarded by IgnoreErrorCallback.
                onSignIn.invoke(Boolean.TRUE, null);
                SignInRepository.this.saveUser(null, IgnoreErrorCallback.INSTANCE);
            }
        };
        // Every listener runs on the main thread, so onSignIn is invoked there.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);

        task.addOnFailureListener(executor, new SignInFailureListener(onSignIn));

        task.addOnCanceledListener(executor, new SignInCancelListener(onSignIn));
    }

    public final void saveUser(String userName, Function2<? super Boolean, ? super Exception, Unit> callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user nothing is saved and callback is never called.
        if (user == null)
            return;
        // userName falls back to the user's display name, then to "". fcm_token stays "" until
        // FcmTokenCallback fills it.
        HashMap fields = MapsKt.hashMapOf(new Pair<>("uid", user.getUid()),
                             new Pair<>("email", user.getEmail()),
                             new Pair<>("name", user.getDisplayName()),
                             new Pair<>("dp", String.valueOf(user.getPhotoUrl())),
                             new Pair<>("fcm_token", ""),
                             new Pair<>("userName", userName != null ? userName :
                                                (user.getDisplayName() != null ? user.getDisplayName() : "")));
        // The map goes to FcmTokenCallback, which writes it once the token arrives; dp was made
        // with String.valueOf, so a user with no photo stores the text null.
        FcmTokenCallback onToken = new FcmTokenCallback(fields, user, callback);
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        // The token fetch starts the chain; TokenCompleteListener calls onToken with null if it
        // fails, so the user is still written.
        Task tokenTask = messaging.getToken();
        TokenCompleteListener tokenListener = new TokenCompleteListener<>(onToken);
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);
    }
}
