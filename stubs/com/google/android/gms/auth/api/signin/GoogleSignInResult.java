package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google sign-in result (com.google.android.gms.auth.api.signin.GoogleSignInResult)
 * and its status. Google sign-in cannot be reached here; a result succeeds only with an account.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount mSignInAccount;
    private final Status mStatus;

    public GoogleSignInResult(GoogleSignInAccount signInAccount, Status status) {
        mSignInAccount = signInAccount;
        mStatus = status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mSignInAccount;
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isSuccess() {
        return mSignInAccount != null;
    }

    public static class Status {
        private final String mStatusMessage;

        public Status(String statusMessage) {
            mStatusMessage = statusMessage;
        }

        public String getStatusMessage() {
            return mStatusMessage;
        }
    }
}
