package com.melvero.mca.track.type;

/**
 * Family of a playback error; code is the short prefix used in error texts and analytics codes.
 */
public enum PlayerError {
    ERRORMEDIAPLAYER("MP"),
    ERRORPLAYREADY("PR"),
    ERRORSYSTEM("SYS"),
    NETWORK_ERROR("NET");

    public final String code;

    PlayerError(String code) {
        this.code = code;
    }
}
