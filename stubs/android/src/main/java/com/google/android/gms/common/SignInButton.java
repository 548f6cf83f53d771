package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Play services' SignInButton: a plain button with the words "Sign in" on it.
 * Screens give it a click listener that starts the Google sign-in.
 */
public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_STANDARD);
    }

    /** The standard size is the only one in use: a button showing "Sign in". */
    public void setSize(int buttonSize) {
        setText("Sign in");
    }

    /** The scopes change nothing in how this button looks. */
    public void setScopes(Scope[] scopes) {
    }
}
