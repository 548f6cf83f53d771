package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' Auth: the Google sign-in service a GoogleApiClient is built
 * with, and its entry point.
 */
public final class Auth {

    public static final Api GOOGLE_SIGN_IN_API = new Api();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
