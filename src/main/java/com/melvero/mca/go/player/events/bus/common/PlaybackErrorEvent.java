package com.melvero.mca.go.player.events.bus.common;

/**
 * Playback failed with a message for the user; the player is closed.
 */
public class PlaybackErrorEvent {
    public final String message;

    public PlaybackErrorEvent(String message) {
        this.message = message;
    }
}
