package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Stand-in for the Google sign-in API entry point (com.google.android.gms.auth.api.Auth), which
 * cannot be reached here. Nobody is ever signed in, so every sign-in result is a failure.
 */
public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        private SignInApi() {
        }

        /**
         * Reads the result of the sign-in intent: it is always a failure with a status message,
         * as no sign-in screen exists here to sign anybody in.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(
                null,
                new GoogleSignInResult.Status("Google sign-in is not available here")
            );
        }
    }
}
