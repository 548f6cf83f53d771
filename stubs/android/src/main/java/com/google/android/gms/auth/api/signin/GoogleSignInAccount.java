package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' GoogleSignInAccount: the Google account a sign-in returned.
 * Nothing on a device here answers the sign-in Intent, so an account only comes from a result
 * Intent that carries the extras "email", "displayName" and (optional) "photoUrl", as a test
 * hands it in.
 */
public class GoogleSignInAccount {

    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    private GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /** The account a sign-in result Intent carries, or null when it carries none. */
    static GoogleSignInAccount fromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return null;
        }
        String photo = data.getStringExtra("photoUrl");
        return new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("displayName"),
                photo == null ? null : Uri.parse(photo));
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
