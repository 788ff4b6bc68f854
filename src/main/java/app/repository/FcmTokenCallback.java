/*
 * Receives the messaging token fetched in saveUser, puts it into the user field map and merges
 * that map into the users document keyed by the user's uid. Completion of the write goes to
 * UserSaveListener, which reports it through callback, so the caller learns the outcome only after
 * both the token fetch and the write finish.
 */
package app.repository;

import android.util.Log;

import app.common.FirestoreKt;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FcmTokenCallback extends Lambda<Unit> implements Function1<String, Unit> {
    /**
     * Caller's result handler, read by UserSaveListener once the Firestore write completes.
     */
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
        // A null token, which TokenCompleteListener passes when the fetch failed, is stored as an
        // empty string, so the user is still saved.
        String str = token2 != null ? token2 : "";
        fields.put("fcm_token", str);
        // Logs only whether a token arrived, not the token itself.
        Log.d("SignInRepository", "fcm_token received: " + (token2 != null));
        CollectionReference users = FirestoreKt.getFirestore().collection("users");
        Intrinsics.checkNotNullExpressionValue(users, "db.collection(StringConst.DB.USERS)");
        // The document id is currentUser.getUid(), the same value saveUser stored under "uid".
        Task<Void> saveTask = users.document(this.currentUser.getUid()).set(this.fields, SetOptions.merge());
        // SetOptions.merge() above overwrites only the keys in fields and keeps any other fields
        // of an existing document.
        UserSaveListener saveListener = new UserSaveListener<>(this);
        saveTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, saveListener);
        return Unit.INSTANCE;
    }
}
