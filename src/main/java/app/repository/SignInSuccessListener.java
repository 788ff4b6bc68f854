/*
 * On a successful sign-in task, saves the current user through repository.saveUser with a
 * ReauthenticateCallback built on this listener, which reads user and callback from it. If that
 * save fails, user is unlinked from its provider before callback gets the result.
 */
package app.repository;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SignInSuccessListener<TResult> implements OnSuccessListener {
    public final Function2<? super Boolean, ? super Exception, Unit> callback;
    public final FirebaseUser user;
    public final SignInRepository repository;

    public SignInSuccessListener(SignInRepository repository, FirebaseUser user, Function2<? super Boolean, ? super Exception, Unit> callback) {
        this.repository = repository;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        AuthResult authResult = (AuthResult) o;
        this.repository.saveUser(null, new ReauthenticateCallback(this));
    }
}
