package com.melvero.mca.gvpclient;

/**
 * The time that fetch records are stamped with: server time in seconds.
 */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return GVPConfiguration.getServerTime();
    }
}
