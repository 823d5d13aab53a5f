package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * Buffering ended.
 */
public class BufferingEndEvent {
}
