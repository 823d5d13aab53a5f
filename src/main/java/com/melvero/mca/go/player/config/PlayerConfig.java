package com.melvero.mca.go.player.config;

/**
 * Settings of the live player. Buffering times are in milliseconds; 0 keeps the engine's own value.
 */
public final class PlayerConfig {

    private PlayerConfig() {
    }

    /** Initial buffering before playback starts. */
    public static long getLiveOffset() {
        return 0L;
    }

    /** Maximum buffering. */
    public static long getStartOffset() {
        return 0L;
    }

    /** Buffering after a stall. */
    public static long getEndOffset() {
        return 0L;
    }

    /** Asset of the analytics account; none is configured. */
    public static String getAssetId() {
        return null;
    }

    public static String getAccountId() {
        return null;
    }
}
