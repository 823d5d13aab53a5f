package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Cast SDK's cast state callback. The state never changes, so it is never called.
 */
public interface CastStateListener {

    void onCastStateChanged(int newState);
}
