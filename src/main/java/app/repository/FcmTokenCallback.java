package app.repository;

import android.util.Log;

import app.common.FirestoreKt;

import d.e.b.d.m.Task;
import d.e.b.d.m.TaskExecutors;
import d.e.b.d.m.f0;
import d.e.d.q.FirebaseUser;
import d.e.d.x.CollectionReference;
import d.e.d.x.SetOptions;

import java.util.HashMap;
import java.util.Objects;

import o.Unit;
import o.t.b.Function1;
import o.t.b.Function2;
import o.t.c.Intrinsics;
import o.t.c.Lambda;

/**
 * Puts the received FCM token into the fields, writes them to the "users" collection, and reports
 * the write's result to callback.
 */
public final class FcmTokenCallback extends Lambda implements Function1<String, Unit> {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;
    public final HashMap fields;
    public final FirebaseUser currentUser;

    public FcmTokenCallback(HashMap fields, FirebaseUser currentUser, Function2<? super Boolean, ? super Exception, Unit> callback) {
        super(1);
        this.fields = fields;
        this.currentUser = currentUser;
        this.callback = callback;
    }

    @Override
    public Unit invoke(String token) {
        String token2 = token;
        HashMap<String, String> fields = this.fields;
        // A null token is stored as "", so fcm_token is always a string.
        String str = token2 != null ? token2 : "";
        fields.put("fcm_token", str);
        // Only whether a token arrived is logged, never its value.
        Log.d("SignInRepository", "fcm_token received: " + (token2 != null));
        CollectionReference users = FirestoreKt.getFirestore().a("users");
        Intrinsics.d(users, "db.collection(StringConst.DB.USERS)");
        // The document id is currentUser.a0(), the same value saveUser stored under "uid".
        Task<Void> saveTask = users.a(this.currentUser.a0()).c(this.fields, SetOptions.d_5);
        UserSaveListener saveListener = new UserSaveListener<>(this);
        f0 saveTaskImpl = (f0) saveTask;
        Objects.requireNonNull(saveTaskImpl);
        saveTaskImpl.c(TaskExecutors.a, saveListener);
        return Unit.a;
    }
}
