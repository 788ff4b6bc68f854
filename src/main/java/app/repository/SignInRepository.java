package app.repository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import d.e.b.d.h.i.li;
import d.e.b.d.h.i.rg;
import d.e.b.d.h.i.vf;
import d.e.b.d.m.OnSuccessListener;
import d.e.b.d.m.Task;
import d.e.b.d.m.TaskExecutors;
import d.e.b.d.m.f0;
import d.e.d.FirebaseApp;
import d.e.d.q.AuthResult;
import d.e.d.q.FirebaseUser;
import d.e.d.q.f0.e0;
import d.e.d.q.f0.j0;
import d.e.d.q.w0;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import o.Pair;
import o.Unit;
import o.o.MapsKt;
import o.t.b.Function2;
import o.t.c.Intrinsics;

/**
 * Signs in with FirebaseAuth, then stores the user's profile and FCM token through saveUser.
 */
public final class SignInRepository {

    public final void signIn(Function2<? super Boolean, ? super Exception, Unit> onSignIn) {
        Intrinsics.e(onSignIn, "onSignIn");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Task task;
        FirebaseUser user;
        // When auth.f is present and b0() holds, the task is built from that existing user.
        // Otherwise a new rg request is sent through auth.e.
        if ((user = auth.f) != null && user.b0()) {
            j0 anonymousUser = (j0) auth.f;
            anonymousUser.o = false;
            task = d.e.b.d.c.a.z(new e0(anonymousUser));
        } else {
            vf api = auth.e;
            FirebaseApp firebaseApp = auth.a_4;
            w0 callbacks = new w0(auth);
            String str = auth.i;
            Objects.requireNonNull(api);
            li request = new rg(str);
            request.d(firebaseApp);
            request.f(callbacks);
            task = api.b(request);
        }
        // The caller hears true before the save starts. Any save result then goes to
        // IgnoreErrorCallback, so onSignIn never sees it.
        OnSuccessListener successListener = new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                AuthResult authResult = (AuthResult) result;
                onSignIn.invoke(Boolean.TRUE, null);
                SignInRepository.this.saveUser(null, IgnoreErrorCallback.INSTANCE);
            }
        };
        // The cast assumes the task is an f0; any other Task type throws ClassCastException.
        f0 taskImpl = (f0) task;
        Objects.requireNonNull(taskImpl);
        Executor executor = TaskExecutors.a;
        taskImpl.e(executor, successListener);

        // A failure reports false with the exception, while a cancel reports false with null.
        taskImpl.d(executor, new SignInFailureListener(onSignIn));

        taskImpl.a(executor, new SignInCancelListener(onSignIn));
    }

    /**
     * Does nothing when no user is signed in, and callback is then never invoked.
     */
    public final void saveUser(String userName, Function2<? super Boolean, ? super Exception, Unit> callback) {
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user == null)
            return;
        // userName falls back to the user's U() value, then to "". fcm_token stays "" until
        // FcmTokenCallback fills it.
        HashMap fields = MapsKt.i(new Pair<>("uid", user.a0()),
                             new Pair<>("email", user.V()),
                             new Pair<>("name", user.U()),
                             new Pair<>("dp", String.valueOf(user.X())),
                             new Pair<>("fcm_token", ""),
                             new Pair<>("userName", userName != null ? userName :
                                                (user.U() != null ? user.U() : "")));
        FcmTokenCallback onToken = new FcmTokenCallback(fields, user, callback);
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.c());
        }
        Task tokenTask = messaging.c.f().f(d.e.d.e0.j_2.a);
        // The listener runs on every completion of the token task, so the user is saved even when
        // no token comes back.
        TokenCompleteListener tokenListener = new TokenCompleteListener<>(onToken);
        f0 tokenTaskImpl = (f0) tokenTask;
        Objects.requireNonNull(tokenTaskImpl);
        tokenTaskImpl.c(TaskExecutors.a, tokenListener);
    }
}
