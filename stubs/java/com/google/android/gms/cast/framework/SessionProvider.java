package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Cast SDK's provider of extra session types. Sessions never start, so none is used.
 */
public abstract class SessionProvider {
}
