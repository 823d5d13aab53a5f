package com.melvero.mca.track.type;

/**
 * Kind of a player track.
 */
public enum TrackType {
    AUDIO, SUBTITLE, VIDEO
}
