package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (a sign-in and indexing service, not rebuilt here): the
 * name of an API that a GoogleApiClient is built with.
 */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
