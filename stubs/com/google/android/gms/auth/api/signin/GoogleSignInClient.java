package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client (com.google.android.gms.auth.api.signin.GoogleSignInClient),
 * which cannot be reached here. Nobody is ever signed in: a silent sign-in fails, and the result
 * of the sign-in intent is read as a failure (see Auth.GoogleSignInApi).
 */
public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Task.forException(new Exception("Google sign-in is not available here"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Nobody is signed in, so signing out succeeds at once.
     */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
