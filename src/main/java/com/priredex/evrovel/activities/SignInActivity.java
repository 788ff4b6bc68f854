/*
 * Builds the screen, resolves the view model through Koin and observes signedIn and the error
 * messages. A press on the sign-in button starts the loading state and hands an
 * AnonymousSignInCallback to the sign-in repository. The outcome comes back through the observed
 * values, not through the click.
 */
package com.priredex.evrovel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.priredex.evrovel.R;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;

import app.board.coroutines.AnonymousSignInCallback;
import app.board.coroutines.SignInViewModel;
import app.common.BaseActivity;
import app.common.CoroutineUtils;

import kotlin.jvm.internal.Reflection;

/**
 * Where AuthGuardActivity sends a screen when nobody is signed in: the play button signs in
 * anonymously and opens the home screen; a failure shows its message.
 */
public final class SignInActivity extends BaseActivity {
    public SignInViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        viewModel = (SignInViewModel) ActivityExtKt.getViewModel(this, null, null, new ViewModelStoreFactory(this),
                Reflection.getOrCreateKotlinClass(SignInViewModel.class), null);

        viewModel.signedIn.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean signedIn) {
                // Only true moves on; false leaves the screen as it is.
                if (signedIn) {
                    startActivity(new Intent(SignInActivity.this, MainActivity.class));
                    // Finishing removes this screen from the back stack, so back from the home
                    // screen does not return here.
                    finish();
                }
            }
        });
        viewModel.getErrorMessages().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                CoroutineUtils.showToast(message, SignInActivity.this);
            }
        });
        findViewById(R.id.signInBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state starts before the request, so it is in place before any result
                // arrives.
                viewModel.startLoading("Signing in");
                viewModel.signInRepository.signIn(new AnonymousSignInCallback(viewModel));
            }
        });
    }
}
