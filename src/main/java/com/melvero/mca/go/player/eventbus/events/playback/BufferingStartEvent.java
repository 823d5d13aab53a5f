package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * Buffering started.
 */
public class BufferingStartEvent {
}
