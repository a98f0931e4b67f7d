package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client (com.google.android.gms.auth.api.signin.GoogleSignInClient),
 * which cannot be reached here. A silent sign-in succeeds with the account of the player who signed
 * in last in this run and fails while nobody has; signing out leaves nobody signed in. The sign-in
 * intent is for Google's sign-in screen, which does not exist here (see Auth.GoogleSignInApi).
 */
public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.signInAgain();
        return account != null
            ? Task.forResult(account)
            : Task.forException(new Exception("Google sign-in is not available here"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return Task.forResult(null);
    }
}
