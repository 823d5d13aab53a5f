package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * The stream is open and prepared.
 */
public class PreparedEvent {
}
