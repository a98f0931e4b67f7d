package com.google.android.gms.auth.api.signin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn), which cannot
 * be reached here. It keeps, in memory, the accounts that players signed in with during this run
 * of the app (one application instance) and which of them is signed in now. An account never
 * expires. The sign-in screen is Google's and is not rebuilt: see Auth.GoogleSignInApi for how its
 * answer is read.
 */
public final class GoogleSignIn {
    private static Context sApplication;
    private static final Map<String, GoogleSignInAccount> sAccounts = new HashMap<>();
    private static GoogleSignInAccount sLastAccount;
    private static boolean sSignedIn;

    private GoogleSignIn() {
    }

    /**
     * The account of the player signed in now, or null before any sign-in and after a sign-out
     */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        joinRun(context);
        return sSignedIn ? sLastAccount : null;
    }

    public static synchronized GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        joinRun(context);
        return new GoogleSignInClient();
    }

    /**
     * Signs in the player of the named account, with the account kept for that name in this run.
     */
    public static synchronized GoogleSignInAccount signIn(String accountName) {
        GoogleSignInAccount account = sAccounts.get(accountName);
        if (account == null) {
            account = new GoogleSignInAccount();
            sAccounts.put(accountName, account);
        }
        sLastAccount = account;
        sSignedIn = true;
        return account;
    }

    /**
     * Signs in again the player who signed in last in this run; null if nobody has.
     */
    static synchronized GoogleSignInAccount signInAgain() {
        sSignedIn = sLastAccount != null;
        return sLastAccount;
    }

    static synchronized void signOut() {
        sSignedIn = false;
    }

    /**
     * Another application instance is a new run of the app, which starts with nobody signed in.
     */
    private static void joinRun(Context context) {
        Context application = context.getApplicationContext();
        if (application != sApplication) {
            sApplication = application;
            sAccounts.clear();
            sLastAccount = null;
            sSignedIn = false;
        }
    }
}
