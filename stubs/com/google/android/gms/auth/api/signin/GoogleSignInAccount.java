package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google sign-in account (com.google.android.gms.auth.api.signin.GoogleSignInAccount).
 * Google sign-in cannot be reached here; GoogleSignIn makes one account for each name that a
 * player signs in with during the run, and it never expires.
 */
public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }

    public boolean isExpired() {
        return false;
    }
}
