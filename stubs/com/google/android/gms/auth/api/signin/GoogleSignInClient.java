// Stand-in for Google Sign-In (play-services-auth) GoogleSignInClient: the sign-in intent is a plain Intent that
// carries the stand-in Google account, to be handed back as the activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "stand-in-google-id-token")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "player@example.com")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Player One");
    }
}
