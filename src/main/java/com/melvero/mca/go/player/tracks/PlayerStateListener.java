package com.melvero.mca.go.player.tracks;

/**
 * Playback state changes a VOD player screen reacts to.
 */
public interface PlayerStateListener {
    void onHasStartedPlaying();
    void onUiPlay();
    void onUiPause();
}
