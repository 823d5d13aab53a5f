package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * A seek completed.
 */
public class SeekCompleteEvent {
}
