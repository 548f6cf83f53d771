package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' GoogleSignInApi (Auth.GoogleSignInApi): the sign-in Intent,
 * its result, the silent sign-in of the last account, and sign-out (see GoogleSignIn).
 */
public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return GoogleSignIn.signInIntent();
    }

    /** Cancelled unless the Intent carries an account. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return GoogleSignIn.resultFromIntent(data);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        return new OptionalPendingResult<>(new GoogleSignInResult(account,
                new Status(account == null ? GoogleSignIn.SIGN_IN_REQUIRED : 0)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        GoogleSignIn.lastAccount = null;
        return new PendingResult<>(new Status(0));
    }
}
