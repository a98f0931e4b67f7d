package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn), which cannot
 * be reached here. Nobody is ever signed in.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * Nobody is ever signed in here, so there is no last account.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
