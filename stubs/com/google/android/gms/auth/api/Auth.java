package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Stand-in for the Google sign-in API entry point (com.google.android.gms.auth.api.Auth), which
 * cannot be reached here. Google's sign-in screen is not rebuilt; this reads its answer: one that
 * names the chosen account signs that player in (see GoogleSignIn), any other is a failure.
 */
public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        private SignInApi() {
        }

        /**
         * Reads the answer of the sign-in screen. The account name is the extra
         * AccountManager.KEY_ACCOUNT_NAME; no data, or data without a name (as a closed screen
         * gives), is a failure with a status message.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String accountName = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
            if (!TextUtils.isEmpty(accountName)) {
                return new GoogleSignInResult(GoogleSignIn.signIn(accountName), new GoogleSignInResult.Status(null));
            }
            return new GoogleSignInResult(
                null,
                new GoogleSignInResult.Status("Google sign-in is not available here")
            );
        }
    }
}
