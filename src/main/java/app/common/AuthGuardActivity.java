package app.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.priredex.evrovel.activities.SignInActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * An activity that listens for Firebase auth state changes.
 * Redirects to SignInActivity when the user is not signed in.
 */
public abstract class AuthGuardActivity extends BaseActivity implements FirebaseAuth.AuthStateListener {

    public final FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    public final FirebaseAuth getAuth() {
        return getFirebaseAuth();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added here and removed in onDestroy, so the listener is active from creation until
        // destruction.
        getFirebaseAuth().addAuthStateListener(this);

        FirebaseUser user = getFirebaseAuth().getCurrentUser();
        // The analytics user id is set only when someone is already signed in at creation.
        if (user != null) AnalyticsKt.getAnalytics().setUserId(user.getUid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFirebaseAuth().removeAuthStateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both this check and onAuthStateChanged finish the activity after starting sign-in, so
        // back does not return to a guarded screen.
        // Whichever runs first does it, so sign-in starts once.
        if (isFinishing()) return;
        if (getFirebaseAuth().getCurrentUser() == null) {
            Intent intent = new Intent(this, SignInActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        Intrinsics.checkNotNullParameter(firebaseAuth, "auth");
        if (isFinishing()) return;
        if (firebaseAuth.getCurrentUser() == null) {
            Intent intent = new Intent(this, SignInActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
