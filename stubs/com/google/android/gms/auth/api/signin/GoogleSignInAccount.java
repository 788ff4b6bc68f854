// Stand-in for Google Sign-In (play-services-auth) GoogleSignInAccount: id token, email and display name.
package com.google.android.gms.auth.api.signin;

/**
 * Keeps three values; the real class also gives id, photo URL, scopes.
 */
public class GoogleSignInAccount {
    static final String EXTRA_ID_TOKEN = "idToken";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_DISPLAY_NAME = "displayName";
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String idToken, String email, String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
