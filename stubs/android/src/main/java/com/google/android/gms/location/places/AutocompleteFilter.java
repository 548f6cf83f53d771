package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services' AutocompleteFilter: what kinds of places suggestions may
 * be. The app passes none (null), so it has no members.
 */
public class AutocompleteFilter {
}
