package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for Google Play services' GoogleSignInClient: hands out the sign-in Intent (see
 * GoogleSignIn).
 */
public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return GoogleSignIn.signInIntent();
    }
}
