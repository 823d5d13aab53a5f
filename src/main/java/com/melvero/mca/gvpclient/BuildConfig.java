package com.melvero.mca.gvpclient;

/**
 * Stands in for the build-generated BuildConfig of the client library: a release build.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
}
