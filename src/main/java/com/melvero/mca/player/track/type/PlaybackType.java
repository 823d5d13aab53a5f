package com.melvero.mca.player.track.type;

/**
 * Kind of stream the player opens.
 */
public enum PlaybackType {
    LIVE, MOVIE, UNKNOWN
}
