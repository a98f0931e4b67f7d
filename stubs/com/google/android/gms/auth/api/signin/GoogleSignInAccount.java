package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google sign-in account (com.google.android.gms.auth.api.signin.GoogleSignInAccount).
 * Google sign-in cannot be reached here, so no account is ever made; the type is only passed
 * around.
 */
public abstract class GoogleSignInAccount {
    public abstract boolean isExpired();
}
