package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api: the token naming a service (location, sign-in,
 * places) that a GoogleApiClient is built with. The stand-in services work without any
 * connection state, so the token carries nothing.
 */
public final class Api {
}
