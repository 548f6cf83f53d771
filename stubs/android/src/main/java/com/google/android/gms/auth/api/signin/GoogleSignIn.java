package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' GoogleSignIn and the state shared by the sign-in classes.
 * The sign-in Intent names an action no app here handles, so a run comes back cancelled; a result
 * Intent carrying an account (see GoogleSignInAccount) signs that account in, and it stays the
 * last signed-in account until signOut.
 */
public final class GoogleSignIn {

    /** Google's status code for a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;
    /** Google's status code for "no account is signed in yet". */
    static final int SIGN_IN_REQUIRED = 4;

    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    static Intent signInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    static GoogleSignInResult resultFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        if (account == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        lastAccount = account;
        return new GoogleSignInResult(account, new Status(0));
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = resultFromIntent(data);
        return result.isSuccess() ? new Task<>(result.getSignInAccount(), null)
                : new Task<GoogleSignInAccount>(null, new ApiException(result.getStatus()));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
