package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * The live stream became seekable.
 */
public class LiveSeekableEvent {
}
