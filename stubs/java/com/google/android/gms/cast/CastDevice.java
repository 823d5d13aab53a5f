package com.google.android.gms.cast;

/**
 * Stand-in for a Cast receiver device. No receiver is ever found, so there is none.
 */
public abstract class CastDevice {

    public abstract String getDeviceId();

    public abstract String getFriendlyName();
}
