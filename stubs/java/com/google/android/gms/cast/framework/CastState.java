package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Cast SDK's cast states; the stand-in's state is always NO_DEVICES_AVAILABLE.
 */
public final class CastState {

    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
