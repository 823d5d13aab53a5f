package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

/**
 * Stand-in for the DRM agent's argument checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
