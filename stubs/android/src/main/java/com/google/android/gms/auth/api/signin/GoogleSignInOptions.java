package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleSignInOptions: the account data a sign-in asks for.
 */
public class GoogleSignInOptions {

    /** The basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().build();

    private final List<Scope> scopes;

    private GoogleSignInOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    /** Starts from given options and adds to what they ask for. */
    public static final class Builder {

        private final List<Scope> scopes = new ArrayList<>();

        private Builder() {
            scopes.add(new Scope("profile"));
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(scopes));
        }
    }
}
