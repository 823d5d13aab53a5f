package com.google.android.gms.cast.framework;

/**
 * Stand-in for a Cast SDK session. Sessions never start, so there is none.
 */
public abstract class Session {

    public abstract boolean isConnected();

    public abstract boolean isConnecting();
}
