package app.repository;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the result of saving a signed-in user. Only when the save fails does it unlink parent.user
 * from the provider that getProviderId() names.
 */
public final class ReauthenticateCallback extends Lambda<Unit> implements Function2<Boolean, Exception, Unit> {
    public final SignInSuccessListener parent;

    public ReauthenticateCallback(SignInSuccessListener parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Boolean aBoolean, Exception e) {
        boolean success = aBoolean;
        Exception exception = e;
        if (!success) {
            String tag = parent.user.getProviderId();
            FirebaseUser user = parent.user;
            user.unlink(tag);
        }
        // Always called with the original save result, whether or not a request was started. The
        // request is not awaited.
        parent.callback.invoke(success, exception);
        return Unit.INSTANCE;
    }
}
