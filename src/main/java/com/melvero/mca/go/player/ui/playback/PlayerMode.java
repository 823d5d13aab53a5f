package com.melvero.mca.go.player.ui.playback;

/**
 * What the player shows: a VOD, a live channel, or a live channel with start-over (advanced TV).
 */
public enum PlayerMode {
    LIVE, LIVE_ADVANCED_TV, VOD
}
