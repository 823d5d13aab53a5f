package com.melvero.mca.go.player.setup;

/**
 * Engine settings for MediaPlayerController's constructor.
 */
public final class PlayerSetup {

    private PlayerSetup() {
    }

    /** Buffering events kept per row. */
    public static int getPlayerOptions() {
        return 5;
    }

    /** Live startup delay. */
    public static int getPlayerSettings() {
        return 7;
    }

    /** Minimum time between normal bufferings, in milliseconds. */
    public static long getPlayerProperties() {
        return 90000L;
    }
}
